/*
 * Lists chat groups in a ListView, each row showing the group avatar, name and a current/max
 * member count. setGroups replaces the contents and addGroups appends to them, and both copy
 * entries into the adapter's own list. updateMemberCount raises one group's current count. When a
 * ListView has been supplied through setListView, it redraws only that group's row if the row is
 * on screen, rather than refreshing the whole list.
 */
package business.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.business.models.BusinessIMGroup;
import com.veldania.priritor.R;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public final class BusinessImGroupAdapter extends BaseAdapter {

    private Context context;
    private List<BusinessIMGroup> groups = new ArrayList<>();
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private ListView listView;

    public BusinessImGroupAdapter(Context context) {
        this.context = context;

        imageLoader = ImageLoader.getInstance();
        // Every avatar uses the same placeholder while loading, for an empty URL and on failure,
        // and is cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.drawable.cloud_pingtai_default_cion).showImageForEmptyUri(R.drawable.cloud_pingtai_default_cion)
            .showImageOnFail(R.drawable.cloud_pingtai_default_cion).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1. getItem inherits
     * this by delegating here.
     */
    public BusinessIMGroup getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int arg0) {
        return getGroup(arg0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.business_im_group_item, null);
            holder = new GroupViewHolder();
            holder.avatarView = (ImageView) view.findViewById(R.id.group_logo_img);
            holder.nameView = (TextView) view.findViewById(R.id.group_name_tv);
            holder.countView = (TextView) view.findViewById(R.id.group_count_tv);
            view.setTag(holder);
            // The selector background is applied only when a row is inflated, because it never
            // varies by position.
            view.setBackgroundResource(R.drawable.circle_list_item_selector);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        BusinessIMGroup group = groups.get(position);
        // A null entry leaves the recycled row showing its earlier content.
        if (group != null) {
            imageLoader.displayImage(group.getAvatar(), holder.avatarView, displayOptions);
            holder.nameView.setText(group.getName());
            String counts = null;
            StringBuffer sb = new StringBuffer();
            // For example, 12 current members and a maximum of 50 display as "12/50".
            sb.append(group.getCurrentMembers()).append("/").append(group.getMaxGroupMembers());
            counts = sb.toString();
            holder.countView.setText(counts);
        }
        return view;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * affect the adapter. Passing null makes addAll throw.
     */
    public void setGroups(List<BusinessIMGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    public void addGroups(List<BusinessIMGroup> groups) {
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
    
    final class GroupViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView countView;
    }

    /**
     * Matches the group whose gid equals the decimal text of cid, so cid 42 matches gid "42". Only
     * the first match is incremented, and the outer loop then stops.
     */
    public void updateMemberCount(long cid) {
        for (BusinessIMGroup group : groups) {
            if (String.valueOf(cid).equals(group.getGid())) {
                group.setCurrentMembers(group.getCurrentMembers() + 1);
                // 改变可见Item
                if (listView != null) {
                    int firstVisibleItem = listView.getFirstVisiblePosition();
                    int lastVisibleItem = listView.getLastVisiblePosition();

                    // Each visible item is compared by identity, so the match is the row showing
                    // this exact object. Calling getView with the existing child view rebinds that
                    // row in place. If the group is off screen, only the data changes, and the row
                    // shows the new count when it is next drawn.
                    for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
                        Object object = listView.getItemAtPosition(index);
                        if (group == object) {
                            View view = listView.getChildAt(index - firstVisibleItem);
                            listView.getAdapter().getView(index, view, listView);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

}
