/*
 * Shows a store-style home screen: a two-column pull-to-refresh grid of goods under one header
 * that holds an auto-scrolling banner with page dots, a four-column channel grid, a list of cube
 * items and a scrolling news marquee. onCreateView builds the views and keeps the header hidden.
 * onViewCreated wires the listeners, creates the presenter and asks it for request 150001. Results
 * come back through getDataSuccess, onError and onNewsLoaded, which refill the lists goods,
 * mofangList, ads and marqueeTexts and refresh their views. Taps on goods, banners, channels and
 * news open web pages or other activities.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.models.GarsaVanIndexInfo;
import com.priritor.special.models.GarsaVanNewsInfo;
import com.priritor.special.views.ControlScrollLinearLayoutManager;
import com.priritor.special.views.adapter.BannerAdapter;
import com.priritor.special.views.adapter.GarsaVanChannelAdapter;
import com.priritor.special.views.adapter.GarsaVanGridAdapter;
import com.priritor.special.views.marquee.MarqueeView;
import com.priritor.special.views.marquee.OnMarqueeItemClickListener;
import com.veldania.priritor.R;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.live.views.customviews.ColorDividerDecoration;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.ui.pulltorefresh.HeaderGridView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshHeaderViewGridView;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.ydypt.activity.MixedModuleActivity;

import com.tuita.sdk.AppInfoUtils;

import cloud.evberex.GarsaVanCallback;

import app.logistics.GarsaVanNewsRequest;

import app.presenter.GarsaVanPresenter;

import app.garsavan.items.MallAdapter;
import app.garsavan.items.TypedItem;

import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interfaces for scrolling, channel taps, banner taps, the loading
 * helper's retry and the presenter's results, so all of them lead back into this one instance.
 */
public class GarsaVanMainFragment extends BaseFragment implements AbsListView.OnScrollListener,
        GarsaVanChannelAdapter.OnChannelClickListener, BannerAdapter.OnBannerClickListener, LoadingHelper.RefreshListener, GarsaVanCallback {
    protected LoadingHelper dataLoadingHelper;
    /**
     * Time of the last accepted item tap; it is static, so the two-second guard in isDoubleClick
     * is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    private PullToRefreshHeaderViewGridView pullRefreshGrid;
    private HeaderGridView gridView;
    private LiveCustomLoading loadingView;
    GarsaVanPresenter presenter;
    GarsaVanGridAdapter gridAdapter;
    private View headerView;
    private AutoScrollViewPager bannerPager;
    private LinearLayout bannerIndicator;
    /**
     * Banner entries from the latest 150002-style result, kept as a raw List; it stays null until
     * a result arrives, and its size drives the dots and the page modulo.
     */
    List ads;
    private RecyclerView channelRecycler;
    private GarsaVanChannelAdapter navAdapter;
    private RecyclerView cubeRecycler;
    private MallAdapter cubeAdapter;
    GarsaVanNewsInfo newsInfo;
    private List<String> marqueeTexts = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    /**
     * One dot per banner, sized to ads; with a single banner the one entry stays null, and
     * selectIndicator skips null entries.
     */
    private ImageView[] indicators;
    private View part1Root;
    private String searchText;
    private MarqueeView marqueeView;
    /**
     * Number of grid headers subtracted from tapped positions in the item click listener.
     */
    int headerCount ;
    /**
     * The list handed to gridAdapter; getDataSuccess clears and refills this same object instead
     * of assigning a new one.
     */
    List<GarsaVanIndexInfo.GoodsBean> goods = new ArrayList<>();
    /**
     * The list handed to cubeAdapter, refilled in place by getDataSuccess.
     */
    private List<TypedItem> mofangList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.veldania.priritor.R.layout.fragment_robot_mall_value_list, container, false);
        pullRefreshGrid = (PullToRefreshHeaderViewGridView) view.findViewById(R.id.robot_mall_GView);
        gridView=pullRefreshGrid.getRefreshableView();
        gridView.setVerticalSpacing(20);
        gridAdapter = new GarsaVanGridAdapter(getActivity(), goods);
        gridView.setNumColumns(2);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_robot_mall, gridView, false);
        // Stays hidden until getDataSuccess accepts a logged-in result, so an empty header never
        // shows; onError also reads this visibility to decide whether to show the error view.
        headerView.setVisibility(View.GONE);
        gridView.addHeaderView(headerView, null, true);
        // Set once per onCreateView, so a second view creation on the same instance keeps the
        // same item positions.
        headerCount = 1;

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.business_header_scroll_viewpager);

        // The banner height is 1.4 times the screen width, e.g. a 1080 px wide screen gives 1512
        // px.
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth((Context) getActivity()) * 1.4f);
        bannerPager.setLayoutParams(params);

        bannerIndicator = (LinearLayout) headerView.findViewById(R.id.business_header_banner_ll_indicator);
        // The adapter is built before any ads exist; getDataSuccess later passes it the list
        // through setAds.
        bannerAdapter = new BannerAdapter(context, ads);

        channelRecycler = (RecyclerView) headerView.findViewById(R.id.business_header_channel_gridview);//频道导航
        cubeRecycler = (RecyclerView) headerView.findViewById(R.id.rcv_robot_mall_cube);
        part1Root = headerView.findViewById(R.id.business_header_part1_root);

        cubeAdapter = new MallAdapter(getActivity(), mofangList);
        cubeRecycler.setLayoutManager(new ControlScrollLinearLayoutManager(getActivity(), false));
        cubeRecycler.setAdapter(cubeAdapter);
        cubeRecycler.setHasFixedSize(true);
        // The cube list sits inside the grid header, so nested scrolling is turned off for it.
        cubeRecycler.setNestedScrollingEnabled(false);
        cubeRecycler.addItemDecoration(new ColorDividerDecoration(getContext(), 1, 22, getResources().getColor(com.tuita.sdk.R.color.white)));

        marqueeView = (MarqueeView) headerView.findViewById(R.id.marqueeView);
        headerView.findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // newsInfo is set by onNewsLoaded; until then, or if that result was null, the tap
                // does nothing.
                if (newsInfo != null) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), MixedModuleActivity.class);
                    mIntent.putExtra("ModuleUuid", newsInfo.getModule_uuid());
                    mIntent.putExtra("ModuleTitle", "行业资讯");
                    startActivity(mIntent);
                }
            }
        });
        pullRefreshGrid.setAdapter(gridAdapter);
        //加载提示
        dataLoadingHelper = new LoadingHelper(context, view.findViewById(R.id.ll_data_loading));
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content_layout);

        // The overlay loading view fills content_layout, is centered, and starts hidden.
        loadingView = new LiveCustomLoading(getActivity(), com.tuita.sdk.R.color.transparent);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(frameParams);
        frameLayout.addView(loadingView);
        loadingView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

                // When offline, both pull directions skip the request and end the refresh
                // animation themselves, since no result callback will arrive to do it.
                if (gridAdapter != null) {
                    if (!RequestManager.getInstance().isNetworkAvailable(MainApplication.getInstance())) {
                        ToastUtils.show(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                        ToastUtils.cancel();
                        refreshView.onRefreshComplete();
                        return;
                    }
                    // Pull-down asks for id 150002, which getDataSuccess handles by reloading
                    // banners, channels, cubes and goods without sending the news request.
                    presenter.loadMallData(150002);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (gridAdapter != null) {
                    if (!RequestManager.getInstance().isNetworkAvailable(MainApplication.getInstance())) {
                        ToastUtils.show(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                        ToastUtils.cancel();
                        refreshView.onRefreshComplete();
                        return;
                    }
                    // Pull-up asks for id 150003; getDataSuccess has no case for that id, so such
                    // a result only ends the refresh and notifies the grid adapter.
                    presenter.loadMallData(150003);
                }
            }
        });
        pullRefreshGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!RequestManager.getInstance().isNetworkAvailable(MainApplication.getInstance())) {
                    ToastUtils.show(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                    ToastUtils.cancel();
                    return;
                }
                // Maps the grid position to a goods index: with headerCount 1, position 2 becomes
                // index 0 and position 5 becomes index 3; positions 0 and 1 become negative and
                // are dropped below.
                position = position-headerCount-1;
                // Taps that come within two seconds of the last accepted tap are ignored.
                if (isDoubleClick()) {
                    return;
                }
                if (!RequestManager.getInstance().isNetworkAvailable(MainApplication.getInstance())) {
                    ToastUtils.show(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                    ToastUtils.cancel();
                    return;
                }
                if(position<0)return;
                GarsaVanIndexInfo.GoodsBean item = goods.get(position);
                Intent intent = new Intent(getActivity(), WebSrcViewActivity.class);
                intent.putExtra("source_url", item.getUrl());
                intent.putExtra("no_share", "1");
                startActivity(intent);
            }
        });

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the modulo below against a null or empty ads list.
                if (ads == null || ads.size() == 0) return;
                // Wraps the page position onto the dot row, e.g. with 3 ads, page 4 selects dot 1.
                int newPosition = position % ads.size();
                selectIndicator(newPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (bannerAdapter != null)
            bannerAdapter.setOnBannerClickListener(this);

        // The loading view stays up until the first result; a retry from it goes to clickRefresh.
        dataLoadingHelper.showLoading();
        dataLoadingHelper.setRefreshListener(this);
        // The presenter must exist before any refresh gesture, because the pull listeners call it.
        // navAdapter must exist before the first result, because getDataSuccess attaches and fills
        // it.
        presenter = new GarsaVanPresenter(getActivity(), this);
        presenter.loadMallData(150001);
        navAdapter = new GarsaVanChannelAdapter(getActivity());
        navAdapter.setOnChannelClickListener(this);
    }

    /**
     * Highlights the dot at selectIndex and resets all the others; null entries, as in the
     * one-banner case, are skipped.
     */
    final void selectIndicator(int selectIndex) {
        for (int i = 0; indicators.length > 0 && i < indicators.length; i++) {
            if (indicators[i] == null) continue;

            if (i == selectIndex) {
                indicators[i].setBackgroundResource(R.drawable.btn_dq_highlight);
            } else {
                indicators[i].setBackgroundResource(R.drawable.btn_zc_highlight);
            }
        }
    }


    /**
     * Returns true for a tap less than 2000 ms after the last accepted one, without moving the
     * recorded time; otherwise it records the current time. E.g. taps at 0, 1500 and 2500 ms: the
     * second is rejected and the third is accepted, because 2500 - 0 is not below 2000.
     */
    public static boolean isDoubleClick() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) < 2000) {
            return true;
        } else {
            lastClickTime = nowTime;
            return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int s) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onBannerClick(GarsaVanIndexInfo.AdsBean data, int position) {
        // Null banners and banners with an empty link open nothing; any other link opens in the
        // web activity with the same extras used for goods.
        if (data == null) return;

        String url = data.getLink();
        if (StringUtils.isEmpty((Object) url)) return;

        Intent intent = new Intent(getActivity(), WebSrcViewActivity.class);
        intent.putExtra("source_url", url);
        intent.putExtra("no_share", "1");
        startActivity(intent);
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void getDataSuccess(int requestId, GarsaVanIndexInfo indexInfo) {
        // The refresh animation ends before any check, so it stops even when the result is
        // rejected.
        pullRefreshGrid.onRefreshComplete();
        // Without a logged-in user the result is dropped and the error view is shown; the header
        // keeps whatever state it had.
        if (!LoginChecker.isLoggedIn(context)) {
            dataLoadingHelper.showError();
            return;
        }
        headerView.setVisibility(View.VISIBLE);

        // Case 150001 has no break, so the first load also runs every 150002 step: it sets up the
        // channels, the search link and the news request, then fills the banners, cubes and goods.
        switch (requestId) {
            case 150001:
                List<GarsaVanIndexInfo.NavsBean> navsBeen = indexInfo.getNavs();
                if (navsBeen != null && navsBeen.size() > 0) {
                    // The channel grid gets its four-column layout and adapter only when the first
                    // result has navs; later results only update the adapter's data.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                    channelRecycler.setLayoutManager(gridLayoutManager);
                    channelRecycler.setAdapter(navAdapter);
                }
                // Read later by the tab page through getSearchText.
                searchText = indexInfo.getSearch();
                // The news request uses id 40002 and has the presenter as its receiver.
                GarsaVanNewsRequest rq = new GarsaVanNewsRequest(40002, presenter);
                rq.addAppUuid();
                RequestManager.getInstance().sendRequest(rq);
            case 150002:
                if (!LoginChecker.isLoggedIn(context)) {
                    dataLoadingHelper.showError();
                    pullRefreshGrid.onRefreshComplete();
                    return;
                }
                ads = indexInfo.getAds();
                List mList = ads;
                bannerAdapter.setAds(mList);
                bannerPager.setAdapter(bannerAdapter);
                //手动设置图片轮换时间
                if (null != mList && mList.size() > 0) {
                    // Starts auto scrolling with a 4000 ms delay and sets the same interval for
                    // the pages that follow.
                    bannerPager.startAutoScroll(4000);
                    bannerPager.setInterval(4000L);
                    bannerPager.setAutoScroll(true);
                    int size = ads.size();
                    if (size > 0) {
                        // Each result builds a fresh dot array sized to ads and clears the old
                        // dots; with one banner the row stays empty and the single entry stays
                        // null.
                        indicators = new ImageView[size];
                        bannerIndicator.removeAllViews();
                        if (indicators.length > 1) {//有多个banner显示指示号
                            for (int i = 0; i < indicators.length; i++) {
                                ImageView imageView = new ImageView(getActivity());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        DensityUtils.dip2px(getActivity(), 13), DensityUtils.dip2px(getActivity(), 2));//定义宽高
                                params.leftMargin = 10;//设定图片间间隔
                                indicators[i] = imageView;//保存图片的引用以便后期改变它
                                imageView.setLayoutParams(params);

                                bannerIndicator.addView(imageView);
                            }
                        }
                    }
                    // Highlights the first dot once the dots are rebuilt.
                    selectIndicator(0);
                }
                List<GarsaVanIndexInfo.NavsBean> navsBeen1 = indexInfo.getNavs();

                navAdapter.setChannels(navsBeen1);

                // A missing ads or navs list counts as empty.
                if((ads==null||ads.size()==0)&&(navsBeen1==null||navsBeen1.size()==0)){
                    part1Root.setVisibility(View.GONE);
                }else {
                    part1Root.setVisibility(View.VISIBLE);
                }

                // Cube items are replaced, not appended; a null mofang list leaves the list empty.
                mofangList.clear();
                if (indexInfo.getMofang() != null) mofangList.addAll(indexInfo.getMofang());
                cubeAdapter.notifyDataSetChanged();

                // A null goods list counts as empty, so the grid is cleared rather than keeping
                // the old goods.
                List<GarsaVanIndexInfo.GoodsBean> goodsBeen = indexInfo.getGoods();
                if(goodsBeen==null){
                    goodsBeen=new ArrayList<>();
                }
                goods.clear();
                goods.addAll(goodsBeen);
                // The content replaces the loading view only after every header part and the goods
                // are filled.
                dataLoadingHelper.showContent();
                break;
            default:
                break;
        }
        // Runs for every accepted result id, including ids that no case handles.
        gridAdapter.notifyDataSetChanged();
    }

    public final String getSearchText() {
        // Null until a 150001 result arrives.
        return searchText;
    }

    @Override
    public final void onError(int code) {
        pullRefreshGrid.onRefreshComplete();
        // An error shows the error view only before the first result has been shown; once the
        // header is visible, the old content stays on screen.
        if (headerView.getVisibility() != View.VISIBLE) dataLoadingHelper.showError();
    }

    @Override
    public final void onNewsLoaded(GarsaVanNewsInfo body) {
        // Stored before the checks, so a null body also makes the more link and the marquee taps
        // do nothing.
        newsInfo = body;
        if (newsInfo == null) return;
        // An empty news list returns early and leaves the earlier marquee titles running.
        if (newsInfo.getList() == null || newsInfo.getList().size() <= 0) return;
        List<GarsaVanNewsInfo.ListBean> newsInfoList = body.getList();
        List<String> titleList = new ArrayList<>();
        for (GarsaVanNewsInfo.ListBean listBean : newsInfoList) {
            titleList.add(listBean.getTitle());
        }
        // The titles replace the marquee's previous texts rather than being added to them.
        marqueeTexts.clear();
        marqueeTexts.addAll(titleList);
        marqueeView.setTexts(marqueeTexts);
        marqueeView.startScroll();
        marqueeView.setOnItemClickListener(new OnMarqueeItemClickListener() {
            @Override
            public void onMarqueeItemClick(int position, TextView textView) {
                // Every marquee item opens the same module page; the tapped position is not used.
                if (newsInfo != null) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), MixedModuleActivity.class);
                    mIntent.putExtra("ModuleUuid", newsInfo.getModule_uuid());
                    mIntent.putExtra("ModuleTitle", "行业资讯");
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public final void onChannelClick(View view, GarsaVanIndexInfo.NavsBean data) {
        // A channel with is_zhibo 1 clears AppInfoUtils.lastUrl and opens the live list; any other
        // channel opens its url in the web activity as an interactWeb page.
        if (data.getIs_zhibo() == 1) {
            AppInfoUtils.lastUrl = "";
            LiveNewListActivity.invoke(getActivity());
        } else {
            Intent intent = new Intent(getContext(), WebSrcViewActivity.class);
            intent.putExtra("source_url", data.getUrl());
            intent.putExtra("page_type", "interactWeb");
            intent.putExtra("no_share", "1");
            startActivity(intent);
        }
    }
}
