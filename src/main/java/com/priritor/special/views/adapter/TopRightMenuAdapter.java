/*
 * Fills the popup menu's RecyclerView with one text row per MenuItem, showing its coin name and
 * tinting the preselected row. A tap first dismisses the owning TopRightMenu and then reports the
 * row's position and item to the listener. With no listener set, a tap does nothing and the menu
 * stays open.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritor.special.views.MenuItem;
import com.priritor.special.views.TopRightMenu;
import com.veldania.priritor.R;

import java.util.List;

/**
 * 功能：弹出的顶部右侧菜单的Adapter
 *  
 */
public final class TopRightMenuAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<MenuItem> menuItems;
	TopRightMenu topRightMenu;
	/**
	 * Compared with each bound position; a value outside the list marks no row.
	 */
	private int selectedPosition;
	private boolean showIcon;
	TopRightMenu.OnMenuItemClickListener menuListener;

	public TopRightMenuAdapter(Context pContext, TopRightMenu pTopRightMenu, List<MenuItem> pData, boolean pShowIcon, int selectPosition) {
		this.context = pContext;
		this.topRightMenu = pTopRightMenu;
		menuItems = pData;
		showIcon = pShowIcon;
		selectedPosition = selectPosition;
	}

	public void setMenuItems(List<MenuItem> data) {
		this.menuItems = data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.trm_item_popup_menu_list, parent, false);
		MenuViewHolder holder = new MenuViewHolder(view);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MenuViewHolder vHolder = (MenuViewHolder) holder;
		final MenuItem data = menuItems.get(position);
		vHolder.textView.setText(data.getCoinName());

		if(position == selectedPosition) {
			vHolder.textView.setTextColor(context.getResources().getColor(R.color.gray_65));
		}
		
		// The position is read at bind time and captured together with the item, so a click
		// reports the position this row was bound at.
		final int adapterPosition = vHolder.getAdapterPosition();
		vHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != menuListener) {
					// Dismiss runs before the callback, so the listener acts with the popup
					// already closed.
					topRightMenu.dismiss();
					menuListener.onMenuItemClick(adapterPosition, data);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return menuItems == null?0:menuItems.size();
	}

	public void setOnMenuItemClickListener(TopRightMenu.OnMenuItemClickListener listener) {
		menuListener = listener;
	}

	final class MenuViewHolder extends RecyclerView.ViewHolder {
		
		ViewGroup container;
		TextView textView;
		MenuViewHolder(View view) {
			super(view);
			container = (ViewGroup) view;
			textView = (TextView) view.findViewById(R.id.trm_menu_item_text);
		}
	}
}
