package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items whose rows are BaseListItems: each row view keeps its item in
 * its tag and is bound again when it is reused.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected final Context context;
	protected final List<Object> data;

	@SuppressWarnings("unchecked")
	public BaseListAdapter(Context context, List<?> data) {
		this.context = context;
		// A null list becomes an empty one. Any other list is kept by reference, not copied, so
		// the adapter and the caller see each other's changes.
		this.data = data == null ? new ArrayList<Object>() : (List<Object>) data;
	}

	/** Makes the row item for the given position. */
	protected abstract BaseListItem createItem(int position);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null rather than throwing.
		return position >= 0 && position < data.size() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row carries its BaseListItem in its tag, so only a new row builds its view.
		BaseListItem item = convertView == null ? null : (BaseListItem) convertView.getTag();
		if (item == null) {
			item = createItem(position);
			convertView = item.createView();
			convertView.setTag(item);
		}
		// Every row is bound on every call, whether it is new or reused.
		item.bindData(position);
		return convertView;
	}
}
