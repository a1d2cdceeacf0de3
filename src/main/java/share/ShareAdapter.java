package share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The share dialog's grid of channels, in the order the live screens map a tapped position to a
 * channel: in-app, WeChat, WeChat Moments, Weibo, QQ, QQ Zone (channels 0, 1, 2, 3, 11, 12).
 */
public class ShareAdapter extends BaseAdapter {
    private static final String[] NAMES = {"站内好友", "微信好友", "朋友圈", "微博", "QQ好友", "QQ空间"};
    /**
     * This array runs parallel to NAMES: CHANNELS[i] is the channel of NAMES[i]. Both must keep
     * the same length and order, since getItemId reads CHANNELS at the grid position.
     */
    private static final int[] CHANNELS = {0, 1, 2, 3, 11, 12};

    private final Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public String getItem(int position) {
        return NAMES[position];
    }

    /** The channel id of the cell at position. */
    @Override
    public long getItemId(int position) {
        return CHANNELS[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView. Every property is set again below,
        // so nothing from its last position shows.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is 16 dp in pixels. At density 2.0, pad is 32, so a cell gets 16 px left and right
        // and 32 px top and bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad / 2, pad, pad / 2, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(0xFF333333);
        cell.setText(NAMES[position]);
        return cell;
    }
}
