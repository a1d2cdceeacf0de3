/*
 * Supplies the rows for a list of chat groups. Each row shows a logo loaded through the shared
 * ImageLoader, the group name and a current/max member count. The adapter keeps its own list,
 * which replaceGroups refills and appendGroups extends, and both then ask the list to redraw.
 * incrementCurrentCount changes one group's count in place. Once setListView has supplied the
 * ListView, it also rebinds just that group's visible row.
 */
package app.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CircleIMGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public final class CircleGroupAdapter extends BaseAdapter
{
	/**
	 * Callers' lists are copied into this list element by element and are never kept.
	 */
	private List<CircleIMGroup> groups = new ArrayList<CircleIMGroup>();
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ListView listView;

	public CircleGroupAdapter(Context context)
	{
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		// The same placeholder appears while loading, for a null or empty URI and on failure, and
		// bitmaps are cached in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	public final int getCount()
	{
		return this.groups.size();
	}

	public final Object getItem(int position)
	{
		return this.groups.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		GroupViewHolder holder;

		// Only a new row is inflated and given a holder and selector background, while a recycled
		// row reuses the holder in its tag.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.circle_im_group_item, null);
			holder = new GroupViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.group_logo_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.group_name_tv);
			holder.countView = (TextView) convertView.findViewById(R.id.group_count_tv);
			convertView.setTag(holder);
			convertView.setBackgroundResource(R.drawable.circle_list_item_selector);
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}
		CircleIMGroup group = groups.get(position);
		if (null != group)
		{
			imageLoader.displayImage(group.getGroup_logo(), holder.logo, displayOptions);
			holder.nameView.setText(group.getGroup_name());
			StringBuffer sb = new StringBuffer();
			// For example, a current count of 3 and a max of 10 give "3/10".
			sb.append(group.getCurrent_count()).append("/").append(group.getMax_count());
			holder.countView.setText(sb.toString());
		}
		return convertView;
	}

	public final void replaceGroups(List<CircleIMGroup> groups)
	{
		this.groups.clear();
		this.groups.addAll(groups);
		this.notifyDataSetChanged();
	}

	public final void appendGroups(List<CircleIMGroup> groups)
	{
		this.groups.addAll(groups);
		this.notifyDataSetChanged();
	}

	public final long getLastCreateTime()
	{
		// This needs at least one group, because on an empty list get(-1) throws
		// IndexOutOfBoundsException.
		return groups.get(getCount() - 1).getCreate_time();
	}

	
	public final void setListView(ListView listView)
	{
		// Without this call, incrementCurrentCount still changes the count, but the row shows it
		// only when it is next bound.
		this.listView = listView;
	}

	/**
	 * 指定群组当前人数加一，并刷新其可见条目
	 * 
	 * @param group_id 群组id
	 */
	public final void incrementCurrentCount(long group_id)
	{
		// Only the first group with the id changes, and no match changes nothing.
		for (CircleIMGroup group : groups)
		{
			if (group_id == group.getGroup_id())
			{
				group.setCurrent_count(group.getCurrent_count() + 1);
				if (listView != null)
				{
					int start = listView.getFirstVisiblePosition();
					int end = listView.getLastVisiblePosition();
					for (int position = start; position <= end; position++)
					{
						// Rows match by object identity. Children are numbered from the first
						// visible row, so if row 5 is first visible and the group is at 7, the
						// child is index 2. Passing that child as convertView rewrites its texts
						// in place.
						if (group == listView.getItemAtPosition(position))
						{
							View view = listView.getChildAt(position - start);
							listView.getAdapter().getView(position, view, listView);
							break;
						}
					}
				}
				break;
			}
		}
	}

	final class GroupViewHolder
	{
		public TextView nameView;
		public ImageView logo;
		public TextView countView;
	}

}
