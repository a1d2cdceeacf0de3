package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh wrapper for a list or grid: passes the adapter, item clicks and scrolling on to
 * the inner view, tells the OnLastItemVisibleListener when scrolling stops at the last item, and
 * places an empty view over the inner view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private AbsListView.OnScrollListener scrollListener;
	private OnLastItemVisibleListener lastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		init();
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
		init();
	}

	private void init() {
		// The wrapper owns the inner view's only scroll listener. A listener set directly on
		// getRefreshableView() would replace this one, so callers use setOnScrollListener.
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires once when scrolling stops near the end, not on every onScroll.
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
					lastItemVisibleListener.onLastItemVisible();
				}
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The last or the second-to-last item counts. With 20 items, first 15 and 4
				// visible, 19 >= 19 is true. An empty list never counts.
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	protected void scrollToStart() {
		// A list moves through its items, not its own scroll offset, so it selects row 0 instead
		// of calling scrollTo.
		getRefreshableView().setSelection(0);
	}

	public final void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	/**
	 * Shows emptyView over the inner view while its adapter is empty. An inner view that is an
	 * EmptyViewApplier takes it through applyEmptyView.
	 */
	public final void setEmptyView(View emptyView) {
		// A null emptyView adds nothing, but it is still passed on below so the inner view drops
		// its old one.
		if (emptyView != null) {
			FrameLayout wrapper = getRefreshableViewWrapper();
			ViewParent parent = emptyView.getParent();
			// The view is taken from any other parent first, because addView throws while it still
			// has one.
			if (parent != wrapper) {
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(emptyView);
				}
				wrapper.addView(emptyView, new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		T view = getRefreshableView();
		if (view instanceof EmptyViewApplier) {
			((EmptyViewApplier) view).applyEmptyView(emptyView);
		} else {
			view.setEmptyView(emptyView);
		}
	}
}
