/*
 * Lists the receipts of one red packet in a RecyclerView, one row per receiver with nickname,
 * amount, time and a type label. An entry flagged as best gets a fixed label in red text instead
 * of its type string.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritor.special.models.RedPacketDetailInfo;
import com.veldania.priritor.R;

import java.util.List;

/**
 * 功能：领取红包列表
 *  
 */
public final class RedPacketRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RedPacketDetailInfo.ReceivelistBean> records;

    public RedPacketRecordAdapter(Context pContext, List<RedPacketDetailInfo.ReceivelistBean> pGroups) {
        this.context = pContext;
        this.records = pGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packet_item_record, parent, false);
        RecordViewHolder holder = new RecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder vHolder = (RecordViewHolder) holder;
        final RedPacketDetailInfo.ReceivelistBean group = records.get(position);
        vHolder.userText.setText(group.getReceive_nickname());
        vHolder.countText.setText(group.getRed_price());
        vHolder.timeText.setText(group.getCreate_time());
        // The flag is compared with the string "1". TextUtils.equals is false for null, so a
        // missing flag falls through to the type text.
        if(TextUtils.equals(group.getIs_best(), "1")){
            vHolder.typeText.setText("手气最佳");
            vHolder.typeText.setTextColor(context.getResources().getColor(R.color.live_gift_balance_red));

        } else {
            vHolder.typeText.setText(group.getRed_type_str());

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    /**
     * Holds the four text views of the red_packet_item_record layout, looked up once per created
     * row.
     */
    final class RecordViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;
        TextView userText;
        TextView countText;
        TextView timeText;
        TextView typeText;

        RecordViewHolder(View view) {
            super(view);
            // The row's root view is kept as a ViewGroup, so the layout root must be one.
            container = (ViewGroup) view;
            userText = (TextView) view.findViewById(R.id.ll_red_packet_item_user);
            countText = (TextView) view.findViewById(R.id.ll_red_packet_item_count);
            timeText = (TextView) view.findViewById(R.id.ll_red_packet_item_time);
            typeText = (TextView) view.findViewById(R.id.ll_red_packet_item_type);
        }
    }
}
