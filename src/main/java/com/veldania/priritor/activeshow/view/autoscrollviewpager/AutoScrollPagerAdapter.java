/*
 * The adapter keeps its own list and copies the caller's banners into it, so later changes to the
 * caller's list show only after another setImages. Each page is a new ImageView that the shared
 * image loader fills. The pager removes that view again when it drops the page.
 */
package com.veldania.priritor.activeshow.view.autoscrollviewpager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.im.util.DefaultImageOptions;

import java.util.ArrayList;
import java.util.List;

/** The banner pages of a community tab: one image per banner; a tap opens the banner's page. */
public class AutoScrollPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<CommunityBean.CarouselImageListBean> images = new ArrayList<CommunityBean.CarouselImageListBean>();

    public AutoScrollPagerAdapter(Context context, List<CommunityBean.CarouselImageListBean> images) {
        this.context = context;
        setImages(images);
    }

    /**
     * A null list leaves the pager with no banners; either way the pager is told to redraw.
     */
    public void setImages(List<CommunityBean.CarouselImageListBean> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page's key, so identity is all this
        // check needs.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CommunityBean.CarouselImageListBean banner = images.get(position);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(banner.getImage(), view, DefaultImageOptions.defaultOptions);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner without a url ignores taps. Otherwise the web page gets the url under
                // "source_url" and the banner's title under "web_title".
                if (banner.getUrl() != null && banner.getUrl().length() > 0) {
                    context.startActivity(new Intent(context, WebSrcViewActivity.class)
                            .putExtra("source_url", banner.getUrl()).putExtra("web_title", banner.getTitle()));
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
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // new images replace shown ones even at the same position.
        return POSITION_NONE;
    }
}
