/*
 * Provides a pull-to-refresh container whose refreshable view is a HeaderGridView, chosen by API
 * level when the view is created and always given the same id. On API 9 and up the grid is an
 * OverScrollHeaderGridView, whose overScrollBy returns the platform result unchanged; below that,
 * a LegacyHeaderGridView is used. Both route setEmptyView calls to the outer container, while
 * applyEmptyView reaches the grid's own empty-view handling.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.veldania.priritor.R;

/**
 * 增加HeaderView支持的PullToRefreshGridView
 */
public class PullToRefreshHeaderViewGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	/**
	 * PullToRefreshHeaderViewGridView构造函数
	 * 
	 * @param context
	 */
	public PullToRefreshHeaderViewGridView(Context context) {
		super(context);
	}

	/**
	 * PullToRefreshHeaderViewGridView构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public PullToRefreshHeaderViewGridView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	/**
	 * PullToRefreshHeaderViewGridView构造函数
	 * 
	 * @param context
	 * @param mode
	 */
	public PullToRefreshHeaderViewGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context,mode);
	}

	
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return null;
	}

	@Override
	protected final HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView gridView;
		// GINGERBREAD is API 9, which matches the @TargetApi(9) on the overscroll subclass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gridView = new OverScrollHeaderGridView(context, attrs);
		} else {
			gridView = new LegacyHeaderGridView(context, attrs);
		}

		// Both grid classes get the same R.id.gridview id, whichever one was chosen.
		gridView.setId(R.id.gridview);
		return gridView;
	}

	@TargetApi(9)
	final class OverScrollHeaderGridView extends LegacyHeaderGridView {

		/**
		 * OverScrollHeaderGridView构造函数
		 * 
		 * @param context
		 * @param attrs
		 */
		public OverScrollHeaderGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);

			int sdkVersion = Build.VERSION.SDK_INT;

			return returnValue;
		}
	}

	/**
	 * 在2.3之前的版本使用的 {@code HeaderGridView}，空视图交由外层控件处理
	 */
	class LegacyHeaderGridView extends HeaderGridView implements EmptyViewApplier {

		/**
		 * LegacyHeaderGridView构造函数
		 * 
		 * @param context
		 * @param attrs
		 */
		public LegacyHeaderGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public final void applyEmptyView(View emptyView) {
			// Calls HeaderGridView's setEmptyView directly, since the overridden version would
			// send the view back to the container.
			super.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Hands the empty view to the outer container instead of attaching it to the grid
			// itself.
			PullToRefreshHeaderViewGridView.this.setEmptyView(emptyView);
		}

	}

}
