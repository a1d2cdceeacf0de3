package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.BusinessDynamicItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.wrestle.bean.WrestleDynamicBean;
import com.veldania.priritor.wrestle.bean.WrestleShortPlayerBean;

import business.news.BusinessNewsItem;

import java.util.List;

/**
 * The app's list adapter: holds the items of a feed (replace, append, prepend, remove) and shows
 * each as a row with its title (a business feed's activity or live as a BusinessNewsItem, a
 * user's two videos side by side), greyed once its ListManager has marked it read. Callers use
 * several names for the same calls.
 */
public class BaseListAdapter2 extends BaseListAdapter {

	private ListManager listManager;
	private boolean enabled = true;
	private boolean allDynamic;

	public BaseListAdapter2(Context context, List<?> data) {
		super(context, data);
	}

	@Override
	protected BaseListItem createItem(int position) {
		// An activity or live row of the business feed and a row of two videos have their own
		// rows; any other item its title.
		int type = getItemViewType(position);
		// These numbers must match getItemViewType: 1 is a business item, 2 is a video pair, 0 is
		// anything else.
		return type == 1 ? new BusinessNewsItem(context, 0, 0, this) : type == 2 ? new VideoPairItem() : new TitleItem();
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType must stay within 0 to 2, or recycling breaks.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// A null item, such as one at an out-of-range position, gets type 0.
		return item instanceof BusinessDynamicItemBean ? 1 : item instanceof WrestleShortPlayerBean ? 2 : 0;
	}

	/** Replaces the items; the list passed in stays the caller's. */
	public void setData(List<?> items) {
		// If items is the held list itself, clearing it first would empty it before it is copied
		// back, so that list is left as it is.
		if (items != data) {
			// None of these mutators call notifyDataSetChanged; the caller must do it after
			// changing the data.
			data.clear();
			addData(items);
		}
	}

	public void setItems(List<?> items) {
		setData(items);
	}

	public void setDatas(List<?> items) {
		setData(items);
	}

	public void addData(List<?> items) {
		if (items != null) {
			// A null list adds nothing, and duplicates are kept.
			data.addAll(items);
		}
	}

	public void addItems(List<?> items) {
		addData(items);
	}

	public void addDatas(List<?> items) {
		addData(items);
	}

	public void addMore(List<?> items) {
		addData(items);
	}

	public void addFirst(List<?> items) {
		if (items != null) {
			// The new items go in front in their own order; [c] plus [a, b] gives [a, b, c].
			data.addAll(0, items);
		}
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
		// Returns the held list itself, not a copy.
		return data;
	}

	@SuppressWarnings("rawtypes")
	public List getItems() {
		return getData();
	}

	@SuppressWarnings("rawtypes")
	public List getDatas() {
		return getData();
	}

	public void remove(Object item) {
		// Removes only the first item that is equal to the one given.
		data.remove(item);
	}

	public void clearData() {
		data.clear();
	}

	public void clear() {
		clearData();
	}

	public void clearDatas() {
		clearData();
	}

	public void setListManager(ListManager listManager) {
		this.listManager = listManager;
	}

	public void setManager(ListManager listManager) {
		setListManager(listManager);
	}

	/** Whether rows can be tapped (they can unless this is set false). */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEnable(boolean enabled) {
		setEnabled(enabled);
	}

	/** Marks every item of this list as a dynamic (feed post). */
	public void setAllDynamic(boolean allDynamic) {
		this.allDynamic = allDynamic;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// One flag covers every row; no single row can be disabled.
		return enabled;
	}

	@Override
	public boolean isEnabled(int position) {
		return enabled;
	}

	/** The item's getTitle(), or its text when it has none. */
	static String titleOf(Object item) {
		try {
			// Finds any public getTitle() with no arguments, inherited ones included. A missing
			// method, or one that throws, falls through to the item's toString.
			Object title = item.getClass().getMethod("getTitle").invoke(item);
			if (title != null) {
				return title.toString();
			}
		} catch (Exception e) {
			// no title: falls back to the item's text
		}
		return String.valueOf(item);
	}

	/** A one-line row showing the item's title. */
	private final class TitleItem extends BaseListItem {

		TitleItem() {
			super(BaseListAdapter2.this.context, 0, 0, BaseListAdapter2.this);
		}

		@Override
		public View createView() {
			TextView text = new TextView(context);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.list_foot_padding);
			text.setPadding(padding, padding, padding, padding);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			rootView = text;
			return text;
		}

		@Override
		public void bindData(int position) {
			super.bindData(position);
			Object item = adapter.getItem(position);
			// A row shows as read only when a ListManager is set and it reports the item read.
			boolean read = listManager != null && listManager.isRead(item);
			((TextView) rootView).setText(item == null ? "" : titleOf(item));
			((TextView) rootView).setTextColor(context.getResources().getColor(
					read ? R.color.list_item_read_text : R.color.list_item_text));
		}
	}

	/** A row of two videos (a user's video list), each its picture over its title. */
	private final class VideoPairItem extends BaseListItem {
		private final ImageView[] pictures = new ImageView[2];
		private final TextView[] titles = new TextView[2];

		VideoPairItem() {
			super(BaseListAdapter2.this.context, 0, 0, BaseListAdapter2.this);
		}

		@Override
		public View createView() {
			int padding = context.getResources().getDimensionPixelSize(R.dimen.list_foot_padding);
			LinearLayout row = new LinearLayout(context);
			row.setPadding(padding, padding, padding, padding);
			for (int i = 0; i < 2; i++) {
				LinearLayout video = new LinearLayout(context);
				video.setOrientation(LinearLayout.VERTICAL);
				pictures[i] = new ImageView(context);
				pictures[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
				video.addView(pictures[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (120 * context.getResources().getDisplayMetrics().density)));
				titles[i] = new TextView(context);
				video.addView(titles[i]);
				// Width 0 with weight 1 splits the row evenly between the two videos.
				row.addView(video, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			rootView = row;
			return row;
		}

		@Override
		public void bindData(int position) {
			super.bindData(position);
			// Only type 2 rows, which are WrestleShortPlayerBeans, are built as this item, so the
			// cast holds while that mapping stays.
			WrestleShortPlayerBean pair = (WrestleShortPlayerBean) adapter.getItem(position);
			WrestleDynamicBean[] videos = {pair.getLeftDynamic(), pair.getRightDynamic()};
			// INVISIBLE rather than GONE keeps the empty half's space, so a lone left video stays
			// half width.
			for (int i = 0; i < 2; i++) {
				// An odd list's last row has no right video.
				((View) titles[i].getParent()).setVisibility(videos[i] == null ? View.INVISIBLE : View.VISIBLE);
				if (videos[i] != null) {
					titles[i].setText(videos[i].getTitle());
					ImageLoader.loader.displayImage(videos[i].getCoverUrl(), pictures[i], ImageLoader.defaultOptions);
				}
			}
		}
	}
}
