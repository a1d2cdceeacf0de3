/*
 * Drives a RecyclerView of live-stream cards showing a cover, a title, a live or playback badge,
 * an optional pay or secret marker and a participant count. Each item carries a JSON object that
 * onBindViewHolder parses with Gson and BaseDelegatedModAdapter. It then reads the watch count and
 * charge type from whichever model class the invoke type selects. Clicks go through the adapter
 * itself, which maps the view's position tag back to an item for the OnLiveClickListener.
 */
package business.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.utils.StringUtils;

import adapter.BaseDelegatedModAdapter;

import java.util.ArrayList;

/**
 * @Description: 直播列表adapter
 *
 */
public final class BusinessLiveAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private ArrayList<BusinessDynamicItemBean> items;

    private OnLiveClickListener clickListener;

    public BusinessLiveAdapter(Context pContext) {
        this.context = pContext;
        items = new ArrayList<>();
    }

    /**
     * Takes the caller's list by reference and redraws all cards.
     */
    public void setItems(ArrayList<BusinessDynamicItemBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void setClickListener(OnLiveClickListener liveClickListener) {
        this.clickListener = liveClickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        // Fallback values for when the invoke type matches no branch: count 0, no marker and the
        // live badge.
        int watchCount = 0;
        int viewerType = 0;
        boolean isLive = true;
        BusinessDynamicItemBean item = items.get(position);
        JsonObject json = item.getLivejson();
        // Cover and title are set before parsing, so they still appear when the JSON step throws.
        viewHolder.coverView.setImageUrl(item.getCover(), ZSImageOptions.withPlaceholder(context, R.drawable.default_small));
        viewHolder.titleView.setText(item.getTitle());
        BaseDelegatedMod mod;
        try {
            // A new Gson with the custom type adapter is built on every bind. That adapter decides
            // which BaseDelegatedMod subclass the JSON becomes, and the casts below rely on that
            // subclass matching the invoke type.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter());
            Gson gson = gsonBuilder.create();
            mod = gson.fromJson(json, BaseDelegatedMod.class);
            // Invoke type 10000 reads the count from the LiveListInfo room and keeps the live
            // badge. Types 10002 and 10005 read a LiveForshow count and show playback. Type 10004
            // reads count and charge type from ForecastInfo when the view type is 10001 and from
            // LiveStatInfo otherwise, and shows live.
            if (mod.getInvokeType() == 10000) {
                watchCount = ((LiveListInfo) mod).getLiveRoom().getWatchCount();
                viewerType = 0;
                isLive = true;
            } else if (mod.getInvokeType() == 10002) {
                watchCount = ((LiveForshow) mod).getWatchCount();
                viewerType = 0;
                isLive = false;
            } else if (mod.getInvokeType() == 10004) {
                if (mod.getViewType() == 10001) {
                    ForecastInfo forecast = (ForecastInfo) mod;
                    watchCount = forecast.getWatchCount();
                    viewerType = forecast.getChargeType();
                } else {
                    watchCount = ((LiveStatInfo) mod).getWatchCount();
                    viewerType = ((LiveStatInfo) mod).getChargeType();
                }
                isLive = true;
            } else if (mod.getInvokeType() == 10005) {
                watchCount = ((LiveForshow) mod).getWatchCount();
                viewerType = 0;
                isLive = false;
            }
            // Charge type 1 shows the pay icon and 3 shows the secret icon. Any other value hides
            // the marker with INVISIBLE, so it keeps its space in the layout.
            if (viewerType == 1) {
                viewHolder.secretView.setImageResource(R.drawable.business_pay_live_icon);
                viewHolder.secretView.setVisibility(View.VISIBLE);
            } else if (viewerType == 3) {
                viewHolder.secretView.setImageResource(R.drawable.business_secret_live_icon);
                viewHolder.secretView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.secretView.setVisibility(View.INVISIBLE);
            }

            viewHolder.stateView.setImageResource(isLive ? R.drawable.business_live_but : R.drawable.business_playback_but);
            // For example, a count of 25 displays as "25 人参与".
            viewHolder.viewerView.setText(watchCount + " 人参与");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try block so a click still resolves to its item when parsing failed.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.business_item_live, parent, false);
        LiveViewHolder viewHolder = new LiveViewHolder(itemView);
        // Set once per holder, since every card shares the same cover ratio of 2.5.
        viewHolder.coverView.setAspectRatio(2.5f);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (!StringUtils.isEmpty(v.getTag())) {
                int position = (int) v.getTag();
                // A tag at or past the current list size passes a null item to the listener.
                if (position < items.size()) {
                    BusinessDynamicItemBean item = items.get(position);
                    if (items != null) {
                        clickListener.onLiveClick(v, item);
                    }
                } else {
                    clickListener.onLiveClick(v, null);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnLiveClickListener {
        void onLiveClick(View view, BusinessDynamicItemBean item);
    }

    final class LiveViewHolder extends RecyclerView.ViewHolder {
        private ZSImageView coverView;
        private ImageView stateView;
        private ImageView secretView;
        private TextView titleView;
        private TextView viewerView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            coverView = (ZSImageView) itemView.findViewById(R.id.iv_business_live_logo);
            titleView = (TextView) itemView.findViewById(R.id.iv_business_live_title);
            stateView = (ImageView) itemView.findViewById(R.id.iv_business_live_state);
            viewerView = (TextView) itemView.findViewById(R.id.iv_business_live_viewer);
            secretView = (ImageView) itemView.findViewById(R.id.iv_business_live_secret);
        }
    }
}
