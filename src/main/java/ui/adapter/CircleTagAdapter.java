/*
 * Adapter showing tags as rows, each with the tag name and a selected or unselected icon taken
 * from the bean's isSelect flag. Rows are recycled through a ViewHolder stored as the view tag.
 * The adapter reads the list it was given, so changes to that list appear after
 * notifyDataSetChanged.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityTabInfo;

import java.util.ArrayList;

public final class CircleTagAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CommunityTabInfo.TagAllBean> tags;

    public CircleTagAdapter(Context context, ArrayList<CommunityTabInfo.TagAllBean> mCircleInfos) {
        this.context = context;
        this.tags = mCircleInfos;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow a tag when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its widgets cached in a holder; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_item_circle_column, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommunityTabInfo.TagAllBean tagBean = this.tags.get(position);
        holder.nameText.setText(tagBean.getTag_name());
        // Both branches set the icon, so a recycled row never keeps the previous tag's selection.
        if (tagBean.isSelect()) {
            holder.selectIcon.setImageResource(R.drawable.business_btn_selected);
        } else {
            holder.selectIcon.setImageResource(R.drawable.business_btn_unselect);
        }
        return convertView;
    }

    /**
     * Cached name and icon views for one row.
     */
    static final class ViewHolder {
        TextView nameText;
        ImageView selectIcon;
    }
}
