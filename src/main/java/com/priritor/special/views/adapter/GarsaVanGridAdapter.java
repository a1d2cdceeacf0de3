/*
 * Fills a grid with one row view per goods item: each view shows the goods picture through
 * ImageLoader with a placeholder, its title and its price. Row views are reused, and each call
 * sets every field again. The adapter keeps the list it was handed and reads it on each call.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.special.models.GarsaVanIndexInfo.GoodsBean;
import com.veldania.priritor.R;

import java.util.List;

/** The robot-mall goods grid: picture, title and price of each goods item of the list it was given. */
public final class GarsaVanGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given; the grid reflects changes to this list once the adapter is notified.
     */
    private final List<GoodsBean> goods;

    public GarsaVanGridAdapter(Context context, List<GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
        return goods.size();
    }

    @Override
    public GoodsBean getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when the grid has none to reuse; a reused row still shows the
        // last item's picture and texts until the lines below replace them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_robot_goods, parent, false);
        }
        // The picture, title and price are set on every call, so a reused row never keeps another
        // item's values.
        GoodsBean item = goods.get(position);
        ImageLoader.getInstance().displayImage(item.getImg(), (ImageView) convertView.findViewById(R.id.iv_goods_pic),
                ZSImageOptions.withPlaceholder(context, R.drawable.robot_default_img).options);
        ((TextView) convertView.findViewById(R.id.tv_goods_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(item.getPrice());
        return convertView;
    }
}
