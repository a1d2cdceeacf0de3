/*
 * Shows organisations in a RecyclerView, each row a title plus a logo loaded through Universal
 * Image Loader with memory and disk caching. onCreateViewHolder hands the current click listener
 * to each new holder, which keeps it. For that reason the listener should be set before rows are
 * created. A tap on a row reports the row's check image, its layout position and the matching
 * entry from the adapter's list.
 */
package com.priritor.special.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritor.special.models.entity.CloudChainGuideData;
import com.veldania.priritor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 功能：云链导览布局的适配器
 *  
 */
public final class CloudChainGuideAdapter extends RecyclerView.Adapter {

    private OnGuideItemClickListener itemListener;
    private List<CloudChainGuideData.OrgDetailBean> orgDetails;

    /**
     * 直接创建recycler view的holder
     *
     * @param parent   parent view
     * @param viewType view type
     * @return {@link GuideViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The listener is copied into the holder at creation. Later calls to
        // setOnGuideItemClickListener do not reach holders that already exist.
        return new GuideViewHolder(inflater.inflate(R.layout.item_cloud_chain_guide_list, parent, false), itemListener);
    }

    /**
     * 通过position获取数据对应item Bean,对UI进行数据设置
     *
     * @param holder   item holder
     * @param position position的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
        // A null entry skips binding entirely, so the row is not updated for that position.
        CloudChainGuideData.OrgDetailBean orgDetailBean = orgDetails.get(position);
        if (orgDetailBean != null) {
            guideViewHolder.titleView.setText(orgDetailBean.getOrganization());
            String logoUrl = orgDetailBean.getLogo_url();

            // An empty or null URL skips the image load for this bind.
            if (!TextUtils.isEmpty(logoUrl)) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance().displayImage(logoUrl,
                        guideViewHolder.logoView, options);
            }
        }
    }

    /**
     * @param orgDetailBeans 把item bean实体进行构造传递
     */
    public CloudChainGuideAdapter(List<CloudChainGuideData.OrgDetailBean> orgDetailBeans) {
        this.orgDetails = orgDetailBeans;
    }

    @Override
    public int getItemCount() {
        // orgDetails must not be null, since the count is read straight from it.
        return orgDetails.size();
    }

    /**
     * @param l 条目点击监听
     */
    public void setOnGuideItemClickListener(OnGuideItemClickListener l) {
        itemListener = l;
    }

    /**
     * 条目点击回调
     */
    public interface OnGuideItemClickListener {
        void onGuideItemClick(ImageView checkViewShow, int position, CloudChainGuideData.OrgDetailBean orgDetailBean);
    }

    final class GuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logoView;
        ImageView checkView;
        TextView titleView;

        OnGuideItemClickListener listener;

        public GuideViewHolder(View itemView, OnGuideItemClickListener listener) {
            super(itemView);

            this.listener = listener;

            // The whole row is the click target; the logo and check views get no handler of their
            // own.
            itemView.setOnClickListener(this);

            logoView = (ImageView) itemView.findViewById(R.id.item_cloud_chain_tab_icon);
            checkView = (ImageView) itemView.findViewById(R.id.item_cloud_chain_tab_check);
            titleView = (TextView) itemView.findViewById(R.id.item_cloud_chain_tab_title);
        }

        @Override
        public void onClick(View v) {
            Log.d("111111", "onClick:CloudChainGuideRecycleAdapter ");
            // getLayoutPosition gives the row's current place in the laid-out list. It serves both
            // as the reported position and as the index into orgDetails.
            listener.onGuideItemClick(checkView, getLayoutPosition(), orgDetails.get(getLayoutPosition()));
        }
    }
}
