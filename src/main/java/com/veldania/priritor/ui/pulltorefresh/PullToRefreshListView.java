package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Pull-to-refresh list. The refresh header is the list's first header row, so list positions
 * count it: position 0 is the header and the adapter's rows follow the other headers.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	/** Told when the user taps a row once. */
	public interface OnSinglePressListener {
		void onSinglePress(View view, int position);
	}

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list always gets id android.R.id.list, whatever createListView returns.
		ListView listView = createListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	/** Builds the inner list; subclasses may return a ListView subclass. */
	protected ListView createListView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addRefreshHeader(View header) {
		// Called from the base constructor before anything else can add headers, so the refresh
		// header is always position 0. It has no data and cannot be selected.
		getRefreshableView().addHeaderView(header, null, false);
	}

	/**
	 * position counts header rows: with only the refresh header, the first adapter row is 1.
	 */
	public final void setOnSinglePressListener(final OnSinglePressListener listener) {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onSinglePress(view, position);
			}
		});
	}
}
