/*
 * Runs one page of search results inside a host search screen. The host sets the keyword, channel
 * list and sort type, then calls startSearch, which puts a new list view into the container. In
 * the business network app it first sends a community search. That response adds up to ten
 * community rows as list headers, may open a community whose name equals the keyword, and then
 * calls loadResults. loadResults also runs after a failed community search, or directly in other
 * apps. The main results arrive through the list view's data callback, which prepends header lists
 * and may open the first interest titled with the keyword.
 */
package com.veldania.priritor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.special.models.entity.CommunitySearchData;
import com.veldania.priritor.GreenChina.fragments.SearchPage;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.ui.CommCommenListView;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.WebLauncher;

import app.logistics.SearchRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.info.AppUtils;

import http.HttpRequest;
import http.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDataPageFragment extends BaseFragment implements SearchPage {
    /**
     * Id given to the community search request; onHttpResponse switches on it to recognise the
     * response.
     */
    private final int requestType = 10000;
    //搜索关键字，频道列表，排序类型
    private String keyword, channelList, sortType;
    private FrameLayout dataContainer;
    private CommCommenListView listView;
    //实际搜索结果页面类型
    private int pageType;
    /**
     * Filled from index 5 of each main results response and put in front of that page's items.
     */
    private List<BaseListData> headerList;
    //列表数据的服务器请求路径
    private String scriptPath = "search/yunyue.search.content.groovy";
    //圈子搜索请求避免多次出发invoke
    private boolean invokeSuppressed = false;
    //当前有效的圈子搜索请求
    private SearchRequest pendingSearchRequest;

    /**
     * The page type is stored under PAGE_TYPE for onCreate to read back. The caller still has to
     * set keyword, channel list and sort type before startSearch.
     */
    public static SearchDataPageFragment newInstance(int type) {
        SearchDataPageFragment fragment = new SearchDataPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the argument is missing; type 1 makes loadResults also send the app
        // name as sl.
        pageType = getArguments().getInt("PAGE_TYPE", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_search_community_data, container, false);
        // startSearch shows this loading view; it is hidden when main results arrive or when a
        // matching community is opened.
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));

        dataContainer = (FrameLayout) view.findViewById(R.id.searchdataView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each call drops the previous list view and builds a new one, so rows from an earlier search
     * disappear. It reads keyword, channel list and sort type as they are at this moment.
     */
    @Override
    public final void startSearch() {
        loadingHelper.showLoading();
        dataContainer.removeAllViews();
        listView = new CommCommenListView(getActivity(), "");
        // Pull-to-refresh is off; results change only when startSearch is called again.
        listView.refreshListView.setPullToRefreshEnabled(false);
        listView.setOnInvokeListener(new CommCommenListView.OnInvokeListener() {
            @Override
            public final void onInvoke(BaseInvoke invoke) {
                // Every item opened from this list is tagged as coming from search.
                invoke.setClickFrom("search");
            }
        });

        // pendingSearchRequest is replaced on each search. Responses or errors of an older
        // community search then fail the identity check in onHttpResponse and onHttpError and are
        // dropped.
        if (AppUtils.isBusinessNetworkApp()) {
            // Reset so that a community opened during an earlier search does not stop this search
            // from auto-opening an interest.
            this.invokeSuppressed = false;
            SearchRequest searchRequest = new SearchRequest(requestType, this);
            pendingSearchRequest = searchRequest;
            searchRequest.putSearchParams(keyword);
            RequestManager.getInstance().doRequest(searchRequest);
        } else {
            loadResults();
        }


    }

    /**
     * Configures the list view to page the main results from scriptPath and adds it to the
     * container. It needs the listView built by startSearch. sc is always "0", pt carries the
     * channel list and st the sort type.
     */
    private void loadResults(){
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("sc", "0");
        map.put("pt", channelList);
        map.put("st", sortType);
        if (pageType == 1) {
            map.put("sl", AppUtils.getAppName(getActivity()));
        }
        listView.setParams(map);

        listView.setDataCallback(new CommCommenListView.DataCallback() {

            @Override
            public final List getListData(HttpRequest hr) {
                // The response is a positional list: index 0 is the last-page flag, 1 and 2 feed
                // the header rows, 3 holds this page's items and 5 holds items shown before them.
                List<Object> baseListDataList = (List<Object>) hr.getResponse();
                List<BaseListData> data = (List<BaseListData>) baseListDataList.get(3);
                headerList = (List<BaseListData>) baseListDataList.get(5);
                // For example, 2 items at index 5 and 8 at index 3 give a 10-item page with those
                // 2 at positions 0 and 1.
                if (headerList != null && headerList.size() > 0) {
                    data.addAll(0, headerList);
                }
                loadingHelper.hideLoading();
                refreshList();
                // Scans from the top for the first item whose title equals the keyword and whose
                // category is "interest". The break stops at that item whether or not anything was
                // opened.
                if (AppUtils.isBusinessNetworkApp()) {
                    for (int i = 0; i < data.size(); i++) {
                        BaseListData dataBean = data.get(i);
                        String title = dataBean.getTitle();
                        String category = dataBean.getCategory();
                        if (TextUtils.equals(title, keyword) && TextUtils.equals("interest", category)) {
                            // openCommunity sets invokeSuppressed after a community result was
                            // opened, so one search does not open both a community and an
                            // interest.
                            if (!invokeSuppressed) {
                                // 从上到下，第一个匹配的就直接打开
                                if (!WebLauncher.isLogin()) {
                                    WebLauncher.gotoLogin(getContext());
                                } else {
                                    // Invoke type 23 opens the community screen with the item's
                                    // srp id and keyword, and 21 opens the interest page; other
                                    // types open nothing.
                                    if (data.get(i).getInvokeType() == 23) {
                                        InCommunityActivity.invoke(getActivity(), data.get(i).getInvoke().getSrpId(), data.get(i)
                                                .getInvoke().getKeyword(), "", "", "", "", 0L);
                                    } else if (data.get(i).getInvokeType() == 21) {
                                        BaseInvoke bean = data.get(i).getInvoke();
                                        WebLauncher.openInterest(getActivity(), bean.getSrpId(), bean.getKeyword(), bean.getInterestName(), bean.getIconUrl(), bean.getMd5());
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // The returned list includes the prepended items, so the list view shows them as
                // ordinary rows.
                return data;
            }

            @Override
            public final List getHeaderData(HttpRequest hr) {
                // The header rows are the list at index 1. When the list at index 2 is non-empty,
                // it is wrapped into one carousel item with view type 20 and inserted at position
                // 0.
                List<Object> msgList = (List<Object>) hr.getResponse();
                List<BaseListData> msgHeader = (List<BaseListData>) msgList.get(1);
                List<BaseListData> focusHeader = (List<BaseListData>) msgList.get(2);
                if (focusHeader != null && focusHeader.size() > 0) {
                    CrouselItemBean crouselData = new CrouselItemBean();
                    crouselData.setViewType(20);
                    crouselData.setFocus(focusHeader);
                    msgHeader.add(0, crouselData);
                }
                return msgHeader;
            }

            @Override
            public final boolean isLastPage(HttpRequest hr) {
                List<Object> baseListDataList = (List<Object>) hr.getResponse();
                // A true value tells the list view that no further pages exist.
                boolean isFinish = (Boolean) baseListDataList.get(0);
                return isFinish;
            }

            @Override
            public final void onLoadFinished() {
                // Ends the list view's loading state once a page load has finished.
                listView.completeRefresh();
                refreshList();
            }
        });
        listView.setUrl(scriptPath);
        dataContainer.addView(listView);
        // 回到列表顶部
        if (listView != null) {
            if (listView.refreshListView != null) {
                ListView refreshableView = listView.refreshListView.getRefreshableView();
                if (refreshableView != null) {
                    refreshableView.setSelection(0);
                }
            }
        }

    }

    @Override
    public final void pauseList() {
        // listView is null until the first startSearch, so pause and resume do nothing before
        // then.
        if (listView != null) {
            listView.pause();
        }
    }

    public final void refreshList() {
        if (listView != null) {
            listView.completeRefresh();
        }

    }

    @Override
    public final void setKeyword(String searchKeyWord) {
        // Stored only; it takes effect at the next startSearch, and in loadResults and the
        // keyword-match checks.
        keyword = searchKeyWord;
    }

    @Override
    public final void resumeList() {
        if (null != listView) {
            listView.resume();
        }
    }

    @Override
    public final void setChannelList(String channel_list) {
        channelList = channel_list;
    }

    @Override
    public final void setSortType(String sorttype) {
        sortType = sorttype;
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getId()) {
            case requestType: {
                // Ignores a response that belongs to an earlier startSearch.
                if (request != pendingSearchRequest) {
                    break;
                }
                String result = (String) request.getResponse();
                // The community search returns a JSON string that is parsed into
                // CommunitySearchData.
                CommunitySearchData data = new Gson().fromJson(result, CommunitySearchData.class);
                if (data != null) {
                    List<CommunitySearchData.DataBean> results = data.getData();
                    if (results != null && results.size() > 0) {
                        // interval is the index of the last row added as a header, which gets a
                        // divider. With 15 results it is 9, the tenth row; with 4 results it is 3.
                        int interval = results.size() > 10 ? 9 : results.size() - 1;
                        for (int i = 0; i < results.size(); i++) {
                            if (i < 10) { //最多添加十个
                                if (i == interval) {
                                    listView.addHeader(createResultView(results.get(i), true));
                                } else {
                                    listView.addHeader(createResultView(results.get(i), false));
                                }

                            }

                            //判断有没有 与搜索关键字完全匹配的
                            if (TextUtils.equals(results.get(i).getOrganization(), keyword)) {
                                // Each result whose organization equals the keyword is opened,
                                // including results past the first ten. When logged in,
                                // openCommunity sets invokeSuppressed, so the main results loaded
                                // next do not auto-open an interest.
                                loadingHelper.hideLoading();
                                openCommunity(results.get(i));
                            }

                        }

                        // Notifies the list once, after all header rows have been added.
                        listView.notifyHeaderChanged();
                    }
                }

                // Main results load after the community headers, whether or not the community
                // search returned anything.
                loadResults();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        if (request != pendingSearchRequest) {
            return;
        }
        // A failed community search still falls through to the main results.
        loadResults();
    }

    /**
     * Builds one header row for a community result; isInterval makes the divider view visible.
     * Tapping the row opens the community through openCommunity.
     */
    private View createResultView(final CommunitySearchData.DataBean dataBean, boolean isInterval) {
        View searchResultView = View.inflate(getContext(), R.layout.item_search_community_result, null);
        TextView title = (TextView) searchResultView.findViewById(R.id.item_title);
        TextView des = (TextView) searchResultView.findViewById(R.id.item_dec);
        ImageView icon = (ImageView) searchResultView.findViewById(R.id.item_icon);
        ImageView isAuth = (ImageView) searchResultView.findViewById(R.id.iv_has_authenticate_tag);
        ImageView categoryType = (ImageView) searchResultView.findViewById(R.id.iv_category_type);
        View interval = searchResultView.findViewById(R.id.search_header_interval);
        if (isInterval) {
            interval.setVisibility(View.VISIBLE);
        }
        title.setText(dataBean.getOrganization());
        des.setText(dataBean.getSlogan());
        // The authentication badge shows only when is_auth is exactly "1".
        if (TextUtils.equals(dataBean.getIs_auth(), "1")) {
            isAuth.setVisibility(View.VISIBLE);
        } else {
            isAuth.setVisibility(View.GONE);
        }
        //1 行业 2 企业 3 兴趣
        if (TextUtils.equals(dataBean.getCategory_type(), "1")) {
            // For category types other than 1, 2 or 3, the icon keeps the visibility set in the
            // layout.
            categoryType.setImageResource(R.drawable.community_category_type_hangye);
            categoryType.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(dataBean.getCategory_type(), "2")) {
            categoryType.setImageResource(R.drawable.community_category_type_qiye);
            categoryType.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(dataBean.getCategory_type(), "3")) {
            categoryType.setImageResource(R.drawable.community_category_type_xq);
            categoryType.setVisibility(View.VISIBLE);
        }


        // The logo is loaded from its HTTP URL with simple display options.
        PhotoUtils.displayImage(PhotoUtils.UriType.HTTP, dataBean.getLogo_url(), icon, DisplayImageOptions.createSimple());
        searchResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommunity(dataBean);
            }
        });

        return searchResultView;
    }

    /**
     * A logged-out user is sent to login, and invokeSuppressed stays unchanged. Otherwise the
     * search is marked as handled and the circle is entered by its org alias.
     */
    private void openCommunity(final CommunitySearchData.DataBean tags) {
        if (!WebLauncher.isLogin()) {
            WebLauncher.gotoLogin(getContext());
        } else {
            invokeSuppressed = true;
            CircleDialogs.enterCircle(getActivity(), tags.getOrg_alias(), "");
        }
    }
}
