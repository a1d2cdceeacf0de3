/*
 * Shows a pull-to-refresh feed list for one channel: a first load, pull-down refreshes that merge
 * newer rows on top, and paging when the list is scrolled to the bottom. loadChannel resets the
 * per-channel state and builds a fresh adapter and ListManager. Non-paged categories request the
 * first page from the network right away. Paged categories first fill the list from the local
 * cache through DataLoadTask, then let the SequenceLoader start a network refresh. Every HTTP
 * result comes back through onHttpResponse or onHttpError, which switch on the request id (150001
 * first page, 150002 refresh, 150003 next page). The flags refreshing, pullRefreshing,
 * canLoadMore, hasMore, loadingMore, footerState and tipCount are shared by these paths and decide
 * which request may start next.
 */
package com.veldania.priritor.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.net.AsyncTask;
import com.veldania.priritor.net.NetworkUtils;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.SequenceLoader;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import cache.WebCacheHelper;
import config.AppConfig;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import request.HomeListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own scroll listener, the retry listener of the loading view and the callback
 * of every HTTP request it queues, so all list events and responses meet in this one object.
 */
@SuppressLint("NewApi")
public class HeadlineFragment extends BaseTabFragment implements AbsListView.OnScrollListener,
        LoadingHelper.RefreshListener, HttpCallback {
    /**
     * Static, so it is shared by every instance; the key is category and channelId joined with no
     * separator, and the value is the millisecond time of the last pull refresh, shown in the pull
     * header's "last updated" label.
     */
    static Map<String, String> refreshTimes = new HashMap<String, String>();

    /**
     * Created in loadChannel with an argument of 2, and set to step 0 for non-paged categories;
     * its onLoad either opens the pull header or requests the newest page directly.
     */
    protected SequenceLoader autoRefresher;// 自动刷新控制

    /**
     * Set false by loadChannel; while true, responses and errors only close the pull header and
     * change no data.
     */
    protected boolean stopped;// 请求是否被停止

    protected boolean loadingHome = false;// 是否正在刷新
    private boolean loadingMore;// 是否正在加载更多
    protected Animation tipHideAnim;// 推荐或更新数提示条的隐藏动画
    private Animation tipShowAnim;// 推荐或更新数提示条的显示动画

    /**
     * Guards refreshIfStale so a second refresh cannot start; cleared by a first-page or refresh
     * response, by an error, or by resetRefreshState once an update tip has been hidden.
     */
    boolean refreshing;
    /**
     * Blocks a second pull request while one is in flight; cleared when the pull header reports it
     * has finished or when a response for another channel is dropped.
     */
    boolean pullRefreshing;// 是否正在下拉刷新

    protected TextView recommendTip;// 推荐或更新数提示条
    private TextView titleView;// 标题
    boolean hasMore;// 是否有更多
    protected LoadingHelper statusView;// 刷新中状态界面

    String category;
    long channelId;
    private CFootView footView;
    PullToRefreshListView pullListView;
    /**
     * 0 loading, 1 end of list, 2 error; a tap on the footer only starts a forced refresh when it
     * is 1.
     */
    int footerState;
    BaseListAdapter2 adapter;
    View rootView;
    /**
     * Set in onScroll to the first visible position plus the visible count, so it counts header
     * and footer rows; compared against the adapter count to detect the bottom.
     */
    int lastVisibleIndex = 0;// 最后一条可视ListView item的 index

    ListManager listManager;

    protected ImageLoader dataManager;
    WebCacheHelper homeCache;// 调用缓存方法

    private RequestManager requestManager;
    HomeBallBean channelBall;// 频道

    private String srpId;

    private OrderCacheUtils settings = OrderCacheUtils.getInstance();
    /**
     * "0" when OrderCacheUtils reports offline and "1" otherwise; connectFlag below maps the other
     * way round ("1" when connected). Both are read once, when the fragment object is built.
     */
    private String offlineFlag = OrderCacheUtils.getInstance()
            .isOffline(getContext()) ? "0" : "1";
    private String connectFlag = NetworkUtils.isConnected(
            getContext()) ? "1" : "0";
    /**
     * The pull gesture is only re-enabled after a refresh when this is 0 or less, so a visible tip
     * keeps pulling disabled until it hides.
     */
    protected int tipCount;// 正在显示推荐提示条的数量
    boolean canLoadMore;

    // 广播
    private BroadcastReceiver receiver;
    private boolean showBack = true;// 判断显示不返回键
    /**
     * Read from the arguments; when true, onViewCreated asks for a refresh right after loading the
     * channel.
     */
    private boolean needLoad = false;// 判断显示不立即加载

    /**
     * Any message shows the list and hides the loading view; the cache callback in loadChannel
     * sends one after it puts cached rows in the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            pullListView.setVisibility(View.VISIBLE);
            if (statusView != null) {
                statusView.hideLoading();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack");
            needLoad = getArguments().getBoolean("needLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; the list stays hidden and the loading view shows until data
        // arrives.
        View view = inflater.inflate(R.layout.ydy_headline_fragment, null);
        rootView = view;
        requestManager = RequestManager.getInstance();
        homeCache = WebCacheHelper.getInstance();
        pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_list);
        pullListView.setVisibility(View.GONE);
        statusView = new LoadingHelper(getActivity(),
                view.findViewById(R.id.ll_data_loading));
        statusView.setRefreshListener(this);
        statusView.showLoading();
        titleView = (TextView) view.findViewById(R.id.activity_bar_title);
        titleView.setText("推荐");
        PstripStyles.setTitleBarStyle((RelativeLayout) view.findViewById(R.id.titlebar_tab_ac));
        PstripStyles.setTitleTextStyle(titleView);
        ImageButton button = (ImageButton) view.findViewById(R.id.goBack);
        if (!showBack) {
            button.setVisibility(View.GONE);
        }
        recommendTip = (TextView) view.findViewById(R.id.homepage_recommend);
        // Both animations move 35dp vertically: the show animation slides the tip down from 35dp
        // above, and the hide animation slides up by the same amount; each lasts 500 ms.
        tipShowAnim = new TranslateAnimation(0, 0, -DensityUtils.dip2px(getContext(), 35), 0);
        tipHideAnim = new TranslateAnimation(0, 0, 0, -DensityUtils.dip2px(getContext(), 35));
        tipHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The hide animation is started on rootView, not on the tip; its end hides the tip,
            // lowers tipCount and calls resetRefreshState, which also sets tipCount to 0, clears
            // refreshing and re-enables pulling.
            @Override
            public void onAnimationEnd(Animation animation) {
                recommendTip.setVisibility(View.GONE);
                rootView.clearAnimation();
                tipCount--;
                recommendTip.clearAnimation();
                resetRefreshState();

            }
        });
        tipHideAnim.setDuration(500);
        tipShowAnim.setDuration(500);
        tipShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // Position 0 is the pull header, so positions 1 to getCount() are data rows and anything
        // higher is the footer; with 10 rows, position 11 is the footer and position 10 is the
        // last row.
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long id) {
                // 位置0是下拉刷新头
                if (position != 0) {
                    if (position > HeadlineFragment.this.adapter.getCount()) {// 加载更多项
                        if (footerState == 1) {
                            refreshIfStale(true);
                        }
                    } else {
                        BaseListData item = (BaseListData) adapter.getItemAtPosition(position);
                        // Rows of view type 61 are the marker rows appended after a recommend
                        // refresh; tapping one forces a refresh instead of opening an item.
                        if (item.getViewType() == 61) {
                            refreshIfStale(true);
                        } else {
                            // The row is marked read in memory at once; the database write is done
                            // on a new thread and only for a logged-in user, with the id captured
                            // as a string before the thread starts.
                            item.setHasRead(true);
                            item.getInvoke().setChan(channelBall.getSy_channel());
                            listManager.clickItem(item);
                            final String userId = UserManager.getInstance().getUserId();
                            if (userId != null) {
                                final String dataId = item.getId() + "";
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        homeCache.markRead(userId,
                                                channelId + "",
                                                category,
                                                dataId);
                                    }
                                }).start();
                            }
                            HeadlineFragment.this.adapter.notifyDataSetChanged();
                            MobclickAgent.onEvent(getContext(), "home_item_click");
                        }
                    }
                }
            }
        });

        // showFooterEnd only changes the view when the list already has a footer, so before
        // addFooterView this call normally just sets footerState to 1.
        footView = (CFootView) getActivity().getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footView.init();
        showFooterEnd();
        pullListView.getRefreshableView().addFooterView(footView);

        pullListView.setOnScrollListener(this);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network the pull header is closed at once and a toast is shown.
                // Otherwise pulling is disabled, the refresh time is stored in refreshTimes and a
                // newest-page request is made. Note the argument order: lastID is "0" and the
                // first non-local-top id goes in as indexId.
                listManager.setPullRefresh(true);
                if (adapter != null) {
                    lastVisibleIndex = 0; // 防止监听onScroll时重新加回去
                    refreshing = true;
                    if (!RequestManager.getInstance().isNetworkAvailable(getContext())) {
                        CircleDialogs.showToast(getContext(),
                                R.string.cricle_manage_networkerror);
                        refreshing = false;
                        pullListView.onRefreshComplete();
                    } else if (!pullRefreshing) {
                        pullListView.setPullToRefreshEnabled(false);
                        pullRefreshing = true;
                        String lastId = getLastId();
                        String key = category + channelId;// 内存保存最后刷新时间
                        long currentTimeMillis = System.currentTimeMillis();
                        refreshTimes.put(key, String.valueOf(currentTimeMillis));
                        requestPage(1003, "0", lastId, true);
                    }
                }
            }
        });

        pullListView.setOnRefreshTimeListener(new PullToRefreshBase.OnRefreshTimeListener() {

            @Override
            public void onUpdateTime() {
                if (adapter != null) {
                    String key = category + channelId;
                    // A channel that was never pulled gets an empty string, which
                    // StringUtils.formatTime then formats for the label.
                    String lastTimestemp = refreshTimes.containsKey(key) ? refreshTimes.get(key) : "";
                    lastTimestemp = StringUtils.formatTime(lastTimestemp);
                    pullListView.setLastUpdatedLabel(lastTimestemp);// 设置上次刷新时间
                }
            }
        });

        pullListView.setOnRefreshFinishedListener(new PullToRefreshBase.OnRefreshFinishedListener() {

            @Override
            public void onRefreshFinished() {
                // When an update tip is still showing, pulling stays disabled here;
                // resetRefreshState re-enables it when the tip's hide animation ends.
                if (tipCount <= 0) {
                    pullListView.setPullToRefreshEnabled(true);
                }
                listManager.setPullRefresh(false);
                pullRefreshing = false;
            }
        });
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataManager = ImageLoader.getInstance();
        rootView = view;
        // The channel is built locally with fixed values, so this fragment always shows the same
        // "headline" channel and needs no channel data from the network.
        HomeBallBean homeBallBean = new HomeBallBean();
        homeBallBean.setCategory("headline");
        homeBallBean.setTitle("我的头条");
        homeBallBean.setIsStop(0);
        homeBallBean.setLastFixed(0);
        homeBallBean.setSy_channel("我的头条");
        homeBallBean.setImage("http://img.example/11445500104.png");
        loadChannel(homeBallBean);
        if (needLoad) {
            refreshIfStale(false);
        }
    }

    /**
     * Must run after onCreateView: it uses pullListView, recommendTip and rootView through
     * resetRefreshState. It can be called again, as the broadcast receiver does, and each call
     * drops the old rows by creating a new adapter. srpId falls back to the channel id when the
     * bean has none.
     */
    public final void loadChannel(HomeBallBean homeball) {
        this.channelBall = homeball;
        srpId = channelBall.getSrpId() == null ? channelBall.getId() + ""
                : channelBall.getSrpId();
        channelId = channelBall.getId();
        category = channelBall.getCategory();

        stopped = false;
        pullListView.scrollTo(0, 0);
        tipCount = 0;
        resetRefreshState();
        // 初始化list
        final ListView realListView = pullListView.getRefreshableView();
        realListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        realListView.setDividerHeight(1);
        // 生成断续请求器
        autoRefresher = new SequenceLoader(2, new SequenceLoader.LoadListener() {
            @Override
            public void onLoad() {
                if (pullListView != null && adapter.getCount() > 0) {
                    statusView.hideLoading();
                    pullListView.setRefreshing();
                } else {
                    statusView.showLoading();
                    refreshing = true;
                    requestPage(1003, "0", getLastId(), true);
                }
            }
        });

        adapter = new BaseListAdapter2(getContext(), null);
        listManager = new ListManager(getActivity());
        listManager.bind(adapter, pullListView.getRefreshableView());
        listManager.setCategory(category);
        listManager.setTitle(channelBall.getTitle());
        adapter.setListManager(listManager);
        pullListView.setAdapter(adapter);

        loadingHome = true;
        // Non-paged categories ask the network for the first page (request id 150001) with index
        // "0" and no forced refresh. Paged categories query the cache starting from Long.MAX_VALUE
        // as a string, so the cache query starts from the largest possible id.
        if (!isPagedType(category)) {// 列表立刻请求
            autoRefresher.setStep(0);
            requestPage(1002, "0", "0", false);
            canLoadMore = true;
            loadingMore = false;
            hasMore = true;
            showFooterEnd();
        } else {// 加载第一页
            loadLocalCache("9223372036854775807", new DataCallback() {
                @Override
                public void onLoaded(Object result) {
                    List list = (List) result;
                    List<BaseListData> datas = list;
                    int count = datas == null ? 0 : datas.size();
                    // An empty cache leaves the loading view up; in both cases
                    // autoRefresher.load() then fetches from the network.
                    if (count == 0) {
                        if (statusView != null) {
                            statusView.showLoading();
                        }
                    } else {
                        showFooterEnd();
                        hasMore = true;
                        canLoadMore = true;
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(0);
                    }
                    autoRefresher.load();
                    loadingHome = false;
                }
            });

        }
        // The previous receiver is unregistered before a new one is made; any exception from
        // unregisterReceiver is printed and ignored.
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logout and the push action both rebuild the channel, which unregisters this receiver and
        // registers a fresh one, then run a stale check. ScreenUtils.resetRefreshTimes runs after
        // that check.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.v(getClass().getName(), "收到广播");
                String action = intent.getAction();
                if (action.equals("ACTION_LOGOUT_TO_HOME")) {
                    loadChannel(channelBall);
                    refreshIfStale(false);
                    ScreenUtils.resetRefreshTimes();
                } else if (action.equals("com.tuita.sdk.action.priritor")) {
                    loadChannel(channelBall);
                    refreshIfStale(false);
                    ScreenUtils.resetRefreshTimes();
                } else if (action.equals("HOME_LIST_DELETE")) {
                    // The "time" extra is parsed as a row id; if parsing fails the id stays 0, so
                    // only a row with id 0 could match. Only the first matching row is removed,
                    // and only in the recommend and headline categories.
                    String time = intent.getStringExtra("time");
                    if (adapter != null && (category.equals(HomeBallBean.RECOMMEND) || category.equals(HomeBallBean.HEADLINE))) {
                        long id = 0;
                        try {
                            id = Long.valueOf(time);
                        }catch (Exception e){
                        }
                        List<BaseListData> datas = adapter.getDatas();
                        BaseListData del = null;
                        for(BaseListData d : datas){
                            if (d.getId() == id) {
                                del = d;
                                break;
                            }
                        }
                        if (del != null)
                            adapter.remove(del);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("HOME_LIST_DELETE"); // 只有持有相同的action的接受者才能接收此广播
        filter.addAction("ACTION_LOGOUT_TO_HOME");
        filter.addAction("com.tuita.sdk.action.priritor");
        getContext().registerReceiver(receiver, filter); // 注册自定义动态广播消息
    }

    // 获取列表中第一条非本地置顶数据的id
    public final String getLastId() {
        String lastId = "";
        List<BaseListData> datas = adapter.getDatas();

        if (datas == null) {
            return "0";
        }

        if (datas.size() == 0) {
            lastId = "0";
        } else {
            for (BaseListData data : datas) {
                if (!data.isLocalTop()) {
                    lastId = data.getId() + "";
                    break;
                }
            }
        }
        return lastId;
    }

    /**
     * _pullType 1002 sends the first page (request id 150001), 1003 the newest rows (150002) and
     * 1004 the next page (150003). The "type" and "id" key values go on every request so responses
     * can be matched to the current channel.
     */
    private void requestPage(int _pullType, String lastID, String indexId, boolean refresh) {
        switch (_pullType) {
            case 1002: {
                HomeListRequest request = new HomeListRequest(150001, this);
                request.setParams(category, channelBall.getKeyword(), srpId, "", indexId, channelBall.getInvokeType());
                request.addKeyValue("type", category);
                request.addKeyValue("id", channelId);
                request.setForceRefresh(refresh);
                requestManager.add(request);
            }
            break;
            case 1003://加载最新
                loadingMore = false;
                // 下拉刷新
                if (category.equals("headline")) {
                    MobclickAgent.onEvent(getContext(), "home_headline_pull_down_click");
                } else {
                    MobclickAgent.onEvent(getContext(), "home_pull_down_click");
                }
                // Non-paged categories always ask for the newest rows from index "0", whatever id
                // the caller passed.
                if (!isPagedType(category)) {
                    indexId = "0";
                }
                // The masternews category uses a separate request call unless the app is a custom
                // edition; the request id and callback stay the same, so the response handling is
                // shared.
                if (category.equals("masternews") && !AppConfig.isCustomEdition()) {
                    requestManager.requestMasterNews(150002, category, channelId, lastID, refresh, this, indexId);
                } else {
                    HomeListRequest request = new HomeListRequest(150002, this);
                    request.setParams(category, channelBall.getKeyword(), srpId, lastID, indexId, channelBall.getInvokeType());
                    request.addKeyValue("type", category);
                    request.addKeyValue("id", channelId);
                    request.setForceRefresh(refresh);
                    requestManager.add(request);
                }
                break;
            case 1004:// 加载下一页
                // The network is used only when it is available and loadingMore is false.
                // Otherwise non-paged categories show the error footer and set canLoadMore so the
                // next scroll can retry. Paged categories read the next page from the cache and
                // set loadingMore. That flag stays true until a 1003 call or a first-page or
                // refresh response with more data clears it, so later pages keep coming from the
                // cache until then.
                if (RequestManager.getInstance().isNetworkAvailable(getContext()) && !loadingMore) {
                    if (category.equals("headline")) {
                        MobclickAgent.onEvent(getContext(), "home_headline_pull_up_click");
                    } else {
                        MobclickAgent.onEvent(getContext(), "home_pull_up_click");
                    }
                    showFooterLoading();
                    if (category.equals("masternews") && !AppConfig.isCustomEdition()) {
                        requestManager.requestMasterNews(150003, category, channelId, lastID, refresh, this, indexId);
                    } else {
                        HomeListRequest request = new HomeListRequest(150003, this);
                        request.setParams(category, channelBall.getKeyword(), srpId, lastID, indexId, channelBall.getInvokeType());
                        request.addKeyValue("type", category);
                        request.addKeyValue("id", channelId);
                        request.setForceRefresh(refresh);
                        requestManager.add(request);
                    }
                } else {
                    if (!isPagedType(category)) {// 如果是文化和专题之类，无网提示失败
                        canLoadMore = true;
                        showFooterError();
                    } else {
                        loadingMore = true;
                        showFooterLoading();
                        loadLocalCache(lastID, new DataCallback() {

                            @Override
                            public void onLoaded(Object result) {
                                List list = (List) result;
                                List<BaseListData> datas = list;
                                // An empty cache page ends the list; canLoadMore is set again
                                // either way, so scrolling can call this once more.
                                if (datas == null || datas.size() == 0) {
                                    showFooterEnd();
                                } else {
                                    adapter.addMore(datas);
                                }
                                canLoadMore = true;
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Re-adds the footer when the list has none; the end and error states below only update a
     * footer that is already attached.
     */
    private void showFooterLoading() {
        footerState = 0;
        if (pullListView != null) {
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
            ListView realListView = pullListView.getRefreshableView();
            if (realListView.getFooterViewsCount() == 0) {
                realListView.addFooterView(footView);
            }
        }
    }

    final void showFooterEnd() {
        footerState = 1;
        if (pullListView != null) {
            ListView realListView = pullListView.getRefreshableView();
            if (realListView.getFooterViewsCount() > 0) {
                footView.setVisibility(View.VISIBLE);
                footView.showEnd();
            }
        }
    }

    private void showFooterError() {
        footerState = 2;
        if (pullListView != null) {
            ListView realListView = pullListView.getRefreshableView();
            if (realListView.getFooterViewsCount() > 0) {
                footView.setVisibility(View.VISIBLE);
                footView.showError();
            }
        }
    }

    // PullToRefreshListView刷新
    public final void refreshIfStale(boolean force) {
        HomeBallBean.isEnable(channelBall.getCategory());
        String tag = channelBall.getCategory() + "_" + channelBall.getId();
        boolean requestStale = force ? !refreshing : ScreenUtils.needRefresh(tag) && !refreshing;
        if (requestStale) {
            refreshing = true;
            if (autoRefresher.isFinished() && pullListView != null && adapter.getCount() > 0) {
                pullListView.setRefreshing();
            } else {
                autoRefresher.load();
            }
        }
    }

    /**
     * Needs the views from onCreateView; it hides any tip, re-enables pulling, scrolls to the top
     * and sets tipCount back to 0.
     */
    public final void resetRefreshState() {
        refreshing = false;
        pullListView.setPullToRefreshEnabled(true);
        pullListView.scrollTo(0, 0);
        recommendTip.setVisibility(View.GONE);
        recommendTip.clearAnimation();
        rootView.clearAnimation();
        tipCount = 0;
    }

    @Override
    public void clickRefresh() {
        requestPage(1002, "0", getLastId(), true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 上拉刷新加载下一页条件
        if (adapter != null) {
            int itemsLastIndex = adapter.getCount();
            // itemsLastIndex is never negative, so the test depends on the idle state and the
            // bottom check. Example: 20 rows, first visible 15 and 6 visible gives 21, which is at
            // least 20, so the next page is requested.
            if (itemsLastIndex >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex >= itemsLastIndex) {
                if (canLoadMore) {// 没有正在加载下一页
                    List<BaseListData> datas = adapter.getDatas();
                    // Paging uses the id of the last row, unlike getLastId, which looks at the
                    // top; canLoadMore is cleared first so repeated idle events do not queue
                    // duplicate requests.
                    String lastId = datas == null ? "0"
                            : datas.size() == 0 ? "0"
                            : datas.get(datas.size() - 1).getId() + "";
                    if (hasMore) {
                        canLoadMore = false;
                        requestPage(1004, lastId, "0", true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);// 注销注册的接收者
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onHttpStart(HttpRequest _request) {

    }

    @Override
    public void onHttpResponse(HttpRequest _request) {
        if (stopped) {// 用户已经切换界面
            pullListView.onRefreshComplete();
        } else {
            int id = _request.getRequestId();
            switch (id) {
                case 1002:
                case 1003:
                case 1004:
                case 150001:
                case 150002:
                case 150003:
                    /*
                     * 刚切换频道的时候，刷新和加载更多的加持有相同的channelId,所以用HttpRequest中携带的channelId来标识， 避免上次请求的结果污染本次
                     */
                    long thisid = (Long) _request.getKeyValue("id");
                    Object type = _request.getKeyValue("type");
                    if (thisid != channelId || !category.equals(type)) {
                        pullRefreshing = false;
                        return;
                    }

                    // The response is a four-element list: a Boolean for more data, then the top
                    // rows, the focus rows and the news rows, read in that order by the casts
                    // below.
                    List list = (List) _request.getResponse();

                    boolean hasmore = (Boolean) list.get(0);
                    List<BaseListData> toplist = (List<BaseListData>) list.get(1);
                    List<BaseListData> focusList = (List<BaseListData>) list.get(2);
                    List<BaseListData> newslist = (List<BaseListData>) list.get(3);

                    String key = category + "_" + channelId;
                    // Only paged categories write their news rows to the cache, and saveCache
                    // skips the write when no user is logged in.
                    if (isPagedType(category)) {
                        saveCache(newslist);
                    }

                    switch (id) {
                        case 150001:// 添加数据到列表
                            // The first page replaces the list; without more data, paging stops
                            // and the end footer is shown.
                            addItems(toplist, focusList, newslist);

                            // 此处处理状态页显示状态
                            if (adapter.getCount() == 0) {
                                statusView.showNoData();
                            } else {// 有则一律显示列表
                                statusView.hideLoading();
                            }
                            if (hasmore) {
                                canLoadMore = true;
                                loadingMore = false;
                                hasMore = true;
                            } else {
                                canLoadMore = false;
                                showFooterEnd();
                            }
                            refreshing = false;

                            break;
                        case 150002:// 更新列表
                            pullListView.onRefreshComplete();
                            // size is read before a marker row can be appended, so the tip count
                            // covers only the rows the server returned.
                            int size = newslist.size();
                            // With more data the list is replaced. Otherwise non-paged categories
                            // clear and rebuild the list. Paged categories merge the new rows
                            // above the old ones. For recommend, old markers are removed and a
                            // view type 61 marker is added after the new rows when there are any,
                            // marking where older rows start.
                            if (hasmore) {// 清空列表重新加载
                                addItems(toplist, focusList, newslist);
                                canLoadMore = true;
                                loadingMore = false;
                                hasMore = true;
                            } else {
                                if (!isPagedType(category)) {// 本地刷新
                                    adapter.clear();
                                    addItemsLocalTop(toplist, focusList, newslist, false);
                                    canLoadMore = false;
                                } else {
                                    if (category.equals(HomeBallBean.RECOMMEND)) {// 去除尾帧，本地置顶
                                        removeFooterItems();
                                        if (newslist.size() != 0) {
                                            BaseListData data = new BaseListData();
                                            data.setViewType(61);
                                            newslist.add(data);
                                        }
                                        addItemsLocalTop(toplist, focusList, newslist, false);
                                    } else {
                                        addItemsLocalTop(toplist, focusList, newslist, false);
                                    }
                                }
                            }

                            // 状态页和提示
                            if (isPagedType(category)) {
                                String cat = category;
                                // 显示更新提示
                                if (size > 0) {
                                    String tipString = cat.equals(HomeBallBean.RECOMMEND) ? getString(
                                            R.string.homepage_recommend, size)
                                            : getString(R.string.homepage_update, size);

                                    recommendTip.setText(tipString);
                                    // 如果用户点击快
                                    if ((tipCount <= 0 || rootView.isShown()) && refreshing) {
                                        // 如果是要闻，并且没有更新数或更新达到20条则不显示更新数
                                        if (cat.equals(HomeBallBean.YAOWEN)
                                                && (size <= 0 || size >= 20)) {
                                            refreshing = false;
                                        } else {
                                            // The header is held 35dp down to make room for the
                                            // tip. After 2000 ms the hide animation runs on
                                            // rootView, and its end resets the refresh state; if
                                            // the fragment was stopped in between, the state is
                                            // reset directly.
                                            pullListView.setHeaderScroll(-DensityUtils.dip2px(getContext(), 35));
                                            tipCount++;
                                            recommendTip.setVisibility(View.VISIBLE);
                                            recommendTip.startAnimation(tipShowAnim);
                                            recommendTip.postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    if (stopped) {
                                                        tipCount--;
                                                        resetRefreshState();
                                                    } else {
                                                        if (tipCount > 0) {// 定时隐藏推荐条
                                                            rootView.startAnimation(tipHideAnim);
                                                        }
                                                    }
                                                }
                                            }, 2000);
                                        }
                                    }
                                } else {// 无更新，恢复原始状态
                                    // No new rows: the header returns to 0 and refreshing is
                                    // cleared right away.
                                    pullListView.setHeaderScroll(0);
                                    refreshing = false;
                                }
                            } else {
                                refreshing = false;
                            }

                            if (adapter.getCount() == 0) {
                                statusView.showNoData();
                            } else {
                                statusView.hideLoading();
                                // The refresh time is saved only when the list has rows, under
                                // category_channelId, the same tag refreshIfStale checks.
                                ScreenUtils.saveRefreshTime(key);
                            }
                            break;
                        case 150003:// 加载下一页数据

                            // Reads the more-data flag into the field; without more data the end
                            // footer is shown and paging stops.
                            hasMore = (Boolean) list.get(0);
                            if (newslist.size() > 0) {// 添加数据到列表
                                adapter.addMore(newslist);
                            }
                            if (!hasMore) {// 没有更多，显尾帧
                                showFooterEnd();
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            break;
                    }
                    // After each case, the list is shown if it has rows, read flags are reapplied
                    // from the database for every row, and the adapter is notified.
                    List<BaseListData> datas = adapter.getDatas();
                    if (datas.size() > 0) {
                        pullListView.setVisibility(View.VISIBLE);
                    }
                    markReadStatus(datas);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * The focus rows are wrapped in one carousel row (view type 20) placed at the head of toplist,
     * which changes the caller's list. Example: top [A], focus [F1, F2], news [N1, N2] gives
     * [carousel, A, N1, N2].
     */
    private void addItems(List<BaseListData> toplist, List<BaseListData> focusList, List<BaseListData> newslist) {
        if (focusList != null && focusList.size() > 0) {
            CrouselItemBean bean = new CrouselItemBean();
            bean.setViewType(20);
            bean.setFocus(focusList);
            toplist.add(0, bean);
        }

        adapter.setDatas(newslist);
        adapter.addFirst(toplist);
    }

    /**
     * Unlike addItems, this keeps the existing rows. The carousel is flagged local-top, all rows
     * already flagged local-top are dropped, and then the new news rows and the top rows are added
     * through addFirst, top rows last.
     */
    private void addItemsLocalTop(List<BaseListData> toplist, List<BaseListData> focusList, List<BaseListData> newslist, boolean hasmore) {
        if (focusList != null && focusList.size() > 0) {
            CrouselItemBean bean = new CrouselItemBean();
            bean.setViewType(20);
            bean.setFocus(focusList);
            bean.setLocalTop(true);
            toplist.add(0, bean);
        }

        // 去除顶置栏头标
        List<BaseListData> datas = adapter.getDatas();
        if (datas != null) {
            // The matching rows are collected first and removed afterwards, because removing
            // inside the for-each loop would throw ConcurrentModificationException.
            List<BaseListData> delete = new ArrayList<BaseListData>();
            for (BaseListData d : datas) {
                if (d.isLocalTop()) {
                    delete.add(d);
                }
            }
            for (BaseListData d : delete) {
                datas.remove(d);
            }
            adapter.setDatas(datas);
        }
        adapter.addFirst(newslist);
        // 顶置栏
        adapter.addFirst(toplist);
    }

    /**
     * 去除尾帧
     */
    private void removeFooterItems() {
        List<BaseListData> listItems = adapter.getDatas();
        List<BaseListData> items = new ArrayList<BaseListData>();
        // Removes every view type 61 marker from the list returned by getDatas, using the same
        // collect-then-remove pattern.
        for (BaseListData item : listItems) {
            if (item.getViewType() == 61) {
                items.add(item);
            }
        }
        for (BaseListData item : items) {
            listItems.remove(item);
        }
    }

    private void loadLocalCache(String _lastId, DataCallback callBack) {
        // The cache query is wrapped in a DataLoadTask; its result reaches callBack from
        // onPostExecute.
        DataLoadTask task = new DataLoadTask(callBack);
        task.execute(new String[]{_lastId});
    }

    /**
     * 保存数据到本地数据库
     *
     * @param datas
     */
    private void saveCache(List<BaseListData> datas) {
        int l = datas.size();
        final List<com.veldania.priritor.db.homepage.HomeCacheItem> items = new ArrayList<>(l);

        // Logged-out users get no cache, so the method returns before any write.
        final String userid = UserManager.getInstance().getUserId();
        if (userid == null) {
            return;
        }
        for (int i = 0; i < l; i++) {
            BaseListData it = datas.get(i);
            String dateid = it.getId() + "";
            String data = it.getJsonResource();
            //频道ID_栏目名_数据ID
            String id_type_time = channelId + "_" + channelBall.getCategory() + "_" + dateid;
            com.veldania.priritor.db.homepage.HomeCacheItem item = new com.veldania.priritor.db.homepage.HomeCacheItem(id_type_time, channelId + "", channelBall.getCategory(), dateid, data);
            items.add(item);
        }
        // The write runs on a new thread; items is final and is not touched again after it is
        // built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                homeCache.saveHomeCache(userid, items);
            }
        }).start();
    }

    /**
     * 根据本地数据库，检测当前请求数据是否已读，在listview中标灰显示
     *
     * @param items
     */
    private void markReadStatus(List<BaseListData> items) {
        String userid = UserManager.getInstance().getUserId();
        // When no user is logged in, the method returns and the rows keep the read flags they
        // already have.
        if (userid == null) {
            //未登录返回
            Log.e(getClass().getName(), "userid is null");
            return;
        }
        HashMap<String, com.veldania.priritor.db.homepage.HomeReadItem> map = homeCache.getReadMap(userid);
        for (BaseListData i : items) {
            String id_type_time = channelId + "_" + channelBall.getCategory() + "_" + i.getId();
            com.veldania.priritor.db.homepage.HomeReadItem lis = map.get(id_type_time);
            // isHasRead表示此条数据已读
            if (lis != null && lis.getReadFlag() != null && lis.getReadFlag().equals("1")) {
                i.setHasRead(true);
            } else {
                i.setHasRead(false);
            }
        }
    }

    @Override
    public void onHttpError(HttpRequest _request) {

        if (stopped) {
            pullListView.onRefreshComplete();
        } else {
            int id = _request.getRequestId();
            /*
             * 刚切换频道的时候，刷新和加载更多的加持有相同的channelId,所以用HttpRequest中携带的channelId来标识， 避免上次请求的结果污染本次
             */
            if (id == 1002
                    || id == 1004
                    || id == 1003) {
                long thisid = (Long) _request.getKeyValue("id");
                Object type = _request.getKeyValue("type");
                if (thisid != channelId && !category.equals(type)) {
                    pullRefreshing = false;
                    return;
                }
            }
            // Reset for every error that gets this far, so scrolling can try the next page again.
            canLoadMore = true;
            switch (id) {
                case 150001:
                    // 首次加载
                    if (adapter.getCount() == 0) {
                        statusView.showNetError();
                    } else {
                        statusView.hideLoading();
                    }
                    refreshing = false;
                    break;
                case 150002:// 下拉刷新
                    if (adapter.getCount() == 0) {
                        statusView.showNetError();
                    }
                    refreshing = false;
                    pullListView.onRefreshComplete();
                    break;
                // A failed next page shows a toast and the error footer; footerState becomes 2, so
                // a tap on the footer does not start a refresh.
                case 150003:// 加载更多
                    CircleDialogs.showToast(getContext(),
                            R.string.cricle_manage_networkerror);
                    showFooterError();
                    break;
                default:
                    CircleDialogs.showToast(getContext(),
                            R.string.cricle_manage_networkerror);
                    break;
            }
        }
    }

    /**
     * false for SRP, special-topic, history and yaowen; every other category is paged, cached
     * locally and merged on refresh. type must not be null, since equals is called on it.
     */
    private static boolean isPagedType(String type) {
        return !type.equals(HomeBallBean.SRP)
                && !type.equals(HomeBallBean.SPECIAL_TOPIE)
                && !type.equals(HomeBallBean.HISTORY)
                && !type.equals(HomeBallBean.YAOWEN);
    }

    /**
     * Holds an int that only its toString prints; the parent constructor is given a null Parcel.
     */
    class SavedState extends View.BaseSavedState {
        int value;

        protected SavedState() {
            super((Parcel) null);
        }

        @Override
        public String toString() {
            return "CPriritorTabInner SavedState{" + value + "}";
        }
    }

    public final void setTitle(String meg) {
        // An empty meg, as judged by StringUtils.isEmpty, shows the default title "推荐" instead.
        titleView.setText(StringUtils.isEmpty((Object) meg) ? "推荐" : meg);
    }

    /**
     * 异步加载本地缓存工具
     */
    final class DataLoadTask extends AsyncTask {
        DataCallback<List<BaseListData>> callback;

        public DataLoadTask(DataCallback<List<BaseListData>> callback) {
            this.callback = callback;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return queryLocal((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            List list = (List) result;
            super.onPostExecute(list);
            callback.onLoaded(list);
        }

        /**
         * Logged out, it returns an empty list; if the cache query throws, it returns null. Both
         * callers treat null and empty the same way. At most 20 rows are asked for, starting from
         * params[0].
         */
        private List<BaseListData> queryLocal(String... params) {
            List<BaseListData> homeCacheList = null;
            String userid = UserManager.getInstance().getUserId();
            if (userid == null) {
                // userid为空，直接返回
                Log.e(getClass().getName(), "userid is null");
                return new ArrayList<BaseListData>();
            }
            try {
                homeCacheList = homeCache.getHomeCache(userid, channelBall.getCategory(), channelId + "", params[0], 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return homeCacheList;
        }
    }

    /**
     * Callers pass it raw and cast the result to a list of BaseListData themselves.
     */
    public interface DataCallback<T> {
        public void onLoaded(T data);
    }
}
