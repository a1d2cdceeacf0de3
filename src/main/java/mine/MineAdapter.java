/*
 * Backs a list view with its own copy of the given MineInfo items. Each row is the platform's
 * two-line layout, with the title in the first line and the subtitle in the second.
 */
package mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.ydypt.module.MineBean;

import java.util.ArrayList;
import java.util.List;

/** The "mine" list: one row per MineInfo, its title above the text beside it. */
public class MineAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Copied from the constructor's list, so later changes to the caller's list don't show here; a
	 * null list leaves it empty.
	 */
	private final List<MineBean.MineInfo> data = new ArrayList<MineBean.MineInfo>();

	public MineAdapter(Context context, List<MineBean.MineInfo> items) {
		this.context = context;
		if (items != null) {
			data.addAll(items);
		}
	}

	/**
	 * Returns the live list itself; after changing it, call notifyDataSetChanged so the view
	 * redraws.
	 */
	public List<MineBean.MineInfo> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MineBean.MineInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is already the two-line layout, so only its texts are reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		MineBean.MineInfo info = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getSubtitle());
		return convertView;
	}
}
