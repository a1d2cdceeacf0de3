/*
 * The community tab: a header with a banner, hot blogs, a banner ad and two community lists, above
 * a pull-to-refresh list. A CommunityTabPresenter made in onViewCreated loads it and calls back
 * through the public setters: the list and banner adapters, the dot count, the community rows, the
 * paging flags and the end of each load. Hot blogs and the ad arrive through the static
 * setHeaderData and are drawn only in refreshFinished. The flags hasMore, loadingMore and
 * refreshing together decide when the next page may be requested.
 */
package com.veldania.priritor.activeshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollPagerAdapter;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import app.community.presenter.CommunityTabPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The community tab: a header (banner, hot blogs, the banner ad, the user's and the recommended
 * communities) over the tab's content rows. Its presenter loads the first page on show and on a
 * pull, the next page when the list reaches its end; a tapped community opens its page.
 */
public class CommunityTabFragment extends BaseFragment {

    /** Whether the last first page had nothing to show. */
    public boolean isDataEmpty;

    /**
     * These fields are static, so every instance shares them and they can be set while no view
     * exists. The list starts empty so refreshFinished can loop over it before any data has
     * arrived.
     */
    private static List<CommunityBean.HotBlogListBean> hotBlogs = new ArrayList<CommunityBean.HotBlogListBean>();
    private static CommunityBean.BannerAdBean bannerAd;

    private PullToRefreshListView refreshView;
    private View loadingContainer;
    private LoadingHelper loadingHelper;
    private AutoScrollViewPager banner;
    private LinearLayout indicator;
    private LinearLayout hotLayout;
    private TextView adView;
    private LinearLayout mineLayout;
    private LinearLayout recommendLayout;
    private CommunityTabPresenter presenter;
    private List<BaseListData> contentList;
    /**
     * Set by the presenter through setHasMore and read by the end-of-list listener.
     */
    private boolean hasMore;
    private boolean loadingMore;
    /**
     * True from a pull until refreshFinished; while it is true, reaching the end of the list
     * requests nothing.
     */
    private boolean refreshing;

    /** The header's hot blogs and banner ad of the last page loaded. */
    public static void setHeaderData(List<CommunityBean.HotBlogListBean> hot, CommunityBean.BannerAdBean ad,
            List<HotRecommendItemBean.RecommendListBean> recommend) {
        // A null list becomes an empty one, so refreshFinished needs no null check. A null ad is
        // kept, and refreshFinished then hides the ad view.
        hotBlogs = hot == null ? new ArrayList<CommunityBean.HotBlogListBean>() : hot;
        bannerAd = ad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_list_fragment, container, false);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.community_list);
        loadingContainer = view.findViewById(R.id.community_loading);
        loadingHelper = new LoadingHelper(getActivity(), loadingContainer);
        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the rows. It is added here, before the presenter sets the adapter, because ListView
        // before Android 4.4 rejects headers added after setAdapter.
        View header = inflater.inflate(R.layout.community_tab_header, null);
        banner = (AutoScrollViewPager) header.findViewById(R.id.community_tab_banner);
        indicator = (LinearLayout) header.findViewById(R.id.community_tab_indicator);
        hotLayout = (LinearLayout) header.findViewById(R.id.community_tab_hot);
        adView = (TextView) header.findViewById(R.id.community_tab_ad);
        mineLayout = (LinearLayout) header.findViewById(R.id.community_tab_mine);
        recommendLayout = (LinearLayout) header.findViewById(R.id.community_tab_recommend);
        refreshView.getRefreshableView().addHeaderView(header);
        // Keeps the dots in step with the banner page the user or the auto-scroll moves to.
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
        loadingHelper.setRefreshListener(new LoadingHelper.RefreshListener() {
            @Override
            public void clickRefresh() {
                // Retry shows the spinner again and refreshes with true, as a pull does; the first
                // load in onViewCreated passes false.
                loadingHelper.showLoading();
                presenter.refresh(true);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view) {
                // Marked as refreshing before the request, so reaching the end of the list during
                // the reload is ignored until refreshFinished clears the flag.
                setRefreshState(true);
                presenter.refresh(true);
            }
        });
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // All three must hold: more pages exist, no next-page load is pending, and no
                // refresh is running.
                if (hasMore && !loadingMore && !refreshing) {
                    setLoadingMore(true);
                    presenter.loadMore();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is made only once the views exist, because its callbacks use them. The
        // spinner is shown before the first request.
        presenter = new CommunityTabPresenter(this);
        loadingHelper.showLoading();
        presenter.refresh(false);
    }

    public ListView getListView() {
        return refreshView.getRefreshableView();
    }

    public void setListAdapter(BaseListAdapter2 adapter) {
        refreshView.setAdapter(adapter);
    }

    public void setRefreshState(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void onRefreshComplete() {
        refreshView.onRefreshComplete();
    }

    public void hideProgress() {
        loadingHelper.goneLoading();
        loadingContainer.setVisibility(View.GONE);
    }

    public void showNetError() {
        // The container is shown again because hideProgress may have hidden it earlier.
        loadingContainer.setVisibility(View.VISIBLE);
        loadingHelper.showNetError();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void onLoadMoreComplete() {
        refreshView.onRefreshComplete();
    }

    public void setContentList(List<BaseListData> contentList) {
        this.contentList = contentList;
    }

    public void setBannerAdapter(AutoScrollPagerAdapter adapter) {
        banner.setAdapter(adapter);
        // With no banners the banner is hidden. With one it shows but does not scroll. With two or
        // more, cycling is turned on and auto-scroll starts, with 4000 as both the interval and
        // the start argument.
        banner.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        if (adapter.getCount() > 1) {
            banner.setInterval(4000L);
            banner.setCycle(true);
            banner.startAutoScroll(4000);
        } else {
            banner.stopAutoScroll();
        }
    }

    /** One dot per banner under the banner, the current one marked. */
    public void setIndicatorCount(int count) {
        indicator.removeAllViews();
        // Each dot is 6 dp converted to pixels, with half that as the margin on each side. At
        // density 2.0 that is a 12 px dot with 6 px margins, so dots sit 12 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        // Marks the page already showing, since no page-change event fires for it.
        markIndicator(banner.getCurrentItem());
    }

    private void markIndicator(int position) {
        // The dot at position gets the highlight color and the rest the dim color. A position with
        // no dot, for example when there are no dots at all, marks none.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == position ? 0xFF2D8CF0 : 0x66FFFFFF);
        }
    }

    public void setMyCommunities(List<CommunityBean.MyCommunityListBean> communities) {
        mineLayout.removeAllViews();
        // Old rows go first, so a null list leaves this section empty instead of stale.
        if (communities == null) {
            return;
        }
        for (CommunityBean.MyCommunityListBean community : communities) {
            mineLayout.addView(row(community.getName(), community.getSrpId(), community.getKeyword(), null));
        }
    }

    public void setRecommendList(List<HotRecommendItemBean.RecommendListBean> recommend) {
        recommendLayout.removeAllViews();
        if (recommend == null) {
            return;
        }
        for (HotRecommendItemBean.RecommendListBean item : recommend) {
            // Recommended rows also carry a url, so an item with no srpId opens its page instead
            // of a community.
            recommendLayout.addView(row(item.getTitle(), item.getSrpId(), item.getKeyword(), item.getUrl()));
        }
    }

    /** A row that opens a community (by srpId and keyword) or else a page. */
    private View row(String title, final String srpId, final String keyword, final String url) {
        TextView row = new TextView(getActivity());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(0xFF333333);
        row.setText(title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty srpId wins and opens the community with an empty title, so that
                // screen shows the keyword, and with interest id 0. Otherwise the url is opened.
                if (srpId != null && srpId.length() > 0) {
                    InCommunityActivity.invoke(getActivity(), srpId, keyword, "", "", "", "", 0L);
                } else {
                    openPage(url, null);
                }
            }
        });
        return row;
    }

    private void openPage(String url, String title) {
        // A null or empty url is ignored, so tapping such a row does nothing.
        if (url != null && url.length() > 0) {
            startActivity(new Intent(getActivity(), WebSrcViewActivity.class).putExtra("source_url", url)
                    .putExtra("web_title", title));
        }
    }

    /** The first page is in: shows it, or that there is nothing. */
    public void onDataLoaded(List<CommunityBean.CarouselImageListBean> carousel,
            List<CommunityBean.MyCommunityListBean> mine, List<BaseListData> content) {
        // The no-data state shows only when the flag marks the page as empty and the user has no
        // communities either. Otherwise the views keep what the other callbacks set.
        if (isDataEmpty && (mine == null || mine.isEmpty())) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingHelper.showNoData();
        }
    }

    /** A refresh ended: draws the header's hot blogs and banner ad. */
    public void refreshFinished() {
        // Clearing refreshing here lets the end of the list request the next page again.
        refreshing = false;
        hotLayout.removeAllViews();
        // The hot section is rebuilt from the static data on every refresh, so it reflects the
        // last setHeaderData call.
        for (final CommunityBean.HotBlogListBean blog : hotBlogs) {
            TextView row = new TextView(getActivity());
            row.setText(blog.getTitle());
            row.setTextColor(0xFF333333);
            // This padding is 6 raw pixels, unlike the dp-based sizes used for other rows.
            row.setPadding(0, 6, 0, 6);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(blog.getUrl(), blog.getTitle());
                }
            });
            hotLayout.addView(row);
        }
        if (bannerAd == null) {
            adView.setVisibility(View.GONE);
        } else {
            // The ad is held in a final local so a tap opens the ad drawn now, even if
            // setHeaderData later replaces the static field.
            final CommunityBean.BannerAdBean ad = bannerAd;
            adView.setVisibility(View.VISIBLE);
            adView.setText(ad.getTitle());
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(ad.getUrl(), ad.getTitle());
                }
            });
        }
    }
}
