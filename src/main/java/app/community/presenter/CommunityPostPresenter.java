/*
 * Drives a paged blog list for one community, using a server time cursor rather than row ids.
 * loadPage sends a blog list request under id 1002, 1003 or 1004; ids 1002 and 1003 first reset
 * the cursor to 0. Gson parses each response body into a CirclePostInfo. Its blog time becomes the
 * next cursor, and its blog list either replaces the adapter's rows or is appended to them,
 * depending on the refresh flags set by loadPage and the interface callbacks. Errors on 1002 and
 * 1003 show the empty view when nothing is listed; errors on 1004 only end load-more.
 */
package app.community.presenter;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.platform.module.CirclePostInfo;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.activeshow.fragment.CommunityFragment;
import com.veldania.priritor.activeshow.view.CommunityPostView;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.net.HttpResponse;

import app.business.request.BlogListRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.List;

public final class CommunityPostPresenter implements CommunityPresenter ,HttpCallback{

    private int page = 1;
    /**
     * 每页加载数量
     */
    private int pageSize = 10;
    private boolean firstLoad = true;
    private boolean refreshClicked = false;
    private boolean noMoreData = false;
    private boolean hasMoreData;
    private boolean refreshing;
    private CommunityFragment fragment;
    private CommunityPostView postView;
    private BaseListAdapter2 listAdapter;
    /**
     * Cursor sent with each request; set to 0 for ids 1002 and 1003, and replaced by the blog time
     * of every parsed response.
     */
    private int blogTime;
    private String communityId;
    private String communityKey;



    public CommunityPostPresenter(CommunityFragment mCommunityFragment, CommunityPostView communityPost) {
        fragment=mCommunityFragment;
        postView=communityPost;
        communityId=mCommunityFragment.getCommunityId();
        communityKey=mCommunityFragment.getCommunityKey();
        listAdapter=communityPost.getAdapter();
    }



    @Override
    public final void loadPage(int actionId) {
        // Shows loading on a first load, or after a refresh click only when the adapter is empty,
        // so a listed page stays visible during a clicked refresh.
        if (firstLoad || (refreshClicked && listAdapter.isEmpty())) firstLoad();
        // Any other actionId sends nothing. Example: after a response with blog time 5000,
        // loadPage(1003) sends cursor 0 while loadPage(1004) sends 5000.
        switch (actionId) {
        case 1002:
        case 1003:
            blogTime = 0;
            // 重置时间后同样发起请求
        case 1004:
            BlogListRequest blogRequest = new BlogListRequest(actionId, this);
            // The app id is looked up from the fragment's context when the request is built.
            blogRequest.addBlogParams(AppInfoUtils.getAppId(fragment.getContext()), blogTime + "",
                    communityKey, communityId);
            RequestManager.getInstance().add(blogRequest);
            break;
        default:
            break;
        }
    }


    /**
     * page is reset here but is not sent by this class's requests; only blogTime pages them.
     */
    @Override
    public final void onPullRefresh(boolean targetStatus) {
        page = 1;
        refreshing = true;
    }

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
        if (postView != null) {
            if (postView.getRefreshView() != null) {
                postView.getRefreshView().onRefreshComplete();
            }
            if (postView.getLoadingView() != null) {
                postView.getLoadingView().setVisibility(View.GONE);
            }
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
     * 处理分页加载
     */
    private void handleResponse(HttpRequest request, int action) {
        // hasMore is read first; the blog time is then taken even when the list is empty, so the
        // cursor moves on with every response.
        HttpResponse response = ((HttpResponse) request.getResponse());
        hasMoreData = response.getBoolean("hasMore");

        CirclePostInfo circlePostInfo = new Gson().fromJson(
            response.getBody(), new TypeToken<CirclePostInfo>() {}.getType());
        List<BusinessDynamicCommunityItemData> newslist = circlePostInfo.getBlogList();
        blogTime = circlePostInfo.getBlogtime();
        // Mode 0 replaces the rows with this page; mode 1 appends and ends load-more. page grows
        // only for non-empty pages.
        if (!newslist.isEmpty()) {
            postView.hideLoading();
            if (action == 0) {
                listAdapter.clear();
                listAdapter.setData(newslist);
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
        if (newslist.size() == 0 && listAdapter.getCount() == 0) {
            postView.showEmpty();
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        int action = request.getRequestId();
        switch (action) {
            case 1002:
            case 1003:
            case 1004:
                // Any of the three ids replaces the list when a refresh or first load is pending,
                // clearing all three flags first; otherwise the page is appended.
                if (refreshing || firstLoad || refreshClicked) {
                    firstLoad = false;
                    refreshing = false;
                    refreshClicked = false;
                    handleResponse(request, 0);
                } else {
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
        // Failures on 1002 and 1003 hide loading, show empty only if nothing is listed and end the
        // refresh; 1004 only ends load-more. The flags stay set, so after a failed refresh the
        // next response still replaces the list.
        int action = request.getRequestId();
        switch (action) {
        case 1002:
        case 1003:
            if (postView != null) {
                postView.hideLoading();

                if (listAdapter.getCount() == 0) {
                    postView.showEmpty();
                }
            }
            hideEmptyState();
            break;
        case 1004:
            postView.finishLoadMore();
            fragment.setLoadingMore(false);
            break;
        default:
            break;
        }

    }

}
