/*
 * Base view holder for the list, keeping the row view and its context for subclasses, which fill
 * the row from one data item in bindData.
 */
package app.garsavan.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseItemHolder<T> extends RecyclerView.ViewHolder {
	protected Context context;
	protected View itemView;
	SparseArray<View> views;

	public BaseItemHolder(View itemView) {
		super(itemView);
		this.itemView = itemView;
		this.context = itemView.getContext();
		this.views = new SparseArray<View>();
	}

	/**
	 * Called on every bind, including when RecyclerView reuses a recycled holder for another item.
	 */
	public abstract void bindData(T data);
}
