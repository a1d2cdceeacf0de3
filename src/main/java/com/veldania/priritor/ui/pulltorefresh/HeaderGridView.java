package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header rows. Each header fills a whole row and takes one position per column:
 * with 2 columns and one header, positions 0 and 1 are the header and the adapter's items start
 * at position 2.
 */
public class HeaderGridView extends GridView {

	private final List<View> headers = new ArrayList<View>();
	private final List<Object> headerData = new ArrayList<Object>();
	private final List<Boolean> headerSelectable = new ArrayList<Boolean>();
	private HeaderAdapter headerAdapter;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * data is what getItem returns for the header's first cell, and isSelectable decides whether
	 * that cell is enabled. A header added after setAdapter refreshes the grid.
	 */
	public void addHeaderView(View view, Object data, boolean isSelectable) {
		// The grid shows this frame, not view. The frame is what spans all columns.
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// The grid measures a cell one column wide; a header row spans the grid.
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				// Only the width changes and the grid's mode is kept. With a 720-pixel grid and 16
				// pixels of padding on each side, the header is 688 wide.
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
						heightMeasureSpec);
			}
		};
		row.addView(view);
		headers.add(row);
		headerData.add(data);
		headerSelectable.add(isSelectable);
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter clears the grid. Otherwise the adapter is wrapped, so grid positions
		// count the header cells.
		headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		super.setAdapter(headerAdapter);
	}

	/**
	 * getNumColumns can be AUTO_FIT (-1) before layout. Counting one column then keeps the
	 * division and modulo below valid.
	 */
	private int columns() {
		int columns = getNumColumns();
		return columns > 0 ? columns : 1;
	}

	/** Puts the header rows in front of the caller's items. */
	private final class HeaderAdapter extends BaseAdapter {

		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Changes in the caller's adapter are passed on so the grid redraws.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		/**
		 * For example, 2 headers over 3 columns take 6 cells.
		 */
		private int headerCells() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < headerCells()) {
				// Only a header's first cell carries its data. With 3 columns, position 3 is
				// header 1's data and position 4 is a filler returning null.
				return position % columns() == 0 ? headerData.get(position / columns()) : null;
			}
			return adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			// Header and filler cells all have id -1.
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because filler cells, and headers that are not selectable, are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < headerCells()) {
				// Filler cells are never enabled.
				return position % columns() == 0 && headerSelectable.get(position / columns());
			}
			return adapter.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			// Header cells use type -2, outside the adapter's range, so the count stays the
			// adapter's own.
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// -2 is the list's header-or-footer type: such cells are neither recycled nor dropped.
			return position < headerCells() ? -2 : adapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			// The same row frame is returned each time for a header, while fillers are new views.
			View row = headers.get(position / columns());
			if (position % columns() == 0) {
				return row;
			}
			// The grid takes a row's height from its last cell, so the blank cells match the header.
			View blank = new View(getContext());
			blank.setVisibility(INVISIBLE);
			blank.setMinimumHeight(row.getMeasuredHeight());
			return blank;
		}
	}
}
