/*
 * The screen builds a header view and a paged list, then passes itself to LiveSeriesPresenter as
 * the LiveSeriesView. The presenter reads the series id and fills the views through the getters
 * below. Every list load goes through presenter.requestList with a code: 10027 on first load and
 * on retry, 10028 on pull-to-refresh, and 10029 when the list is scrolled to its end. The
 * presenter reports back through setLoadDone, showEmptyData and setFootDone, which switch the
 * LoadingHelper and the footer. Follow and buy taps go to the presenter only when
 * LiveSdk.isSupported(); otherwise they open the sign-in dialog.
 */
package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;
import com.veldania.priritor.live.utils.ItemClickRouter;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.ExpandableTextView;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import adapter.LiveSeriesAdapter;
import app.live.LiveSeriesPresenter;
import gj.ItemBinder;
import ui.LiveSeriesView;

/**
 * A live series (extra "liveSerieId"), as LiveSeriesPresenter fills it: cover, title, text,
 * follow, the paged lives, and for a paid series the pay bar with its sale countdown; "购买系列"
 * asks to pay the series (a signed-in user) or to sign in. The shop's series screen is
 * LiveSeriesGarsaVanActivity.
 */
public class LiveSeriesDetailActivity extends RightSwipeActivity implements View.OnClickListener, LiveSeriesView,
        LoadingHelper.LoadingListener {

    /**
     * Holds -1 when the intent carries no "liveSerieId" extra; the presenter reads it through
     * getLiveSerieId.
     */
    private long liveSerieId;
    private LiveSeriesPresenter presenter;
    private LiveSeriesAdapter listAdapter;
    private PullToRefreshListView listView;
    private LoadingHelper loadingView;
    private CFootView footView;
    private TextView focusButton;
    private ZSImageView seriesBgView;
    private ZSImageView seriesImgMask;
    private TextView titleTextView;
    private ExpandableTextView describeView;
    private TextView countView;

    public static void invoke(Context context, long liveSerieId) {
        Intent intent = new Intent(context, LiveSeriesDetailActivity.class);
        intent.putExtra("liveSerieId", liveSerieId);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context or a service.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_series_detail);
        // The -1 default reaches the presenter unchanged if the caller gave no id.
        liveSerieId = getIntent().getLongExtra("liveSerieId", -1);
        listView = (PullToRefreshListView) findViewById(R.LiveIds.series_listview);
        loadingView = new LoadingHelper(this, findViewById(R.LiveIds.ll_data_loading));
        footView = new CFootView(this);
        footView.init();
        // The header is inflated with no parent because ListView.addHeaderView attaches it. Its
        // views are cached in fields, unlike the pay-bar views, which live in the activity layout.
        LinearLayout head = (LinearLayout) View.inflate(this, R.layout.series_head_view, null);
        seriesBgView = (ZSImageView) head.findViewById(R.LiveIds.bg_series_top);
        seriesImgMask = (ZSImageView) head.findViewById(R.LiveIds.series_image_mask);
        focusButton = (TextView) head.findViewById(R.LiveIds.series_index_focus_imgBtn);
        titleTextView = (TextView) head.findViewById(R.LiveIds.tv_series_title);
        describeView = (ExpandableTextView) head.findViewById(R.LiveIds.tv_series_describe);
        countView = (TextView) head.findViewById(R.LiveIds.tv_series_count);
        // Final so the item-click listener can read the header count at click time.
        final ListView list = listView.getRefreshableView();
        // Header and footer are added before setAdapter, which older ListView versions require.
        // Because of them, list positions are offset from adapter indexes.
        list.addHeaderView(head);
        list.addFooterView(footView);
        listAdapter = new LiveSeriesAdapter(this, new ArrayList<BaseDelegatedMod>());
        listAdapter.registerItemBinder(new ItemBinder(this));
        listView.setAdapter(listAdapter);
        // Created only after every view field is set, because the presenter reaches the views
        // through this activity's getters.
        presenter = new LiveSeriesPresenter(this, this);

        findViewById(R.LiveIds.goBack).setOnClickListener(this);
        findViewById(R.LiveIds.series_index_share_imgBtn).setOnClickListener(this);
        findViewById(R.LiveIds.close_sale).setOnClickListener(this);
        findViewById(R.LiveIds.tv_bug_series).setOnClickListener(this);
        focusButton.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.requestList(10028);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions count the header row. With one header, position 1 maps to
                // index 0. A click on the footer gives index == getCount(), which the bounds check
                // skips.
                int index = position - list.getHeaderViewsCount();
                if (index >= 0 && index < listAdapter.getCount()) {
                    ItemClickRouter.route(LiveSeriesDetailActivity.this, listAdapter.getItem(index));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible row reaches the total row count. For example, first
                // 5 plus visible 6 reaches total 11. The total includes the header and footer, so
                // the request goes out when the footer comes into view.
                if (total > 0 && first + visible >= total && presenter.hasMore() && !presenter.isLoadingMore()) {
                    // The flag is set before the request, so the further onScroll calls that
                    // arrive while the page loads do not send duplicate 10029 requests.
                    presenter.setLoadingMore(true);
                    footView.showLoading();
                    presenter.requestList(10029);
                }
            }
        });
        loadingView.setLoadingListener(this);
        // The loading view shows before the first request so that the screen is covered until
        // setLoadDone or showEmptyData arrives.
        loadingView.showLoading();
        presenter.requestList(10027);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen lets the presenter reload anything it has marked as pending,
        // for example after a sign-in or payment screen closes.
        presenter.refreshIfPending();
    }

    @Override
    public void onClick(View v) {
        // Back, share and close-sale work for everyone. Any other id falls to the isSupported
        // check first, so follow and buy both open the sign-in dialog when that check fails.
        int id = v.getId();
        if (id == R.LiveIds.goBack) {
            finish();
        } else if (id == R.LiveIds.series_index_share_imgBtn) {
            presenter.showShareDialog(this, "Live_Series");
        } else if (id == R.LiveIds.close_sale) {
            // Hides only the sale-time row; the view is looked up again on each call through
            // getLayoutSeriesTime.
            getLayoutSeriesTime().setVisibility(View.GONE);
        } else if (!LiveSdk.isSupported()) {
            presenter.showLoginDialog();
        } else if (id == R.LiveIds.series_index_focus_imgBtn) {
            // Toggles from the presenter's state: it sends 0 when the series is already followed
            // and 1 when it is not.
            presenter.requestFocus(presenter.isFocused() ? 0 : 1);
        } else if (id == R.LiveIds.tv_bug_series) {
            presenter.showPayDialog();
        }
    }

    /**
     * Retry from the loading view repeats the first-load request code 10027.
     */
    @Override
    public void clickRefresh() {
        presenter.requestList(10027);
    }

    @Override
    public long getLiveSerieId() {
        return liveSerieId;
    }

    @Override
    public LiveSeriesAdapter getListViewAdapter() {
        return listAdapter;
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public TextView getIbFocus() {
        return focusButton;
    }

    @Override
    public ZSImageView getSeriesBg() {
        return seriesBgView;
    }

    @Override
    public ZSImageView getSeriesImgMask() {
        return seriesImgMask;
    }

    @Override
    public TextView getBgTitle() {
        return titleTextView;
    }

    @Override
    public ExpandableTextView getDescribe() {
        return describeView;
    }

    @Override
    public TextView getCount() {
        return countView;
    }

    /**
     * These pay-bar views are looked up with findViewById on every call instead of being cached,
     * because they are in the activity layout and not in the list header.
     */
    @Override
    public View getLiveSeriesDetailPayBar() {
        return findViewById(R.LiveIds.live_series_detail_pay_bar);
    }

    @Override
    public View getLayoutSeriesTime() {
        return findViewById(R.LiveIds.layout_series_time);
    }

    @Override
    public CountdownView getSaleCountdown() {
        return (CountdownView) findViewById(R.LiveIds.sale_countdown);
    }

    @Override
    public TextView getSeriesSalePrice() {
        return (TextView) findViewById(R.LiveIds.tv_series_sale_price);
    }

    @Override
    public TextView getSeriesPrice() {
        return (TextView) findViewById(R.LiveIds.tv_series_price);
    }

    /** A series of this kind has no start notice. */
    @Override
    public void updateHeaderNotice(LiveSeriesListResp.LiveNotice notice) {
    }

    /**
     * Called by the presenter once data arrives; it removes the full-screen loading view.
     */
    @Override
    public void setLoadDone() {
        loadingView.hideLoading();
    }

    @Override
    public void showEmptyData() {
        loadingView.showEmptyView();
    }

    /**
     * The footer switches to its done state, presumably when the presenter has no more pages.
     */
    @Override
    public void setFootDone() {
        footView.showDone();
    }
}
