/*
 * Loads a paged ranking list into a ContentFragment's adapter. loadData builds a live-list request
 * when rankListType is 1, or a user live-list request when it is 0, and queues it with the load
 * type as its request id. onHttpResponse reads back hasMore and the group list. It replaces the
 * adapter data on a first load or refresh, appends it on load-more, then stops the refresh
 * spinner. Type 1 pages by a page counter plus the last item's id, and type 0 by the last live
 * item's sort info.
 */
package app.request;

import android.content.Context;

import com.priritor.platform.fragment.ContentFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.im.util.ImUserUtils;
import com.veldania.priritor.live.bean.LiveItemBean;
import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.utils.ToastUtils;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

public final class RankListPresenter implements HttpCallback {
    private Context context;
    /**
     * Exposed through canPushLoad(); disablePushLoad clears it, and each finished or failed
     * load-more sets it again.
     */
    private boolean canPushLoad = true;
    private RankListView view;
    private ContentFragment fragment;
    private BaseListAdapter2 adapter;
    private PersonPageParam param;
    private int imUid;
    /**
     * 1 selects the paged live list and 0 the user live list; any other value makes loadData queue
     * nothing.
     */
    private int rankListType;
    private String tagKey;
    private boolean hasMore;
    private int pageSize = 10;
    /**
     * Last live-list page requested: reset to 1 on a first load or refresh, raised before each
     * load-more and lowered again when one fails.
     */
    private int page = 1;

    public RankListPresenter(Context mContext, PersonPageParam param, int rankListType, ContentFragment contentFragment) {
        this.context = mContext;
        this.param = param;
        this.rankListType = rankListType;
        this.view = contentFragment;
        this.fragment = contentFragment;
        this.adapter = contentFragment.getAdapter();
        // If the IM uid lookup throws, the error is printed and imUid stays 0.
        try {
            imUid = ImUserUtils.getImUid(this.param.getViewerUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loadType: 2022 首次加载, 2023 下拉刷新, 2024 上拉加载更多
    public void loadData(int loadType) {
        switch (rankListType) {
            case 1:
                LiveListRequest liveRequest = new LiveListRequest(loadType, this);
                switch (loadType) {
                    case 2022:
                    case 2023:
                        // First loads and refreshes start again from page 1 with a page id of 0.
                        page = 1;
                        liveRequest.setParams(param.getViewerUid(), tagKey, param.getInterest_id(), imUid, page, pageSize, 0);
                        break;
                    case 2024:
                        // Load-more sends the id of the last item in the adapter, or 0 when the
                        // adapter is missing or empty.
                        long pageId = 0;
                        if (adapter != null) {
                            List<BaseListData> groupList = adapter.getData();
                            if (groupList != null && groupList.size() != 0) {
                                pageId = groupList.get(groupList.size() - 1).getId();
                            }
                        }
                        // The page is incremented before it is sent, so pages 2, 3, 4 go out on
                        // successive load-mores after the first page.
                        liveRequest.setParams(param.getViewerUid(), tagKey, param.getInterest_id(), imUid, ++page, pageSize, pageId);
                        break;
                    // Unknown load types return before any request is queued.
                    default:
                        return;
                }
                RequestManager.getInstance().addRequest(liveRequest);
                break;
            case 0:
                UserLiveListRequest userRequest = new UserLiveListRequest(loadType, this);
                // First load and refresh send null sort info. Load-more uses the last item's sort
                // info only when that item is a LiveItemBean, and null otherwise.
                LiveSortInfo sortInfo = null;
                switch (loadType) {
                    case 2022:
                    case 2023:
                        userRequest.setParams(param.getViewerUid(), sortInfo);
                        break;
                    case 2024:
                        List<BaseListData> data = adapter.getData();
                        if (data != null && data.size() > 0) {
                            BaseListData bean = data.get(data.size() - 1);
                            if (bean instanceof LiveItemBean) {
                                sortInfo = ((LiveItemBean) bean).getSortInfo();
                            }
                        }
                        userRequest.setParams(param.getViewerUid(), sortInfo);
                        break;
                    default:
                        return;
                }
                RequestManager.getInstance().addRequest(userRequest);
                break;
        }

    }

    /**
     * Reflects the hasMore flag from the latest successful response.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public boolean canPushLoad() {
        return canPushLoad;
    }

    public void disablePushLoad(boolean disable) {
        this.canPushLoad = false;
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // The response is a list whose element 0 is the hasMore boolean and element 1 the group
        // list; the load type is recovered from the request id.
        List<Object> list = (List<Object>) request.getResponse();
        switch (request.getRequestId()) {
            case 2022:
            case 2023:
            case 2024:
                this.hasMore = (boolean) list.get(0);
                List groupList = (List) list.get(1);
                int loadType = request.getRequestId();
                // When there are no more pages, footer loading stops for every load type.
                if (!hasMore) {
                    view.stopLoading();
                }
                switch (loadType) {
                    case 2022:
                    case 2023:
                        // A first load or refresh with items clears the adapter and replaces its
                        // data. An empty or null list shows the empty state and leaves the old
                        // data in place.
                        if (groupList != null && groupList.size() > 0) {
                            view.showList();
                            adapter.clearData();
                            if (groupList == null) {
                                groupList = new ArrayList();
                            }
                            adapter.setData(groupList);
                        } else {
                            view.showEmpty();
                        }
                        break;
                    case 2024:
                        // Load-more re-enables the next load-more, stops the footer and appends; a
                        // null list is replaced by an empty one before appending.
                        canPushLoad = true;
                        view.stopLoading();
                        if (groupList == null) {
                            groupList = new ArrayList();
                        }
                        adapter.addData(groupList);
                        break;
                }
                // Runs for every handled id so the list redraws and the pull-to-refresh spinner
                // stops.
                adapter.notifyDataSetChanged();
                view.getRefreshLayout().setRefreshing(false);
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        switch (request.getRequestId()) {
            // A failed first load shows the empty state.
            case 2022:
                view.showEmpty();
                break;
            // A failed refresh shows a short network-error toast when the network is down, and the
            // empty state otherwise.
            case 2023:
                RequestManager.getInstance();
                if (!RequestManager.isNetworkAvailable(fragment.getActivity())) {
                    ToastUtils.makeText(fragment.getActivity(), R.string.network_error, 500);
                    ToastUtils.show();
                } else {
                    view.showEmpty();
                }
                break;
            case 2024:
                // A failed load-more stops the footer and allows another load-more of the same page.
                canPushLoad = true;
                page--;
                view.stopLoading();
                break;
        }
        // Every error, for any id, stops the refresh spinner.
        view.getRefreshLayout().setRefreshing(false);
    }
}
