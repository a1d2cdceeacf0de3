package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

/**
 * One row of a BaseListAdapter: createView builds the row once, bindData fills it for a position.
 */
public abstract class BaseListItem {

	protected final Context context;
	protected final int screenType;
	protected final int bottomType;
	protected final BaseListAdapter adapter;
	/**
	 * Set by createView in the subclasses; bindData draws into it.
	 */
	protected View rootView;

	public BaseListItem(Context context, int screenType, int bottomType, BaseListAdapter adapter) {
		this.context = context;
		this.screenType = screenType;
		this.bottomType = bottomType;
		this.adapter = adapter;
	}

	/**
	 * Builds the row's view once; the adapter stores this item in the returned view's tag.
	 */
	public abstract View createView();

	/** Fills the row for the adapter's item at position; subclasses call this first. */
	public void bindData(int position) {
	}
}
