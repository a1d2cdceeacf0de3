/*
 * Feeds a RecyclerView of channel tiles, each showing an icon from the shared image loader and a
 * title cut to five characters. The caller passes the whole list through setChannels and a
 * listener through setClickListener. onCreateViewHolder picks one of two item layouts from the tag
 * string given to the constructor, and makes the adapter itself the click handler for every row.
 * onBindViewHolder writes each row's position into its view tag so that onClick can map the tapped
 * view back to a channel.
 */
package business.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritor.business.models.BusinessChannelBean;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.StringUtils;

import java.util.ArrayList;

/**
 * @Description: 频道管理adapter
 *
 */
public final class BusinessChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private ArrayList<BusinessChannelBean> channels = new ArrayList<>();

    private OnChannelClickListener clickListener;
    /**
     * Compared in onCreateViewHolder, where only the exact value "BUSINESSADAPTER" selects
     * business_item_channel and any other string selects item_im_business_channel.
     */
    private String adapterTag = "";

    public BusinessChannelAdapter(Context pContext, String TAG) {
        this.context = pContext;
        adapterTag = TAG;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row.
     */
    public void setChannels(ArrayList<BusinessChannelBean> data) {
        this.channels = data;
        notifyDataSetChanged();
    }

    public void setClickListener(OnChannelClickListener businessChannelClickListener) {
        this.clickListener = businessChannelClickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        BusinessChannelBean channel = channels.get(position);

        ImageLoaderUtils.IMAGE_LOADER.displayImage(channel.getIcon(), viewHolder.logoView, ImageLoaderUtils.DEFAULT_OPTIONS);

        // Titles longer than five characters are passed to StringUtils.truncate with a limit of 5.
        // Null or empty titles become an empty string, so a recycled row never keeps the previous
        // title.
        String title = channel.getNav_name();
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 5) {
                title = StringUtils.truncate(title, 5);
            }
        } else {
            title = "";
        }
        viewHolder.titleView.setText(title);

        // onClick reads this tag. It is rewritten on every bind because a recycled view can move
        // to a different position.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(adapterTag.equals("BUSINESSADAPTER")){
            itemView = LayoutInflater.from(context).inflate(R.layout.business_item_channel, parent, false);
        }else{
            itemView = LayoutInflater.from(context).inflate(R.layout.item_im_business_channel, parent, false);
        }
        ChannelViewHolder viewHolder = new ChannelViewHolder(itemView);
        // A single listener, this adapter, serves every row, so rows are told apart only by the
        // position tag.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if(!StringUtils.isEmpty(v.getTag())){
                int position = (int) v.getTag();
                // A tag at or past the current list size passes a null channel to the listener, so
                // listeners must accept null. This can happen, for example, after setChannels with
                // a shorter list but before the rows are rebound.
                if (position < channels.size()) {
                    BusinessChannelBean channel = channels.get(position);
                    if (channels != null) {
                        clickListener.onChannelClick(v, channel);
                    }
                } else {
                    clickListener.onChannelClick(v, null);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public interface OnChannelClickListener {
        void onChannelClick(View view, BusinessChannelBean channel);
    }

    final class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView titleView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_business_channel_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_business_channel_title);
        }
    }
}
