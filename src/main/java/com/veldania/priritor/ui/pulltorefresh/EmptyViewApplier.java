package com.veldania.priritor.ui.pulltorefresh;

import android.view.View;

/**
 * An inner list or grid whose empty view is placed by the pull-to-refresh wrapper; the wrapper
 * then hands the view back through applyEmptyView.
 */
public interface EmptyViewApplier {

	/**
	 * emptyView is null when the wrapper clears the empty view.
	 */
	void applyEmptyView(View emptyView);
}
