/*
 * Supplies rows for a ListView-style view of recommended reward entries: type name, a company or
 * person badge, title, grab count, reward time and a red amount. getView reuses convertView when
 * one is given and caches its child views in a holder stored as the view's tag, so the view
 * lookups run only when a row is first inflated. Items can be replaced or appended, each followed
 * by a change notification. An emptyAllowed flag makes the adapter never report itself empty.
 */
package ralvito.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToRecommendListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class RalviToRecommendAdapter<T> extends BaseAdapter {

    /**
     * Starts empty so getCount is valid before any items are set.
     */
    List<RalviToRecommendListBean> items = new ArrayList<>();;
    private final Context context;
    private boolean emptyAllowed;


    public RalviToRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    public void setItems(List<RalviToRecommendListBean> items) {
        // Keeps the given list object itself; later addItems calls append into that same object,
        // so the caller's list grows too.
        this.items = items;
        notifyDataSetChanged();
    }
    public void addItems(List<RalviToRecommendListBean> items) {
        // Needs the current list to support addAll and the argument to be non-null.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<RalviToRecommendListBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder recommendViewHolder;
        if (null == convertView) {
            convertView = LinearLayout.inflate(context, R.layout.ralvito_recommend_item, null);
            recommendViewHolder = new RecommendViewHolder(convertView);
            convertView.setTag(recommendViewHolder);
        } else {
            recommendViewHolder = (RecommendViewHolder) convertView.getTag();
        }
        final RalviToRecommendListBean bean = items.get(position);
        // For a null entry the reused row keeps whatever it showed before.
        if (null != bean) {
            recommendViewHolder.title.setText(bean.getType_name());
            // Only the exact usertype "企业" picks the company badge; any other value, null
            // included, gets the person badge.
            recommendViewHolder.tagIcon.setImageResource("企业".equals(bean.getUsertype())?R.drawable.ralvito_recommend_item_tag_company_icon:R.drawable.ralvito_recommend_item_tag_person_icon);
            recommendViewHolder.name.setText(bean.getTitle());
            recommendViewHolder.memberCount.setText("已有"+bean.getGrab_num()+"人抢单");
            recommendViewHolder.time.setText("悬赏时间："+bean.getReward_time());
            float money = bean.getMoney();
            // ".00" forces two decimals, e.g. 8 becomes "8.00"; only the amount sits inside the
            // red font tag, while the label keeps the default color.
            String time = "悬赏金额："+"<font color='#eb141f'>"+new DecimalFormat(".00").format(money)+"</font>";
            recommendViewHolder.money.setText(Html.fromHtml(time));
        }
        return convertView;
    }
    final class RecommendViewHolder {
        TextView title;
        ImageView tagIcon;
        TextView name;
        TextView memberCount;
        TextView time;
        TextView money;

        public RecommendViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.tv_title);
            tagIcon = (ImageView) convertView.findViewById(R.id.iv_title_tag);
            name = (TextView) convertView.findViewById(R.id.tv_name);
            memberCount = (TextView) convertView.findViewById(R.id.tv_member);
            time = (TextView) convertView.findViewById(R.id.tv_time);
            money = (TextView) convertView.findViewById(R.id.tv_money);
        }
    }
    @Override
    public boolean isEmpty() {
        // AdapterView shows its empty view when this returns true; with emptyAllowed set it always
        // returns false, so the list stays shown even with no rows.
        return emptyAllowed ? false : super.isEmpty();
    }


}
