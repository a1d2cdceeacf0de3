/*
 * Shows one head image for each member as a square ImageView, built in code and reused when the
 * recycled view is an ImageView. The image is loaded from the member's image field with the shared
 * head options.
 */
package app.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldania.priritor.circle.model.CircleMemberItem;
import com.veldania.priritor.utils.ImageLoader;

import java.util.List;

/** The round head images of the members a post mentions, 40dp each, in a sideways list. */
public class FriendAvatarAdapter extends BaseAdapter {

    static final int SIZE_DP = 40;

    private final Context context;
    private final List<CircleMemberItem> members;

    public FriendAvatarAdapter(Context context, List<CircleMemberItem> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        // This reads members directly, while getCount treats a null list as empty.
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not an ImageView is replaced by a new one.
        ImageView head = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (head == null) {
            head = new ImageView(context);
            int side = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
            head.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The side padding is a tenth of the side and sits inside the square: at density 3.0
            // the side is 120px and each side has 12px, leaving a 96px image.
            head.setPadding(side / 10, 0, side / 10, 0);
        }
        ImageLoader.loader.displayImage(members.get(position).getImage(), head, ImageLoader.headOptions);
        return head;
    }
}
