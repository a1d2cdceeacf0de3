package com.veldania.priritor.adapter.baselistadapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.utils.IntentUtils;

import java.util.HashSet;
import java.util.Set;

import callback.ItemActionCallback;

/**
 * Keeps the state that a list screen shares with its BaseListAdapter2: the adapter and list it
 * is bound to, the items the user has read, the channel (category, title) and whether the list
 * is paused, pull-refreshing or loads more by itself. Callers use several names for bind.
 */
public class ListManager {

	private final Context context;
	/** The id of the list's owner (0 for none). */
	private final long ownerId;
	/**
	 * Items are matched by equals and hashCode, so equal items count as the same read item.
	 */
	private final Set<Object> readItems = new HashSet<Object>();
	private BaseListAdapter2 adapter;
	private ListView listView;
	private boolean readEnabled;
	private boolean autoLoadMore;
	private boolean paused;
	private boolean pullRefresh;
	private String category;
	private String title;
	private ItemActionCallback itemActionCallback;

	public ListManager(Context context) {
		// Owner id 0 means the list has no owner.
		this(context, 0L);
	}

	public ListManager(Context context, long ownerId) {
		this.context = context;
		this.ownerId = ownerId;
	}

	/**
	 * Binding again replaces the earlier adapter and list.
	 */
	public void bind(BaseListAdapter2 adapter, ListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	public void bindAdapter(BaseListAdapter2 adapter, ListView listView) {
		bind(adapter, listView);
	}

	public void attach(BaseListAdapter2 adapter, ListView listView) {
		bind(adapter, listView);
	}

	public void init(BaseListAdapter2 adapter, ListView listView) {
		bind(adapter, listView);
	}

	public void setReadEnabled(boolean readEnabled) {
		this.readEnabled = readEnabled;
	}

	/** Remembers item as read, so its row is shown read. */
	public void updateRead(Object item) {
		// Adding an item twice is harmless; the refresh repaints its row as read.
		readItems.add(item);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	boolean isRead(Object item) {
		// When readEnabled is false, read marks are kept but not shown.
		return readEnabled && item != null && readItems.contains(item);
	}

	/** A tap on item: it counts as read and opens what its invoke names. */
	public void clickItem(BaseListData item) {
		// The item is marked read before the next screen opens. context must be an Activity here,
		// or the cast throws.
		updateRead(item);
		IntentUtils.invoke((Activity) context, item.getInvoke());
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setPullRefresh(boolean pullRefresh) {
		this.pullRefresh = pullRefresh;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItemActionCallback(ItemActionCallback itemActionCallback) {
		this.itemActionCallback = itemActionCallback;
	}
}
