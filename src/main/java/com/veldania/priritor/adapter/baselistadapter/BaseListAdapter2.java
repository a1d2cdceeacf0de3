package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.priritor.business.models.BusinessDynamicItemBean;
import com.veldania.priritor.R;

import business.news.BusinessNewsItem;

import java.util.List;

/**
 * The app's list adapter: holds the items of a feed (replace, append, prepend, remove) and shows
 * each as a row with its title (a business feed's activity or live as a BusinessNewsItem),
 * greyed once its ListManager has marked it read. Callers use several names for the same calls.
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
		// An activity or live row of the business feed has its own row; any other item its title.
		return getItemViewType(position) == 1 ? new BusinessNewsItem(context, 0, 0, this) : new TitleItem();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof BusinessDynamicItemBean ? 1 : 0;
	}

	/** Replaces the items; the list passed in stays the caller's. */
	public void setData(List<?> items) {
		if (items != data) {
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
			data.addAll(0, items);
		}
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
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
		return enabled;
	}

	@Override
	public boolean isEnabled(int position) {
		return enabled;
	}

	/** The item's getTitle(), or its text when it has none. */
	static String titleOf(Object item) {
		try {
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
			boolean read = listManager != null && listManager.isRead(item);
			((TextView) rootView).setText(item == null ? "" : titleOf(item));
			((TextView) rootView).setTextColor(context.getResources().getColor(
					read ? R.color.list_item_read_text : R.color.list_item_text));
		}
	}
}
