/*
 * RecyclerView adapter that shows sponsor logos loaded from URLs with rounded corners, and sends
 * each sponsor's link URL to a listener when its logo is tapped. It keeps its own list, which
 * setSponsors fills by copying and then notifies.
 */
package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.priritor.special.views.bean.SponsorBean;
import com.veldania.priritor.R;

import java.util.ArrayList;
import java.util.List;

public final class SponsorAdapter extends RecyclerView.Adapter {

	private List<SponsorBean> sponsors;
	private Context context;
	OnSponsorClickListener itemClickListener;

	/**
	 * The list is private and only setSponsors changes it. RoundedBitmapDisplayer(150) rounds the
	 * corners with a 150px radius.
	 */
	public SponsorAdapter(Context context) {
		super();
		this.context = context;
		this.sponsors = new ArrayList<SponsorBean>();
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.showImageOnLoading(R.drawable.news_default_img_c)
				.showImageOnFail(R.drawable.news_default_img_c)
				.showImageForEmptyUri(R.drawable.news_default_img_c).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(150))
				.build();
	}

	public void setOnItemClickListener(OnSponsorClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnSponsorClickListener {
		void onSponsorClick(String url);
	}

	private DisplayImageOptions options;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		View view = View
				.inflate(context, R.layout.bcar_icon_image_item, null);
		SponsorViewHolder holder = new SponsorViewHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		SponsorViewHolder h = (SponsorViewHolder) holder;

		// The item count equals the list size, so any bound position has an entry.
		if (sponsors != null && sponsors.size() > 0) {
			h.logoView.setVisibility(View.VISIBLE);
			String url = sponsors.get(position).getSponsor_logo();
			// Captured per bind, so each logo reports its own sponsor's URL.
			final String clickUrl = sponsors.get(position).getSponsor_url();
			ImageLoader.getInstance().displayImage(url, h.logoView, options);
			h.logoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onSponsorClick(clickUrl);
					}
				}
			});
		}
	}

	public void setSponsors(List<SponsorBean> imageList) {
		// A null or empty list is ignored, so the previous sponsors stay on screen instead of
		// being cleared.
		if (imageList == null || imageList.isEmpty())
			return;
		// Copying the entries means later changes to the caller's list do not affect this adapter.
		this.sponsors.clear();
		this.sponsors.addAll(imageList);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.sponsors.size();
	}

	public final static class SponsorViewHolder extends RecyclerView.ViewHolder {

		ImageView logoView;

		public SponsorViewHolder(View itemView) {
			super(itemView);
			logoView = (ImageView) itemView.findViewById(R.id.iv_image);
		}
	}

}
