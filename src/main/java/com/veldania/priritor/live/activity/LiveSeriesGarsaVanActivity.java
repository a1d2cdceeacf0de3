/*
 * Shows one live series as a pull-to-refresh list whose header carries the series image, title,
 * expandable description, count and follow button, with a pay bar and sale countdown outside the
 * list. Loading is done by LiveSeriesPresenter2, which gets this activity in all three constructor
 * arguments; it reaches the widgets through the getters below and reports back through
 * setLoadDone, showEmptyData, setFootDone, updateHeaderNotice and showLiveView. Requests start at
 * creation, on pull-down, when the list settles at its last row, on the loading helper's retry and
 * after a login result. When launched in the robot-mall page type, the header also holds a notice
 * card that counts down to a scheduled broadcast.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.live.utils.FileUriHelper;
import com.veldania.priritor.live.utils.ItemClickRouter;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.live.utils.LiveShareHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.ExpandableTextView;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import gj.ItemBinder;
import adapter.LiveSeriesAdapter;
import app.live.LiveController;
import app.live.LiveSeriesPresenter2;
import ui.LiveSeriesCallback;
import ui.LiveSeriesView;

import java.util.ArrayList;

/**
 * Acts as its own click, scroll and loading-retry listener as well as the presenter's view and
 * callback, so every user action and every load result is handled in this one class.
 */
public class LiveSeriesGarsaVanActivity extends RightSwipeActivity implements View.OnClickListener, AbsListView.OnScrollListener, LoadingHelper.LoadingListener, LiveSeriesCallback, LiveSeriesView
{
    /**
     * Passed to LiveController.loginFromActivity from the buy button; onActivityResult matches it
     * to reload the series.
     */
    public static final int REQUEST_CODE_DO_LOGIN = 10001;
    public static final int REQUEST_CODE_GO_TO_PAY = 10002;
    private LoadingHelper loadingView;
    PullToRefreshListView listView;
    CFootView footView;
    LiveSeriesAdapter listAdapter;
    LiveSeriesPresenter2 seriesPresenter;
    private ItemBinder itemDecoration;
    private TextView focusButton;        //关注按钮
    private ImageButton backButton;      //返回按钮
    private View shareButton;     //分享按钮
    /**
     * Set by onScroll on every scroll event and compared with the adapter count in
     * onScrollStateChanged to decide whether to load the next page.
     */
    private int lastVisibleIndex;
    /**
     * Holds -1 when the launching intent has no "liveSerieId" extra.
     */
    long liveSerieId;

    private ZSImageView seriesBgView;  //专题图片背景
    private ZSImageView seriesImgMask;  //专题图片遮罩
    private TextView titleTextView;  //主题名称
    private ExpandableTextView describeView;  //专题简介
    private TextView countView;    //直播数量
    private View payBar;    // 支付栏
    private View seriesTimeLayout; // 团购倒计时容器
    private View closeSaleView;
    private TextView salePriceView;
    private TextView priceView;
    private View bugSeriesView;    // 购买专题
    private CountdownView saleCountdown;
    /**
     * Read from the "isowner" extra, 0 when absent; showLiveView only reveals its button when this
     * is 1.
     */
    private int isOwner;
    private String shopImg;
    private String shopName;
    private ImageView dpsyWantLiveView;

    private View titleView;
    private View selfCreateTitleBar;

    private  LinearLayout noticeLayout;
    private View noticeView;
    TextView noticeTitle;
    String noticeNickName;
    /**
     * Latest notice accepted by fillNoticeData; the notice_start click reads its type, title and
     * id.
     */
    private LiveSeriesListResp.LiveNotice liveNotice;
    /**
     * At most one countdown runs at a time, because fillNoticeData cancels the previous timer
     * before it builds a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created with the activity on the main thread, so posted runnables may touch the footer view.
     */
    private Handler handler = new Handler();
    /**
     * Comes from the "pagetype" extra, 0 by default; only the five-argument invoke sets it to
     * PAGE_TYPE_ROBOT_MALL.
     */
    private int pageType;
    /**
     * Set in onStop so that the next onResume refreshes once; false at creation, so the first
     * resume does not reload.
     */
    public boolean isFlush = false;
    public static final int PAGE_TYPE_ROBOT_MALL = 1;

    private View bottomBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_series_detail);
        selfCreateTitleBar = this.findViewById(R.LiveIds.self_create_titlebar);
        titleView = findViewById(R.LiveIds.titleView);
        bottomBar = findViewById(R.LiveIds.ll_bottom_bar);
        backButton = (ImageButton) findViewById(R.LiveIds.goBack);
        shareButton = findViewById(R.LiveIds.series_index_share_imgBtn);
        listView = (PullToRefreshListView) findViewById(R.LiveIds.series_listview);
        // Wraps the ll_data_loading view; it shows progress, the empty view or the network error
        // with retry, and calls clickRefresh through the listener set at the end of onCreate.
        loadingView = new LoadingHelper(this, findViewById(R.LiveIds.ll_data_loading));
        footView = new CFootView(this);
        // The footer must be initialised before it is added below, because setFootLoadding and
        // setFootDone drive its states.
        footView.init();

        ListView refreshableList = listView.getRefreshableView();
        LinearLayout headLayout = (LinearLayout) View.inflate(this, R.layout.series_head_view, null);
        View headItemView = headLayout.findViewById(R.LiveIds.headViewItem);
        pageType = getIntent().getIntExtra("pagetype", 0);
        // The robot-mall layout hides the stock header item and bottom bar, swaps the custom title
        // bar for titleView and appends a notice container that stays hidden until fillNoticeData
        // fills it.
        if (pageType == PAGE_TYPE_ROBOT_MALL) {
            headItemView.setVisibility(View.GONE);

            selfCreateTitleBar.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);

            // noticeLayout, noticeView and noticeTitle exist only in this branch; fillNoticeData
            // dereferences them, which is why updateHeaderNotice checks the page type first.
            noticeLayout = new LinearLayout(getActivity());
            noticeLayout.setOrientation(LinearLayout.VERTICAL);
            noticeLayout.setVisibility(View.GONE);

            noticeView = View.inflate(activity, R.layout.live_my_forshow_live, null);
            noticeTitle = (TextView) noticeView.findViewById(R.LiveIds.notice_title);
            TextView noticeStartView = (TextView) noticeView.findViewById(R.LiveIds.notice_start);
            noticeStartView.setOnClickListener(this);
            noticeStartView.setBackground(DrawableUtils.createRoundedBackground(DrawableUtils.getThemeColor(activity), DrawableUtils.getThemeColor(activity), 10));
            noticeView.setVisibility(View.GONE);
            // The notice row is 50 dp high, converted to pixels for this device.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 50.0F));
            noticeLayout.addView(noticeView, layoutParams);
            headLayout.addView(noticeLayout);
        }

        seriesBgView = (ZSImageView) headLayout.findViewById(R.LiveIds.bg_series_top);
        focusButton = (TextView) headLayout.findViewById(R.LiveIds.series_index_focus_imgBtn);
        seriesImgMask = (ZSImageView) headLayout.findViewById(R.LiveIds.series_image_mask);
        titleTextView = (TextView) headLayout.findViewById(R.LiveIds.tv_series_title);
        describeView = (ExpandableTextView) headLayout.findViewById(R.LiveIds.tv_series_describe);
        countView = (TextView) headLayout.findViewById(R.LiveIds.tv_series_count);
        // The header is added before setAdapter further down; on older Android versions
        // addHeaderView must come before the adapter is set.
        refreshableList.addHeaderView(headLayout);
        // The footer is added once here; setFootDone may remove it and setFootLoadding adds it
        // back when it is missing.
        listView.getRefreshableView().addFooterView(footView);
        // Progress stays on screen until the presenter calls setLoadDone or showEmptyData.
        loadingView.showLoading();
        listView.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        // With a height of 0, the divider colour set just above is never drawn.
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.getRefreshableView().setFooterDividersEnabled(false);

        payBar = findViewById(R.LiveIds.live_series_detail_pay_bar);
        seriesTimeLayout = findViewById(R.LiveIds.layout_series_time);
        saleCountdown = (CountdownView) findViewById(R.LiveIds.sale_countdown);
        closeSaleView = findViewById(R.LiveIds.close_sale);
        salePriceView = (TextView) findViewById(R.LiveIds.tv_series_sale_price);
        priceView = (TextView) findViewById(R.LiveIds.tv_series_price);
        bugSeriesView = findViewById(R.LiveIds.tv_bug_series);
        closeSaleView.setOnClickListener(this);
        bugSeriesView.setOnClickListener(this);

        liveSerieId = getIntent().getLongExtra("liveSerieId", -1);
        isOwner = getIntent().getIntExtra("isowner", 0);
        shopImg = getIntent().getStringExtra("shopimg");
        shopName = getIntent().getStringExtra("shopname");

        // The adapter starts empty; the presenter fills it through getListViewAdapter.
        listAdapter = new LiveSeriesAdapter(this, new ArrayList<BaseDelegatedMod>());
        seriesPresenter = new LiveSeriesPresenter2(this, this, this);

        itemDecoration = new ItemBinder(this);
        // The binder is registered before the adapter is attached, so the first bind already uses
        // it.
        listAdapter.registerItemBinder(itemDecoration);
        listView.setAdapter(listAdapter);

        // First load; clickRefresh sends this same code for retries.
        seriesPresenter.requestSeries(10027);  // 数据获取入口

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (listAdapter != null)
                {
                    // 下拉刷新
                    if (!LoginChecker.isNetworkConnected(activity))
                    {
                        ToastUtils.showToast(activity, getString(R.string.network_error));
                        // Without a request nothing would end the pull, so the indicator is reset
                        // here by hand.
                        listView.onRefreshComplete();
                    }
                    else
                        seriesPresenter.requestSeries(10028);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list places two rows before the data. Raw position 2 becomes 1 after the
                // decrement and maps to item 0, while raw 1 becomes 0 and is ignored.
                // isFastDoubleClick runs first, so even an ignored header tap starts a new
                // two-second window.
                position--;
                if (isFastDoubleClick() || position == 0 || position > listAdapter.getCount()) return;
                BaseDelegatedMod item = listAdapter.getItems().get(position - 1);
                // Clicks on forecast items are tracked before routing; every item type is then
                // routed the same way.
                if (item instanceof ForecastInfo) {
                    LiveShareHelper.trackForecastClick(LiveSeriesGarsaVanActivity.this);
                }
                ItemClickRouter.route(activity, item);
            }
        });

        loadingView.setLoadingListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes once after each stop and resume cycle, then clears the flag so later resumes
        // do not reload again.
        if (seriesPresenter!=null && isFlush) {
            seriesPresenter.refresh();
            isFlush = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFlush = true;
    }

    @Override
    public void onBackPressClick(View v)
    {
        super.onBackPressClick(v);
        // finish() runs after the superclass handler, so the screen closes even if that handler
        // does not.
        finish();
    }

    /**
     * Static, so the throttle is shared by every instance of this activity and lasts for the life
     * of the process.
     */
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // With an accepted click at 0 ms, a click at 1500 ms returns true and leaves the time
        // unchanged, and a click at 2500 ms returns false and becomes the new reference; rejected
        // clicks never extend the window.
        if ( time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        int itemsLastIndex = listAdapter.getCount();
        if (itemsLastIndex < 0)
            return;
        switch (scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            {
                // 滚动到底部
                if (lastVisibleIndex == itemsLastIndex && seriesPresenter.isHasMore())
                {
                    // 如果正在加载更多列表，返回
                    if (seriesPresenter.isLoadingMore())
                    {
                        return;
                    }

                    // Marked before the network check so that a second idle event cannot start a
                    // parallel load; the offline branch clears the mark again.
                    seriesPresenter.setLoadingMore(true);
                    // 检查网络
                    if (!LoginChecker.isNetworkConnected(this))
                    {
                        String networkErrorMsg = getResources().getString(R.string.cricle_manage_networkerror);
                        if (seriesPresenter != null)
                            seriesPresenter.setLoadingMore(false);
                        if (listView != null)
                        {
                            // 提示网络错误，稍后恢复底部状态
                            footView.showMessage(networkErrorMsg);
                            footView.setVisibility(View.VISIBLE);
                            // The error text stays for 1000 ms before the footer goes back to its
                            // done state; an exception there is printed and not thrown.
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        footView.showDone();
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                        return;
                    }
                    if (seriesPresenter != null)
                    {
                        // Next-page request, followed at once by the footer spinner; the presenter
                        // is expected to call setFootDone when the page arrives.
                        seriesPresenter.requestSeries(10029);
                        setFootLoadding();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Index of the last visible data row, counted from 1. With firstVisibleItem 5,
        // visibleItemCount 8 and one footer, the result is 5 + 8 - 2 - 1 = 10, which equals an
        // adapter count of 10 when the last item is on screen. Once setFootDone removes the
        // footer, the subtraction drops to 2 and stays aligned.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 2 - listView.getRefreshableView().getFooterViewsCount();
    }

    public Activity getActivity()
    {
        return this;
    }

    /**
     * The list is hidden while the full-screen loading view shows, so stale rows are not visible
     * behind it.
     */
    public void setLoadding()
    {
        loadingView.showLoading();
        listView.setVisibility(View.GONE);
    }

    @Override
    public void setLoadDone()
    {
        loadingView.hideLoading();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyData()
    {
        // Without a network, the retry-capable error view is shown and any pull in progress is
        // ended; with a network, the result was simply empty.
        if (!LoginChecker.isNetworkConnected(this))
        {
            loadingView.showNetworkError();
            listView.onRefreshComplete();
        }
        else
        {
            loadingView.showEmptyView();
        }
    }

    public void setFootLoadding()
    {
        if (listView != null)
        {
            // Padding is reset before the spinner shows, and the footer is re-added if an earlier
            // setFootDone removed it after the last page.
            footView.setPadding(0, 0, 0, 0);
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
            if (listView.getRefreshableView().getFooterViewsCount() == 0)
                listView.getRefreshableView().addFooterView(footView);
        }

    }

    @Override
    public void setFootDone()
    {
        if (listView != null)
            footView.showDone();

        // The footer is removed only when the presenter reports no further pages, so the end of
        // the list shows no empty footer.
        if (seriesPresenter != null && !seriesPresenter.isHasMore() && listView.getRefreshableView().getFooterViewsCount() > 0)
            listView.getRefreshableView().removeFooterView(footView);
    }

    @Override
    public PullToRefreshListView getListView()
    {
        // These getters hand the presenter the widgets it fills; each returns the field as is.
        return (listView == null) ? null : listView;
    }

    @Override
    public LiveSeriesAdapter getListViewAdapter()
    {
        return (listAdapter == null) ? null : listAdapter;
    }

    @Override
    public long getLiveSerieId()
    {
        return liveSerieId;
    }

    @Override
    public TextView getIbFocus()
    {
        return focusButton;
    }

    @Override
    public ZSImageView getSeriesBg()
    {
        return seriesBgView;
    }

    @Override
    public ZSImageView getSeriesImgMask() {
        return seriesImgMask;
    }

    @Override
    public TextView getBgTitle()
    {
        return titleTextView;
    }

    @Override
    public ExpandableTextView getDescribe()
    {
        return describeView;
    }

    @Override
    public TextView getCount()
    {
        return countView;
    }

    @Override
    public View getLiveSeriesDetailPayBar() {
        return payBar;
    }

    @Override
    public View getLayoutSeriesTime() {
        return seriesTimeLayout;
    }

    @Override
    public CountdownView getSaleCountdown()
    {
        return saleCountdown;
    }

    @Override
    public TextView getSeriesSalePrice() {
        return salePriceView;
    }

    @Override
    public TextView getSeriesPrice() {
        return priceView;
    }

    @Override
    public void updateHeaderNotice(LiveSeriesListResp.LiveNotice notice) {
        // Ignored in the normal page type, where the notice views were never created.
        if (pageType == PAGE_TYPE_ROBOT_MALL) {
            fillNoticeData(notice);
        }
    }

    public void fillNoticeData(final LiveSeriesListResp.LiveNotice notice) {
        // Shown when a notice exists and it has a nickname, a begin time, or both; a notice with
        // an empty nickname and a begin time of 0 hides the card.
        if (notice!=null && !(TextUtils.isEmpty(notice.getNickName()) && notice.getBeginTime()==0)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.VISIBLE);
            // Measured against the server's clock. With begin 1,000,000 ms and server time 820,000
            // ms, 180,000 ms remain, which the text shows as 4 minutes.
            long remaining = notice.getBeginTime() - notice.getServerCurrentTime();
            liveNotice = notice;
            noticeNickName = notice.getNickName();
            // Cancelled before a new timer starts, so repeated notices never leave two timers
            // writing into noticeTitle.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            final String noticeText;
            if (remaining>0) {
                // Both format strings take the nickname for %s; this one also takes the rounded-up
                // minutes for %d.
                noticeText =  String.format("\u6b22\u8fce\u201c%s\u201d\uff0c\u60a8\u7684\u76f4\u64ad\u5373\u5c06\u5728%d\u5206\u949f\u540e\u5f00\u59cb\uff0c\u8bf7\u70b9\u51fb\u53f3\u4fa7\u6309\u94ae\u5f00\u542f\u76f4\u64ad~",
                        noticeNickName, toRemainingMinutes(remaining));

                // Runs for the remaining time and ticks once a minute, refreshing the minute count
                // in the notice text.
                countDownTimer = new CountDownTimer(remaining, 60000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick recomputes the interval from the notice begin time and the
                        // device's current time through FileUriHelper, keyed by
                        // "NOTICE_COUNTDOWN_NAME", rather than using millisUntilFinished.
                        long tempInterval = FileUriHelper.getRemainingMillis(activity,
                                notice.getBeginTime(), System.currentTimeMillis(), "NOTICE_COUNTDOWN_NAME");
                        String tempText = String.format("\u6b22\u8fce\u201c%s\u201d\uff0c\u60a8\u7684\u76f4\u64ad\u5373\u5c06\u5728%d\u5206\u949f\u540e\u5f00\u59cb\uff0c\u8bf7\u70b9\u51fb\u53f3\u4fa7\u6309\u94ae\u5f00\u542f\u76f4\u64ad~",
                                noticeNickName, toRemainingMinutes(tempInterval));
                        noticeTitle.setText(tempText);
                    }

                    @Override
                    public void onFinish() {
                        // At the end the text switches to the started message, the same one shown
                        // at once when no time remains.
                        noticeTitle.setText(String.format("\u6b22\u8fce\u201c%s\u201d\uff0c\u60a8\u7684\u76f4\u64ad\u5df2\u7ecf\u5f00\u59cb\uff0c\u8bf7\u70b9\u51fb\u53f3\u4fa7\u6309\u94ae\uff0c\u5f00\u542f\u76f4\u64ad~",
                                noticeNickName));
                        cancel();
                    }
                };
                countDownTimer.start();
            } else {
                noticeText =  String.format("\u6b22\u8fce\u201c%s\u201d\uff0c\u60a8\u7684\u76f4\u64ad\u5df2\u7ecf\u5f00\u59cb\uff0c\u8bf7\u70b9\u51fb\u53f3\u4fa7\u6309\u94ae\uff0c\u5f00\u542f\u76f4\u64ad~",
                        noticeNickName);
            }
            // The first text appears right away instead of waiting for the timer's first tick.
            noticeTitle.setText(noticeText);
        } else {
            // Hides both the container and the row, so the header collapses when there is no
            // usable notice.
            noticeLayout.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
        }
    }

    private static int toRemainingMinutes(long interval) {
        // Whole minutes rounded up by adding 1 and capped at 60. For example, 180,000 ms gives 3 +
        // 1 = 4, 59,999 ms gives 1, and 7,200,000 ms gives 121, which is capped to 60.
        int min = (int) (interval/1000/60) + 1;
        if (min > 60) {
            min = 60;
        }
        return min;
    }

    /**
     * Opens the normal page type; isowner, shop name and shop image stay unset, so createSeries
     * passes nulls for the shop.
     */
    public static void invoke(Context context, long liveSerieId) {
        Intent intent = new Intent(context, LiveSeriesGarsaVanActivity.class);
        intent.putExtra("liveSerieId", liveSerieId);
        context.startActivity(intent);
    }

    /**
     * Opens the robot-mall page type, where the notice card exists and an owner flag of 1 can
     * reveal the live button.
     */
    public static void invoke(Context context, long liveSerieId, int isOwner, String shopName, String shopImg) {
        Intent intent = new Intent(context, LiveSeriesGarsaVanActivity.class);
        intent.putExtra("liveSerieId", liveSerieId);
        intent.putExtra("isowner", isOwner);
        intent.putExtra("shopname", shopName);
        intent.putExtra("shopimg", shopImg);
        intent.putExtra("pagetype", PAGE_TYPE_ROBOT_MALL);
        context.startActivity(intent);
    }

    @Override
    public void clickRefresh()
    {
        // Retry from the loading helper; skipped while a next-page load is in flight.
        if (seriesPresenter != null && !seriesPresenter.isLoadingMore())
            seriesPresenter.requestSeries(10027);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.LiveIds.goBack)
        {
            onBackPressed();
        }
        else if (v.getId() == R.LiveIds.series_index_share_imgBtn)
        {
            if (seriesPresenter != null)
                seriesPresenter.showShareDialog(this, "Live_Series");
        }
        else if (v.getId() == R.LiveIds.series_index_focus_imgBtn)
        {
            // When LiveSdk reports no support, a login dialog is shown instead of following.
            if (!LiveSdk.isSupported() && seriesPresenter != null)
            {
                seriesPresenter.showLoginDialog();
            }
            else
            {
                if (!LoginChecker.isNetworkConnected(this))
                {
                    ToastUtils.showToast(activity, getString(R.string.network_error));
                    return;
                }
                // Toggles the follow state: when already followed it sends 0, otherwise 1, and
                // tracks the tap either way.
                if (seriesPresenter.isFocused())
                    setFocusState(0);
                else
                    setFocusState(1);

                LiveShareHelper.trackFocus(this, String.valueOf(liveSerieId));
            }
        }
        else if (v.getId() == R.LiveIds.close_sale)
        {
            // Only hides the sale countdown container; the pay bar itself stays.
            seriesTimeLayout.setVisibility(View.GONE);
        }
        else if (v.getId() == R.LiveIds.tv_bug_series)
        {
            // Buying acts only when LiveSdk reports no support, by starting login; the result
            // reloads the series in onActivityResult.
            if (!LiveSdk.isSupported())
            {
                LiveController.loginFromActivity(this, REQUEST_CODE_DO_LOGIN);
            }
        }
        else if (v.getId() == R.LiveIds.notice_start) {
            if (LoginChecker.isNetworkConnected(activity)) {
                if (liveNotice!=null) {
                    // Foreshow type 1 opens PublishLiveActivity2 with an empty first argument, the
                    // notice title and the id as a string; types 2 and 3 open the meeting push
                    // screen; any other type shows a toast.
                    if (liveNotice.getForeshowType() == 1) {
                        PublishLiveActivity2.invoke(activity, "", liveNotice.getTitle(), String.valueOf(liveNotice.getForeshowId()));
                    } else if (liveNotice.getForeshowType() == 2 || liveNotice.getForeshowType() == 3) {
                        LiveMeetingPushActivity.invoke(activity, liveNotice.getForeshowId());
                    } else {
                        ToastUtils.showToast(activity, R.string.tip_app_version_not_higher);
                    }
                }
            } else {
                ToastUtils.showToast(activity, R.string.network_error);
            }
        }
    }

    /**
     * follow receives 1 to follow and 0 to unfollow, as chosen in onClick.
     */
    private void setFocusState(int state)
    {
        if (seriesPresenter != null)
            seriesPresenter.follow(state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the pull-to-refresh code whatever the resultCode; other request codes, such
        // as 10011 from showLiveView, cause no reload here.
        if (requestCode == REQUEST_CODE_DO_LOGIN) {
            seriesPresenter.requestSeries(10028);
        }
    }

    @Override
    public void showLiveView() {
        // The button appears only when the presenter allows it and the page was opened with an
        // owner flag of 1.
        if (seriesPresenter.isLiveViewShown() && isOwner == 1){
            dpsyWantLiveView = (ImageView) findViewById(R.LiveIds.dpsy_want_live);
            dpsyWantLiveView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (LiveSdk.isSupported())
                    {
                        // Opens the meeting publisher with the series id as a string; without
                        // support it starts login with request code 10011 instead.
                        LiveManager.getInstance().openPublishMeetingGarsaVan(LiveSeriesGarsaVanActivity.this,""+liveSerieId);
                    }
                    else
                    {
                        LiveController.loginFromActivity(LiveSeriesGarsaVanActivity.this,10011);
                    }
                }
            });
            dpsyWantLiveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void createSeries() {
        // Passes the series id as a string together with the shop name and image from the intent,
        // which are null when the two-argument invoke started this page.
        seriesPresenter.sendShare("" + liveSerieId, shopName, shopImg);
    }
}
