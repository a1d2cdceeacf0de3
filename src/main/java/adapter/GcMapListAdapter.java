/*
 * Shows the places from a map search as list rows that are built entirely in code, with no layout
 * file. getView reuses a row by reading the Row object kept in the view's tag and fills its three
 * views from the item at that position. setData swaps in a new list and redraws.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.GreenChina.module.GcHomeItemBean;
import com.veldania.priritor.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The places found on the map search: a 68dp row each with the place's image, title and address. */
public class GcMapListAdapter extends BaseAdapter {

    /**
     * This is the full row height, padding included, converted to pixels in Row.
     */
    static final int ROW_HEIGHT_DP = 68;

    private final Context context;
    /**
     * Never null once the constructor or setData has run, so getCount needs no null check.
     */
    private List<GcHomeItemBean> items;

    public GcMapListAdapter(List<GcHomeItemBean> items, Context context) {
        this.items = items == null ? new ArrayList<GcHomeItemBean>() : items;
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear after the
     * next notifyDataSetChanged.
     */
    public void setData(List<GcHomeItemBean> items) {
        this.items = items == null ? new ArrayList<GcHomeItemBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws from List.get; the ListView asks only for positions
        // below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            row = new Row(context);
            convertView = row.root;
            convertView.setTag(row);
        } else {
            // Every row this adapter creates carries its Row in the tag, so the cast holds for
            // recycled views from this list.
            row = (Row) convertView.getTag();
        }
        GcHomeItemBean item = items.get(position);
        row.title.setText(item.getTitle());
        row.address.setText(item.getAddress());
        ImageLoader.loader.displayImage(item.getImage(), row.image, ImageLoader.defaultOptions);
        return convertView;
    }

    private static final class Row {
        final LinearLayout root;
        final ImageView image;
        final TextView title;
        final TextView address;

        Row(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // At density 2.0 the row is 136px high and the padding is 16px.
            int height = Math.round(ROW_HEIGHT_DP * density);
            int padding = Math.round(8 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is a square that fills the row's height inside the padding: at density
            // 2.0, 136 - 2*16 = 104px a side.
            int side = height - 2 * padding;
            root.addView(image, new LinearLayout.LayoutParams(side, side));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setSingleLine(true);
            address = new TextView(context);
            address.setTextColor(Color.GRAY);
            address.setSingleLine(true);
            texts.addView(title);
            texts.addView(address);
            // A width of 0 with weight 1 gives the text column all the width left after the image.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
