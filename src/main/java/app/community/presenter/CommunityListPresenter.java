/*
 * Drives a paged community post list: loadPage sends a list request with id 10023, and
 * onHttpResponse feeds the result into the post view's adapter. Three flags decide whether a
 * response replaces the list (mode 0) or is appended to it (mode 1): firstLoad, refreshClicked and
 * refreshing. Each is cleared once a replacing response arrives. The paging cursor is the id of
 * the adapter's last row, or "0" while a refresh is pending or the list is empty. The response is
 * a list whose slot 0 is a more-data flag and whose slots 1 to 3 hold header rows, ads and the
 * page's news rows.
 */
package app.community.presenter;

import android.view.View;

import com.veldania.priritor.activeshow.fragment.CommunityFragment;
import com.veldania.priritor.activeshow.view.CommunityPostView;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;

import request2.CommunityListRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.List;

public final class CommunityListPresenter implements CommunityPresenter, HttpCallback {

    /**
     * Page counter sent with each request; reset to 1 by onPullRefresh and raised by one after
     * each response that carries rows.
     */
    private int page = 1;
    /**
     * 每页加载数量
     */
    private int pageSize = 10;
    /**
     * True until the first replacing response is handled or onFirstLoadDone runs; while true,
     * loadPage shows the loading view and forces refresh state.
     */
    private boolean firstLoad = true;
    private boolean refreshClicked = false;
    private boolean noMoreData = false;
    /**
     * Copied from slot 0 of each 10023 response and returned by hasMore.
     */
    private boolean hasMoreData;
    /**
     * Set by onPullRefresh; makes getMinID return "0" and makes the next response replace the
     * list.
     */
    private boolean refreshing;
    private CommunityFragment fragment;
    private CommunityPostView postView;
    private BaseListAdapter2 listAdapter;
    private String communityId;
    private String communityKey;



    /**
     * The community id, key and adapter are read once here, so later changes to them on the
     * fragment or view are not seen by this presenter.
     */
    public CommunityListPresenter(CommunityFragment mCommunityFragment, CommunityPostView communityPost) {
        fragment=mCommunityFragment;
        postView=communityPost;
        communityId=mCommunityFragment.getCommunityId();
        communityKey=mCommunityFragment.getCommunityKey();
        listAdapter=communityPost.getAdapter();
    }



    /**
     * The actionId argument is not read. On a first load or after a refresh click, this shows
     * loading and calls onPullRefresh, so page is 1 and the cursor is "0". Otherwise paging
     * continues: after two pages of 10 rows with no refresh pending, page is 3 and the cursor is
     * the id of row 20.
     */
    @Override
    public final void loadPage(int actionId) {
        if (firstLoad || refreshClicked ) {
            firstLoad();
            onPullRefresh(true);
        }
            CommunityListRequest blogRequest = new CommunityListRequest(10023, this);
            String time = getMinID();
            blogRequest.putListParams(communityId, time, page, pageSize,communityKey);
            RequestManager.getInstance().add(blogRequest);
    }


    /**
     * targetStatus is ignored; resets page to 1 and marks a refresh so the next response replaces
     * the list.
     */
    @Override
    public final void onPullRefresh(boolean targetStatus) {
        page = 1;
        refreshing = true;
    }

    /**
     * Only records the click; loadPage then shows loading and resets paging on its next call.
     */
    @Override
    public final void onClickRefresh(boolean targetStatus) {
        refreshClicked = true;
    }

    @Override
    public final void onFirstLoadDone(boolean targetStatus) {
        firstLoad = false;
    }

    /**
     * 加载完毕，隐藏loading界面
     */
    private void hideEmptyState() {
        // Ends the pull-to-refresh animation and hides the loading view; called after each 10023
        // response and error.
        if (postView != null) {
            postView.getRefreshView().onRefreshComplete();
            postView.getLoadingView().setVisibility(View.GONE);
        }
    }

    private void firstLoad() {
        postView.showLoading();
    }

    @Override
    public final boolean hasMore() {
        return hasMoreData;
    }

    /**
     * 获取分页加载的最后一条id
     */
    private String getMinID() {
        // Returns "0" when there is no adapter, a refresh is pending or the adapter has no rows;
        // otherwise the last row's id, e.g. "457" when that row has id 457.
        String time = "0";
        if (listAdapter == null) {
            return time;
        }
        if (refreshing) {
            return time;
        }
        List<BaseListData> listInfo = listAdapter.getData();
        if (listInfo == null) {
            return time;
        }
        int size = listInfo.size();
        if (size == 0) {
            return time;
        } else {
            BaseListData item = listInfo.get(size - 1);
            time = "" + item.getId();
        }
        return time;
    }

    /**
     * 处理分页加载
     */
    private void handleResponse(HttpRequest request, int action) {
        // Slot 1 holds header rows, slot 2 ads and slot 3 the page's rows. Mode 0 clears the
        // adapter and puts the headers ahead of the rows; mode 1 appends the rows and ends the
        // load-more state.
        List<Object> dataInfo = (List) request.getResponse();
        List<BaseListData> indexListInfo = (List) dataInfo.get(1);
        List<BaseListData> adList = (List<BaseListData>)dataInfo.get(2);
        List<BaseListData> newslist = (List) dataInfo.get(3);
        dataInfo.get(4);
        // An empty page changes no rows and does not advance page.
        if (!newslist.isEmpty()) {
            postView.hideLoading();
            if (action == 0) {
                listAdapter.clear();
                // Ads are wrapped into one carousel item (view type 20) and inserted at the head
                // of the header list, which goes ahead of the news.
                if (adList != null && adList.size() > 0 ) {
                    CrouselItemBean crouselItemBean = new CrouselItemBean();
                    crouselItemBean.setViewType(20);
                    crouselItemBean.setFocus(adList);
                    indexListInfo.add(0,crouselItemBean);
                }
                listAdapter.setData(newslist);
                listAdapter.addFirst(indexListInfo);
            } else {
                postView.finishLoadMore();
                fragment.setLoadingMore(false);
                listAdapter.addData(newslist);
            }
            page++;
        }
        // 下来终点之后的动作
        if (newslist == null || newslist.isEmpty() || newslist.size() < pageSize) {
            noMoreData = true;
            if (listAdapter.getCount() != 0) {
                postView.finishLoadMore();
            }
        }
        // Shows the empty view only when both this page and the whole adapter are empty.
        if (newslist.size() == 0 && listAdapter.getCount() == 0) {
            postView.showEmpty();
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        // The more-data flag is read before handleResponse, so hasMore is current even for an
        // empty page. The flags are cleared before handleResponse(…, 0) runs.
        int action = request.getRequestId();
        switch (action) {
        case 10023:
            List list = (List) request.getResponse();
            hasMoreData = (Boolean) list.get(0);
                if (refreshing || firstLoad || refreshClicked ) {
                    firstLoad = false;
                    refreshing = false;
                    refreshClicked = false;
                    handleResponse(request, 0);
                } else {
                    //底部加载，加载更多
                    handleResponse(request, 1);
                }
                hideEmptyState();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    @Override
    public final void onHttpError(HttpRequest request) {
        // A failed 10023 request swaps loading for the empty view whatever the adapter holds and
        // clears load-more. Page and the flags are left as they were, so the next loadPage sends
        // the same request again.
        int action = request.getRequestId();
        switch (action) {
        case 10023:
            if (postView != null) {
                postView.hideLoading();
                    postView.showEmpty();
            }
            fragment.setLoadingMore(false);
            hideEmptyState();
            break;
        default:
            break;
        }
    }

}
