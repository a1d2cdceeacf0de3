/*
 * Shows channel entries in a RecyclerView, each with a rounded icon and a title cut to five
 * characters. The adapter itself is the single click handler for every row. onBindViewHolder
 * stores the bound position as the row's tag, and onClick reads it back to find the entry to pass
 * to the listener.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.special.models.GarsaVanIndexInfo.NavsBean;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：机器人商城频道UI的Adapter
 *  
 */

public final class GarsaVanChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	/**
	 * Starts as an empty list so getItemCount works before setChannels is called.
	 */
	private List<NavsBean> channels = new ArrayList<NavsBean>();
	private Context context;
	private OnChannelClickListener listener;

	public GarsaVanChannelAdapter(Context pContext) {
		super();
		context = pContext;
	}

	/**
	 * 设置频道数据
	 *
	 * @param channels
	 */
	public void setChannels(List<NavsBean> channels) {
		// The list is kept by reference, and the whole list is redrawn.
		this.channels = channels;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.item_robot_channel, parent, false);
		RecyclerView.ViewHolder channelViewHolder = new ChannelViewHolder(view);
		view.setOnClickListener(this);
		return channelViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ChannelViewHolder cHolder = (ChannelViewHolder) holder;
		NavsBean entity = channels.get(position);
		ImageLoader.getInstance().displayImage(entity.getIcon(), cHolder.logoView,
				ZSImageOptions.withRoundedCorners(context, R.drawable.robot_default_img, 20).options);
		// Names longer than five characters go through StringUtils.truncate with a limit of 5;
		// shorter names are shown as they are.
		cHolder.titleView.setText(entity.getNavname().length() > 5 ?
				StringUtils.truncate(entity.getNavname(), 5) : entity.getNavname());
		// The tag carries the position for onClick. It is refreshed on every bind, so a recycled
		// row reports its new position.
		cHolder.itemView.setTag(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	final class ChannelViewHolder extends RecyclerView.ViewHolder {
		private ImageView logoView;
		private TextView titleView;

		public ChannelViewHolder(View view) {
			super(view);
			logoView = (ImageView) view.findViewById(R.id.iv_robot_channel_logo);
			titleView = (TextView) view.findViewById(R.id.tv_robot_channel_title);
		}
	}

	public void setOnChannelClickListener(OnChannelClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		// Nothing is reported when no listener is set or when StringUtils.isEmpty judges the tag
		// empty.
		if (listener != null && !StringUtils.isEmpty(v.getTag())) {
			int position = (Integer) v.getTag();
			// A position past the end of the current list, for example after setChannels supplied
			// a shorter list, is reported with a null channel instead of failing.
			if (position < channels.size()) {
				NavsBean itemData = channels.get(position);
				if (channels != null) {
					listener.onChannelClick(v, itemData);
				}
			} else {
				listener.onChannelClick(v, null);
			}
		}
	}

	public interface OnChannelClickListener {
		public void onChannelClick(View view, NavsBean channel);
	}
}
