/*
 * Feeds a ViewPager with one image page per ad, looping without end when there are two or more
 * ads. Each page is inflated on demand, shows the ad picture with a placeholder, and reports a tap
 * with the ad and its index in the list. setAds replaces the list and, because every page reports
 * POSITION_NONE, has the pager rebuild all pages.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.uil.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.priritor.special.models.GarsaVanIndexInfo.AdsBean;
import com.veldania.priritor.R;

import java.util.List;

/** The robot-mall banner: one page per ad, endless when there are several; a tap reports the ad. */
public final class BannerAdapter extends PagerAdapter {

    private final Context context;
    private List<AdsBean> ads;
    private OnBannerClickListener listener;

    public BannerAdapter(Context context, List<AdsBean> ads) {
        this.context = context;
        this.ads = ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener l) {
        listener = l;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages, so instantiateItem, which divides by the list size,
        // is never reached then.
        if (ads == null || ads.isEmpty()) {
            return 0;
        }
        // With several ads the count is Integer.MAX_VALUE, so the pager can keep swiping and
        // positions wrap onto the list. A single ad gives one page and no swiping.
        return ads.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a pager position onto an ad, e.g. position 7 with 3 ads gives index 1.
        final int index = position % ads.size();
        final AdsBean ad = ads.get(index);
        View view = LayoutInflater.from(context).inflate(R.layout.yun_auto_viewpager_item, container, false);
        ZSImageView image = (ZSImageView) view.findViewById(R.id.banner_image);
        image.setImageUrl(ad.getImg(), ZSImageOptions.withPlaceholder(context, R.drawable.default_big));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the index into the ad list, not the pager position.
                    listener.onBannerClick(ad, index);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone after notifyDataSetChanged, so setAds redraws pages with the
        // new ads.
        return POSITION_NONE;
    }

    public interface OnBannerClickListener {
        void onBannerClick(AdsBean data, int position);
    }
}
