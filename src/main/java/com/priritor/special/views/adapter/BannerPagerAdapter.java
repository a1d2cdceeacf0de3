/*
 * Supplies banner pages to a ViewPager, each page an inflated item holding one image loaded from
 * the banner list with rounded corners. When there is more than one banner, getCount reports
 * Integer.MAX_VALUE so swiping appears endless, and instantiateItem folds the pager position back
 * into the list by modulo. Each page sizes itself and the container from the screen width and
 * aspectRatio. Taps go to the listener set through setOnBannerClickListener, which receives the
 * banner and its folded index.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.uil.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.priritor.special.models.RaceCarImgInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.net.NetConstants;

import java.util.List;

/**
 * 功能：轮播图Adapter
 *  
 */

public final class BannerPagerAdapter extends PagerAdapter {

	private Context context;
	private List<RaceCarImgInfo> banners;
	// 圆角半径
	private int cornerRadius = 10;
	// 默认显示比例
	private double aspectRatio = 2.5;
	// 图片宽度
	private int imageWidth;
	// 图片高度
	@SuppressWarnings("unused")
	private int imageHeight;
	// 比例
	private double lastRatio;

	// 构造
	public BannerPagerAdapter(Context pContext, List<RaceCarImgInfo> pBanners) {
		this.context = pContext;
		this.banners = pBanners;
	}

	/**
	 * A null list is ignored and the previous list kept, but notifyDataSetChanged still runs, so
	 * the pager redraws either way.
	 */
	public void setBanners(List<RaceCarImgInfo> banners) {
		if (null != banners) {
			this.banners = banners;
		}

		notifyDataSetChanged();
	}

	/**
	 * A null list or a single banner gives a count of 1 and no looping. An empty list also gives
	 * 1, and instantiateItem then returns null for that page.
	 */
	@Override
	public int getCount() {
		// 当且仅当图片数量大于1张时开始循环滚动。
		// 需要循环滚动，可以在getCount()中置返回值为“Integer.MAX_VALUE”，以达到上下无限滑动的效果；
		// 不需要循环滚动，则直接使用“banners.size()”
		return banners != null && banners.size() > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {

		// Removes the page object that instantiateItem returned. The cast assumes that object is a
		// RelativeLayout.
		container.removeView((RelativeLayout) view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = null;
		// With a null or empty list no page is built and null is returned as the page object.
		if (banners != null && banners.size() > 0) {
			view = LayoutInflater.from(context).inflate(R.layout.yun_auto_viewpager_item, null);
			ZSImageView ivImage = (ZSImageView) view.findViewById(R.id.banner_image);
			// 避免数量过少时position大于banners列表
			int item = position % banners.size();
			// Java's % keeps the sign of the left operand, so a negative result is shifted into
			// 0..size-1. For example, -1 % 3 is -1, which becomes 2, while position 7 with 3
			// banners gives 1 directly.
			if (item < 0) {
				item = item + banners.size();
			}
			// The click handler captures this folded index and the list this page was built from,
			// so a later, shorter setBanners list does not put pos out of range.
			final int pos = item;
			final List<RaceCarImgInfo> pageBanners = banners;
			final RaceCarImgInfo entity = banners.get(item);
			if (entity != null) {
				// Height is width divided by aspectRatio: with the default 2.5, a 1080-pixel
				// screen gives 432. The same params are applied to the container, so building each
				// page resizes the whole pager.
				if (aspectRatio > 0) {
					lastRatio = aspectRatio;

					imageWidth = NetConstants.getScreenWidth();
					// 通过比例+宽度算出高度
					imageHeight = (int) (imageWidth / aspectRatio);
					// 设置BannerImage和container的布局尺寸
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
					ivImage.setLayoutParams(params);
					container.setLayoutParams(params);
				}

				String imageUrl = entity.getPicurl();
				ivImage.setImageUrl(imageUrl, ZSImageOptions.withRoundedCorners(context, R.drawable.default_big, cornerRadius), null);

				ivImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RaceCarImgInfo itemData = pageBanners.get(pos);

						if (listener != null) {
							listener.onBannerClick(itemData, pos);
						}
					}
				});

				// Index 0 puts the page first among the container's children. The page is added
				// only when its banner entity is non-null.
				container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		return view;
	}

	/**
	 * 不使用圆角
	 */
	public void disableCornerRadius(int imgRound) {
		this.cornerRadius = 0;
	}

	/**
	 * 设置显示比例，传入的值不生效，比例固定为3
	 *
	 * @param aspectRatio
	 * 显示比例
	 */
	public void setAspectRatio(double aspectRatio) {
		aspectRatio = 3;
		this.aspectRatio = aspectRatio;
	}

	/**
	 * Receives the tapped banner and its index within the list, not the raw pager position.
	 */
	public interface OnBannerClickListener {
		void onBannerClick(RaceCarImgInfo itemData, int position);
	}
	private OnBannerClickListener listener;

	/**
	 * May be set after pages exist, because each click handler reads this field at tap time.
	 */
	public void setOnBannerClickListener(OnBannerClickListener l) {
		listener = l;
	}
}
