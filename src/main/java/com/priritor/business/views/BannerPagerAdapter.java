/*
 * Feeds a ViewPager with image banner pages built from a list of beans. With more than one item
 * the page count is Integer.MAX_VALUE, and instantiateItem folds each pager position back into the
 * list by modulo, so the banner can be swiped without reaching an end. Each page is inflated,
 * sized from the screen width and a fixed width-to-height ratio, loaded with rounded corners, and
 * reports clicks to the listener with its bean and list index.
 */
package com.priritor.business.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.veldania.priritor.R;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.DensityUtils;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {

	private Context context;
	private List<BusinessCarouseImageBean> items;
	/**
	 * Width divided by height; for example a 1000 px wide image gets 1000 / 2.5 = 400 px of
	 * height.
	 */
	private double ratio = 2.5;
	private double currentRatio;
	private int imageWidth;
	private int imageHeight;
	private OnItemClickListener itemClickListener;

	public BannerPagerAdapter(Context context,
			List<BusinessCarouseImageBean> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * A null list keeps the current items, but the pager is notified either way.
	 */
	public final void setItems(List<BusinessCarouseImageBean> items) {
		if (items != null)
			this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// More than one item gives an effectively endless count; one item, an empty list or null
		// gives 1, and in the empty and null cases instantiateItem returns null.
		if (items != null) {
			if (items.size() > 1)
				return Integer.MAX_VALUE;
			else
				return 1;
		}
		return 1;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((RelativeLayout) object);
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, int position) {
		// Stays null, with nothing added to the container, when the list is null or empty or the
		// bean at the position is null.
		View ret = null;
		if (items != null && items.size() > 0) {
			ret = LayoutInflater.from(this.context).inflate(

			R.layout.yun_auto_viewpager_item, null);
			final ZSImageView ivImage = (ZSImageView) ret
					.findViewById(R.id.banner_image);

			// Maps the pager position onto the list, e.g. position 7 with 3 items shows item 1; a
			// negative remainder is shifted up by the list size.
			int pos = position % items.size();
			if (pos < 0)
				pos = pos + items.size();
			final int realPos = pos;

			final BusinessCarouseImageBean item = items.get(pos);
			if (null != item) {

				if (ratio > 0) {
					currentRatio = ratio;
					// Leaves a 12 dp margin on each side of the screen width.
					imageWidth = NetConstants.getScreenWidth()
							- DensityUtils.dipToPx(context, 12.0F) * 2;
					imageHeight = (int) ((double) imageWidth / ratio);

					android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
							imageWidth, imageHeight);
					ivImage.setLayoutParams(lp);
					container.setLayoutParams(lp);
				}

				String picurl = item.getPicurl();
				float roundeffect = 10;
				ivImage.setImageUrl(picurl, ZSImageOptions.withRoundedCorners(context, R.drawable.default_big,
						roundeffect), null);

				ivImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The click reads the items field as it is at click time, so after
						// setItems with a shorter list a stale index is ignored.
						if (realPos >= items.size())
							return;
						BusinessCarouseImageBean item = items.get(realPos);
						if (null != itemClickListener) {
							itemClickListener.onItemClick(item, realPos);
						}
					}
				});

				container.addView(ret, 0, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		return ret;
	}

	public final void setOnItemClickListener(OnItemClickListener l) {
		itemClickListener = l;
	}

	public interface OnItemClickListener {

		void onItemClick(BusinessCarouseImageBean item, int position);
	}

}
