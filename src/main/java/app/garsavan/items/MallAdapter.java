/*
 * Multi-type RecyclerView adapter. getItemViewType asks each TypedItem for its type, using the
 * factory as resolver, and onCreateViewHolder turns that type into a holder through the same
 * factory. onBindViewHolder then hands the item to the holder's bindData.
 */
package app.garsavan.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 支持多类型的适配器
 */

public final class MallAdapter extends RecyclerView.Adapter {
	private ViewHolderFactory factory;
	List<TypedItem> items;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		TypedItem item = items.get(position);
		BaseItemHolder baseItemHolder = (BaseItemHolder) viewHolder;
		baseItemHolder.bindData(item);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return factory.createViewHolder(type, viewGroup);
	}

	/**
	 * 创建适配器
	 */
	public MallAdapter(Context context, List<TypedItem> mData) {
		factory = new ViewHolderFactory(context);
		this.items = mData;
	}

	/**
	 * 返回这个位置的Item类型，根据position在items集合中取出对应的item，
	 * item获得自己的类型，传入factory中，返回不同的类型
	 */
	@Override
	public final int getItemViewType(int position) {
		return items.get(position).type(factory);
	}

	@Override
	public final int getItemCount() {
		// A null list gives zero rows, so RecyclerView never asks for a position.
		return items != null ? items.size() : 0;
	}
}
