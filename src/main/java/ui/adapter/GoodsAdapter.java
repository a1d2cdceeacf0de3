/*
 * Adapter listing goods rows from a caller-chosen layout, binding each row to the goods title,
 * market price and thumbnail. A null list becomes a new empty list. addGoods and addMoreGoods both
 * append and refresh, while clearGoods empties the list without refreshing.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritor.platform.module.GoodsInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public final class GoodsAdapter extends BaseAdapter {

    private List<GoodsInfo> goods;
    private int layoutRes;
    private Context context;

    public GoodsAdapter(Context context, List<GoodsInfo> goods, int layoutRes) {
        this.context = context;
        // Replacing null with an empty list lets the add methods append directly. A non-null list
        // is kept by reference, so appends also change the caller's list.
        this.goods = goods == null ? new ArrayList<GoodsInfo>() : goods;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Recycled rows are rebound as well; the layout must contain the search_item_text,
        // iv_goods_pic and search_item_desc ids.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            bindGoodsItem(view, position);
        } else {
            bindGoodsItem(convertView, position);
            view = convertView;
        }
        return view;
    }

    /**
     * 绑定节点的数据
     */
    private void bindGoodsItem(View view, int position) {
        Object item = this.goods.get(position);
        TextView search_item_text = (TextView) view.findViewById(R.id.search_item_text);
        ImageView iv_goods_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
        // Views are looked up on every bind because no holder is kept; the instanceof check skips
        // binding for a null entry.
        if (item instanceof GoodsInfo) {
            search_item_text.setText(((GoodsInfo) item).getTitle());
            TextView search_item_desc = (TextView) view.findViewById(R.id.search_item_desc);
            search_item_desc.setText(((GoodsInfo) item).getMarketprice());
            ImageLoaderHelper.imageLoader.displayImage(((GoodsInfo) item).getThumb(), iv_goods_pic, ImageLoaderHelper.thumbOptions);
        }

    }

    public void addGoods(List<GoodsInfo> goods) {
        // An empty batch changes nothing and skips the refresh.
        if (goods.size() > 0) {
            this.goods.addAll(goods);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Behaves the same as addGoods.
     */
    public void addMoreGoods(List<GoodsInfo> goods) {
        if (goods.size() > 0) {
            this.goods.addAll(goods);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the list on screen changes only at the next refresh
     * or add.
     */
    public void clearGoods() {
        goods.clear();
    }
}
