/*
 * Keeps PullToRefreshListView's behaviour but supplies a NestedListView as the inner list, through
 * its createListView override.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshNestedListView extends PullToRefreshListView {

	/**
	 * PullToRefreshNestedListView构造函数
	 * 
	 * @param context
	 */
	public PullToRefreshNestedListView(Context context) {
		super(context);
	}
	/**
	 * PullToRefreshNestedListView构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public PullToRefreshNestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final ListView createListView(Context context, AttributeSet attrs) {
		// Only the list type changes; attrs pass through unchanged, so XML attributes reach the
		// nested list.
		return new NestedListView(context, attrs);
	}

}
