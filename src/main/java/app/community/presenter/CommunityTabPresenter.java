/*
 * Loads the community tab. A first page (id 550001) fills the banner, the header blocks, the
 * my-community and recommend lists, and a content list. Later pages (id 550002) are appended to
 * that content list. The constructor builds the banner and list adapters, hands the list adapter
 * to the fragment and binds an auto-loading list manager to its list view. refresh and loadMore
 * send the requests through CommunityTabRequest, while onHttpResponse and onHttpError push results
 * and states back to the fragment. The cursor for the next page is the id of the last content row
 * with a positive id.
 */
package app.community.presenter;

import android.content.Context;
import android.view.View;

import com.veldania.priritor.activeshow.fragment.CommunityTabFragment;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollPagerAdapter;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.adapter.baselistadapter.ListUtils;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import request2.CommunityTabRequest;

import http.HttpCallback;
import http.HttpRequest;

import java.util.List;

/**
 *标签控制
 */
public final class CommunityTabPresenter implements HttpCallback {
    private static int defaultPage = 1;

    private AutoScrollPagerAdapter bannerAdapter;
    private BaseListAdapter2 listAdapter;
    private CommunityTabFragment tabFragment;
    /**
     * Parts of the last first-page response; contentList also collects every appended page.
     */
    private List<CommunityBean.CarouselImageListBean> carouselImages;
    private List<CommunityBean.HotBlogListBean> hotBlogs;
    private CommunityBean.BannerAdBean bannerAd;
    private List<CommunityBean.MyCommunityListBean> myCommunities;
    private List<HotRecommendItemBean.RecommendListBean> recommendList;
    private List<BaseListData> contentList;
    private Context context;

    /**
     * The list adapter starts with no rows and is filled only by onHttpResponse; the banner
     * adapter reaches the fragment only after the first page arrives.
     */
    public CommunityTabPresenter(CommunityTabFragment fragment) {
        tabFragment=fragment;
        context=fragment.getActivity();
        bannerAdapter = new AutoScrollPagerAdapter(context, null);
        listAdapter = new BaseListAdapter2(context, null);
        tabFragment.setListAdapter(listAdapter);
        ListManager listManager = new ListManager(tabFragment.getActivity());
        listAdapter.setListManager(listManager);
        listManager.setAutoLoadMore(true);
        listManager.bind(listAdapter, tabFragment.getListView());
    }

    /**
     * 刷新
     *
     * @param forceRefresh
     */
    public final void refresh(boolean forceRefresh) {
        // A forced refresh stores the current time under the user's id before asking for the first
        // page; the user id must parse as a long, or parseLong throws.
        if (forceRefresh) {
            KeyValueStore.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()), "community_last_refresh_time",
                    System.currentTimeMillis());
        }
        CommunityTabRequest.requestFirstPage(this, forceRefresh);
    }

    /**
     * 加载更多
     */
    public final void loadMore() {

        // Does nothing until a first page has set contentList. Scans from the end for the first
        // positive id: ids [12, 9, 0] give 9. If no id is positive, the first row's id is sent,
        // and an empty list sends 0.
        if (contentList != null) {
            List<BaseListData> list = contentList;
            long id = 0;
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    id = list.get(i).getId();
                    if (id > 0) {
                        break;
                    }
                }
            }
            CommunityTabRequest.requestNextPage(String.valueOf(id), this);
        }
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 550001:
                if (tabFragment != null) {
                    tabFragment.setRefreshState(false);
                }
                CommunityBean communityTabBean = (CommunityBean) request.getResponse();
                tabFragment.onRefreshComplete();
                tabFragment.getListView().setVisibility(View.VISIBLE);
                tabFragment.hideProgress();
                    tabFragment.setHasMore(communityTabBean.isHasMore());

                carouselImages = communityTabBean.getCarouselImageList();
                hotBlogs = communityTabBean.getHotBlogList();
                bannerAd = communityTabBean.getGuess();
                recommendList = communityTabBean.getRecommendList();
                myCommunities = communityTabBean.getMyCommunityList();
                contentList = communityTabBean.getContentList();
                // True only when the carousel, hot blogs, recommend and content lists are all
                // empty and there is no banner ad; my-community rows are not counted.
                tabFragment.isDataEmpty = ListUtils.isEmpty(carouselImages)
                        && ListUtils.isEmpty(hotBlogs)
                        && ListUtils.isEmpty(recommendList)
                        && ListUtils.isEmpty(contentList)
                        && bannerAd == null;
                tabFragment.setContentList(contentList);
                bannerAdapter.setImages(carouselImages);
                tabFragment.setBannerAdapter(bannerAdapter);
                // 刷新指示器的个数
                if (carouselImages != null && carouselImages.size() > 0) {
                    tabFragment.setIndicatorCount(carouselImages.size());
                }

                if (tabFragment != null) {
                    CommunityTabFragment.setHeaderData(hotBlogs, bannerAd, recommendList);
                }

                tabFragment.setMyCommunities(myCommunities);
                tabFragment.setRecommendList(recommendList);

                // contentList itself is handed to the adapter; later pages are appended to this
                // list and handed over again.
                listAdapter.setData(contentList);
                listAdapter.notifyDataSetChanged();

                tabFragment.onDataLoaded(carouselImages, myCommunities, contentList);

                tabFragment.refreshFinished();

                break;
            case 550002:
                // 加载更多
                CommunityBean nextResult = (CommunityBean) request.getResponse();
                // The more-data flag and the load-more state are updated before the new rows are
                // added.
                tabFragment.setHasMore(nextResult.isHasMore());
                tabFragment.onLoadMoreComplete();
                tabFragment.setLoadingMore(false);
                // Appends to the tab's rows (loadMore reads the last id there), then shows them.
                contentList.addAll(nextResult.getContentList());
                listAdapter.setData(contentList);
                listAdapter.notifyDataSetChanged();
                break;
        }


    }

    @Override
    public final void onHttpError(HttpRequest request) {
        // The error code stays 0 when the request has no response object.
        if (tabFragment != null) {
            tabFragment.hideProgress();
        }
        int errorCode = 0;
        int actionId = request.getRequestId();
        HttpResponse response = (HttpResponse) request.getResponse();

        if (null != response) {
            errorCode = response.getCode();
        }

        switch (actionId) {
            case 550001:
                tabFragment.setRefreshState(false);
                tabFragment.onRefreshComplete();
                // Code 601 ends the refresh without the network error view and leaves list
                // visibility unchanged. Any other code, including 0 when there was no response,
                // hides the list and shows the error. Either way the data is marked empty.
                if (errorCode != 601) {
                    tabFragment.showNetError();
                    tabFragment.getListView().setVisibility(View.INVISIBLE);
                }
                tabFragment.isDataEmpty = true;

                break;
            // A failed next page only ends load-more; contentList and its last id are unchanged,
            // so loadMore asks for the same page again.
            case 550002:
                tabFragment.onLoadMoreComplete();
                tabFragment.setLoadingMore(false);
                break;
        }
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    public final List<CommunityBean.CarouselImageListBean> getCarouselImages() {
        return carouselImages;
    }

    /**
     * 0 before the first page arrives.
     */
    public final int getContentCount() {
        return contentList != null ? contentList.size() : 0;
    }
    public final void notifyListChanged() {
        listAdapter.notifyDataSetChanged();
    }
}
