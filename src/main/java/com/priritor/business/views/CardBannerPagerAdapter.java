/*
 * Feeds a ViewPager with card pages, each an image with a title beneath it, built from a list of
 * beans. A list of more than one item yields a count of one hundred times its size, and each
 * position is folded back into the list by modulo. Each page sizes its image from the screen width
 * and a 2.5 width-to-height ratio, makes the container 75 dp taller than the image, loads the
 * image with rounded corners, sets the title, and reports clicks with the bean and its list index.
 */
package com.priritor.business.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.veldania.priritor.R;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.DensityUtils;

import java.util.List;

public class CardBannerPagerAdapter extends PagerAdapter {

	private Context context;
	private List<BusinessCarouseImageBean> items;
	private double ratio = 2.5;
	private double currentRatio;
	private int imageWidth;
	private int imageHeight;
	private OnCardItemClickListener itemClickListener;

	public CardBannerPagerAdapter(Context context, List<BusinessCarouseImageBean> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<BusinessCarouseImageBean> items) {
		if (items != null)
			this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example 3 items give 300 pages; a single item, an empty list or null gives 1, and in
		// the empty and null cases instantiateItem returns null.
		if (this.items != null) {
			if (this.items.size() > 1)
				return this.items.size() * 100;
			else
				return 1;
		}
		return 1;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		View ret = null;
		if (this.items != null && this.items.size() > 0) {
			ret = LayoutInflater.from(this.context).inflate(R.layout.business_card_auto_vp_item, null);
			final ZSImageView ivImage = (ZSImageView) ret.findViewById(R.id.banner_image);
			TextView tvTitle = (TextView) ret.findViewById(R.id.tv_title);

			// For example position 205 with 3 items maps to item 1; a negative remainder is
			// shifted up by the list size.
			int pos = position % this.items.size();
			if (pos < 0)
				pos = pos + this.items.size();
			// The click handler reads the list this page was built from using this captured
			// index, so a later setItems does not change what the page reports.
			final int realPos = pos;
			final List<BusinessCarouseImageBean> pageItems = this.items;

			final BusinessCarouseImageBean item = this.items.get(pos);
			if (null != item) {

				if (ratio > 0) {
					currentRatio = ratio;
					// With a screen 1080 px wide and 10 dp equal to 30 px, the image is 1020 px
					// wide and 1020 / 2.5 = 408 px high.
					imageWidth = NetConstants.getScreenWidth() - DensityUtils.dipToPx(this.context, 10.0F) * 2;
					imageHeight = (int) ((double) imageWidth / ratio);

					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(imageWidth, imageHeight);
					ivImage.setLayoutParams(lp);

					// The container is the image height plus 75 dp; with 75 dp at 225 px and the
					// 408 px image above, it is 633 px high.
					android.widget.RelativeLayout.LayoutParams lP = new android.widget.RelativeLayout.LayoutParams(imageWidth, imageHeight + DensityUtils.dipToPx(this.context, 75.0F));
					container.setLayoutParams(lP);
				}

				String picurl = item.getPicurl();
				float roundeffect = 10;
				ivImage.setImageUrl(picurl, ZSImageOptions.withRoundedCorners(this.context, R.drawable.default_gray, roundeffect), null);

				ivImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// No bounds check is done here, since realPos was below the size of
						// pageItems when the page was built.
						BusinessCarouseImageBean item = pageItems.get(realPos);
						if (null != itemClickListener) {
							itemClickListener.onItemClick(item, realPos);
						}
					}
				});

				tvTitle.setText(item.getTitle());

				// Added at the front of the container with wrapping size rather than filling it.
				container.addView(ret, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		return ret;
	}

	public void setOnItemClickListener(OnCardItemClickListener l) {
		this.itemClickListener = l;
	}

	public interface OnCardItemClickListener {

		void onItemClick(BusinessCarouseImageBean item, int position);
	}

}
