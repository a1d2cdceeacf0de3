/*
 * Lists sent or received red packet records, with a footer row appended after the last item.
 * showType decides how each untyped item is read: 1 casts it to a received-record body, 0 to a
 * sent-record body. The footer shows a load state set through setFooterStatus. That method only
 * stores the value, so the footer shows the new state at its next bind.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priritor.special.models.RedPacketReceiveInfo;
import com.priritor.special.models.RedPacketSendInfo;
import com.veldania.priritor.R;

import java.util.List;

/**
 * 领取红包记录
 *  
 */
public final class RedPacketRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * Each item must match showType, because it is cast to that type's body class when bound.
	 */
	private List<Object> items;
	private int showType;
	private LinearLayoutManager layoutManager;

	public RedPacketRecordListAdapter(Context pContext, LinearLayoutManager pLayoutManager, List<Object> pItems, int pType) {
		this.context = pContext;
		this.items = pItems;
		this.layoutManager = pLayoutManager;
		this.showType = pType;
	}

	public void setItems(List<Object> pItems) {
		this.items = pItems;
		notifyDataSetChanged();
	}
	
	/**
	 * 0 hides the footer, 1 shows loading and 2 shows no more. Any other value leaves the footer
	 * as it was last bound.
	 */
	private int footerStatus = 0;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// context may be null at construction. In that case the parent's context is taken and kept
		// for later inflations.
		if (context == null) {
			context = parent.getContext();
		}

		// View type 1 is the footer, matching getItemViewType.
		if (viewType == 1) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.cricle_single_list_refresh_footer, parent, false);
			holder = new FooterViewHolder(itemView);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.red_packet_item_record, parent, false);
			holder = new RecordItemViewHolder(view);
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof RecordItemViewHolder) {
			Object item = items.get(position);
			RecordItemViewHolder vHolder = (RecordItemViewHolder) holder;
			if(showType == 1) {
				RedPacketReceiveInfo.BodyBean body = (RedPacketReceiveInfo.BodyBean) item;
				vHolder.userText.setText(body.getReceive_nickname());
				vHolder.countText.setText(body.getRed_price());
				vHolder.timeText.setText(body.getCreate_time());
				vHolder.typeText.setText(body.getRed_type_str());
			} else if(showType == 0) {
				RedPacketSendInfo.BodyBean body = (RedPacketSendInfo.BodyBean) item;
				// For sent records the type string goes in the user column and the description in
				// the type column.
				vHolder.userText.setText(body.getRed_type_str());
				vHolder.countText.setText(body.getRed_amount());
				vHolder.timeText.setText(body.getBegin_time());
				vHolder.typeText.setText(body.getDesc());
			}
		} else {
			FooterViewHolder vHolder = (FooterViewHolder) holder;
			switch (footerStatus) {
			case 0:
				// INVISIBLE rather than GONE keeps the footer's height in the list.
				vHolder.container.setVisibility(View.INVISIBLE);
				break;
			case 1:
				vHolder.container.setVisibility(View.VISIBLE);
				vHolder.footerText.setText("加载中...");
				break;
			case 2:
				vHolder.container.setVisibility(View.VISIBLE);
				vHolder.footerText.setText("没有更多...");
				// Only the no-more state hides the progress bar.
				vHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
		
		// 查询布局状态，结果未使用
		layoutManager.getChildCount();
		layoutManager.getItemCount();
		layoutManager.findLastVisibleItemPosition();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemCount() {
		// One more than the record count, for the footer. For example, 10 records give 11 rows,
		// with the footer at position 10.
		return items.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The footer sits at position items.size(), so an empty list yields only the footer, at
		// position 0.
		return position == items.size() ? 1 : 0;
	}

	public void setFooterStatus(int status) {
		footerStatus = status;
	}
	
	public int getFooterStatus() {
		return footerStatus;
	}

	private final class FooterViewHolder extends RecyclerView.ViewHolder {

		ViewGroup container;
		public ProgressBar progressBar;
		public TextView footerText;

		public FooterViewHolder(View view) {
			super(view);
			container = (ViewGroup) itemView;
			progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
			footerText = (TextView) view.findViewById(R.id.pull_to_refresh_text);
		}
	}
	
	final class RecordItemViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;
        TextView userText;
        TextView countText;
        TextView timeText;
        TextView typeText;

        RecordItemViewHolder(View view) {
            super(view);
            container = (ViewGroup) view;
            userText = (TextView) view.findViewById(R.id.ll_red_packet_item_user);
            countText = (TextView) view.findViewById(R.id.ll_red_packet_item_count);
            timeText = (TextView) view.findViewById(R.id.ll_red_packet_item_time);
            typeText = (TextView) view.findViewById(R.id.ll_red_packet_item_type);
        }
    }
}
