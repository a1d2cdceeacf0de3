/*
 * Builds the home tab: a pull-to-refresh list whose single header holds the banner carousel (or
 * one fixed banner), a top-line flipper, a five-column type grid, a horizontal case row and
 * shortcut buttons, with recommended items listed below. initView must run in onCreateView before
 * onViewCreated wires the listeners, creates the presenter and asks for the first load. Every load
 * goes through loadData with a request code (150001 first load, 150002 refresh or retry, 150003
 * next page), and the presenter answers through getListDataSuccess or getListDataFail with the
 * same code. The flags hasMore, canLoadMore and footerState are shared by those callbacks, the
 * scroll listener and the item click handler to drive paging and the list footer.
 */
package com.veldania.priritor.ralvito.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.business.activity.BusinessSnsActivity;
import com.priritor.business.views.ToplineFlipper;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.activity.ScaningActivity;
import com.veldania.priritor.ralvito.activity.RalviToSearchActivity;
import com.veldania.priritor.ralvito.module.RalviToCaseListBean;
import com.veldania.priritor.ralvito.module.RalviToImgesBean;
import com.veldania.priritor.ralvito.module.RalviToMainListBean;
import com.veldania.priritor.ralvito.module.RalviToRecommendListBean;
import com.veldania.priritor.ralvito.module.RalviToTopLineListBean;
import com.veldania.priritor.ralvito.module.RalviToTypeListBean;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.ydypt.activity.MixedModuleActivity;

import ralvito.adapter.RalviToBannerAdapter;
import ralvito.adapter.RalviToCaseAdapter;
import ralvito.adapter.RalviToRecommendAdapter;
import ralvito.adapter.RalviToTypeAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import ralvito.presenter.RalviToMainPresenter;

import ralvito.view.RalviToMainView;

import java.util.ArrayList;
import java.util.List;

public class RalviToMainFragment extends BaseTabFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        LoadingHelper.RefreshListener, RalviToBannerAdapter.ClickItemListener, RalviToMainView {
    /**
     * Public and static, so every instance shares one options object; images loaded with it are
     * cached on disk but not in memory.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions
            .Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    /**
     * Created in onViewCreated; it runs the list loads and opens links, and reports results back
     * through this fragment's RalviToMainView callbacks.
     */
    RalviToMainPresenter presenter;
    /**
     * Shown instead of the banner pager when exactly one banner arrives; getListDataSuccess sizes
     * it to the screen-width banner size.
     */
    private FrameLayout oneBannerRoot;
    /**
     * The single-banner view added by the latest refresh, kept so that the next refresh can remove
     * it before adding a new one.
     */
    private View oneBannerView;

    /**
     * 商城url
     */
    private String shopUrl;

    /**
     * 是否还有下页数据
     */
    private boolean hasMore;
    /**
     * 当前能不能加载下页数据
     */
    private boolean canLoadMore = true;

    /**
     * 当前加载状态
     */
    int footerState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without a parent and builds every view reference at once, because onViewCreated
     * uses them as soon as it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.ralvito_fragment_main, null);
        initView(view);
        return view;
    }

    /**
     * The inner ListView of pullListView, taken in initView; header and footer views are added to
     * it, not to the wrapper.
     */
    private ListView listView;

    /**
     * Looks up header parts and binds click targets; the list header stays hidden until a
     * successful response makes it visible, and the footer is only prepared here, then added on
     * demand by showFooter or the scroll listener.
     */
    private void initView(View view) {
        view.findViewById(R.id.input_bg_view).setOnClickListener(this);
        view.findViewById(R.id.rl_scan_btn).setOnClickListener(this);
        view.findViewById(R.id.circle_button).setOnClickListener(this);

        pullListView = (PullToRefreshListView) view.findViewById(R.id.ralvito_listview);
        headerView = (LinearLayout) View.inflate(context, R.layout.ralvito_main_header, null);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.business_header_scroll_viewpager);
        bannerAdapter = new RalviToBannerAdapter(context, bannerList);
        bannerIndicator = (LinearLayout) headerView.findViewById(R.id.business_header_banner_ll_indicator);

        oneBannerRoot = (FrameLayout) headerView.findViewById(R.id.business_header_one_banner_root);

        bannerPager.setAdapter(bannerAdapter);
        bannerPartRoot = headerView.findViewById(R.id.business_header_part1_root);

        topLineContainer = (FrameLayout) headerView.findViewById(R.id.ll_top_line);
        topLineRoot = headerView.findViewById(R.id.top_line_root);
        typeRoot = headerView.findViewById(R.id.type_root);
        topLineAdapter = new ToplineFlipper(context);
        topLineAdapter.attach(topLineContainer, R.layout.ralvito_top_line_item);

        caseRoot = headerView.findViewById(R.id.ll_case_part);
        organGridView = (RecyclerView) headerView.findViewById(R.id.ralvito_header_organ_gridview);
        caseRecyclerView = (RecyclerView) headerView.findViewById(R.id.ralvito_header_case_rv);

        View view3 = headerView.findViewById(R.id.cv_root_live);
        OrderCacheUtils.getInstance();
        // The live card shows only when the cached flag ydy_show_live_tab is true; with no stored
        // value it defaults to false and stays hidden.
        view3.setVisibility(OrderCacheUtils.getBoolean("ydy_show_live_tab", false) ? View.VISIBLE : View.GONE);

        headerView.findViewById(R.id.tv_more).setOnClickListener(this);
        headerView.findViewById(R.id.btn_invoke_live).setOnClickListener(this);
        headerView.findViewById(R.id.btn_invoke_market).setOnClickListener(this);
        headerView.findViewById(R.id.btn_invoke_top).setOnClickListener(this);
        headerView.findViewById(R.id.btn_invoke_community).setOnClickListener(this);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(DensityUtils.dip2px(context, 0.0f));
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        // Exactly one header view is added above, so onItemClick shifts click positions by one
        // when checking rows against the recommended items.
        headerCount = 1;
        // Uses the activity saved in onAttach, which runs before onCreateView, so it is set by
        // now.
        footerView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footerView.init();
        // The overlay wraps the ll_data_loading view and switches between the loading and
        // network-error states for the whole page.
        loadingView = new LoadingHelper(context, view.findViewById(R.id.ll_data_loading));
    }

    private LinearLayout headerView;
    private FrameLayout topLineContainer;
    private View topLineRoot;

    private View typeRoot;
    private RecyclerView organGridView;
    private LinearLayoutManager linearLayoutManager;
    private View caseRoot;
    /**
     * Raw list of banner beans: null until the first response with banners, then either that
     * response's carousel list or a view of its first six entries.
     */
    List bannerList;
    private LinearLayout bannerIndicator;
    private AutoScrollViewPager bannerPager;
    private RalviToBannerAdapter bannerAdapter;

    private View bannerPartRoot;
    private ToplineFlipper topLineAdapter;
    private RalviToTypeAdapter typeAdapter;
    private RecyclerView caseRecyclerView;
    private RalviToCaseAdapter caseAdapter;
    /**
     * Count of header views this fragment itself adds; onItemClick subtracts it from list
     * positions.
     */
    int headerCount;
    protected LoadingHelper loadingView;
    PullToRefreshListView pullListView;
    RalviToRecommendAdapter recommendAdapter;
    private CFootView footerView;

    /**
     * Runs after onCreateView: attaches the pull, scroll and click listeners, creates the
     * presenter and starts the first load, then builds the adapters and shows the loading overlay.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //下拉刷新监听器
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling before the recommend adapter exists does nothing. With an invalid login
                // the spinner is stopped at once so it does not stay in the refreshing state;
                // otherwise a refresh load (150002) is started.
                if (recommendAdapter != null) {
                    if (!LoginChecker.isLoginValid(context)) {
                        ToastUtils.showToast(context, R.string.live_loading_error);
                        pullListView.onRefreshComplete();
                    } else {
                        loadData(150002);
                    }
                }
            }
        });
        // PauseOnScrollListener pauses image loading during touch scrolling and flinging, and
        // forwards every scroll event to this fragment, which is how onScroll and
        // onScrollStateChanged receive them for paging.
        pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refresh header comes before this one, so the first data row gives relPosition 1.
                int relPosition = position - headerCount;
                // Throttled clicks return here; the rest pass the range checks below.
                if (isFastClick()) return;
                // Rows at or above the fragment's header give zero or less and are ignored, yet
                // the fast-click window above has already been used up by the tap.
                if (relPosition <= 0) return;
                // A position past the last item is the footer row; when footerState is 1 (the end
                // footer from showFooter), tapping it starts a refresh, and while the footer shows
                // loading the tap does nothing.
                if (relPosition > recommendAdapter.getCount()) {
                    if (footerState == 1) {
                        refreshList(true);
                    }
                    return;
                }
                List datas = recommendAdapter.getItems();
                if (ListUtils.isNotEmpty(datas)) {
                    // The item index subtracts the ListView's full header count rather than
                    // headerCount; with h headers, list position h maps to item 0.
                    RalviToRecommendListBean item = (RalviToRecommendListBean) datas.get(position - pullListView.getRefreshableView()
                            .getHeaderViewsCount());
                    presenter.openRecommend(item);
                }
            }
        });

//      banner  scroll
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Banners may not be loaded yet; returning here avoids a modulo by zero below.
                if (bannerList == null || bannerList.size() == 0) return;
                // Page positions can exceed the banner count, so the page is folded back onto the
                // banner list; with 4 banners, page 10 lights indicator 2.
                int pos = position % bannerList.size();
                selectIndicator(pos);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });

        if (bannerAdapter != null) {
            bannerAdapter.setClickItemListener(this);
        }

        // The presenter must exist before loadData, which calls it directly; 150001 marks the
        // first load.
        presenter = new RalviToMainPresenter(getContext(), this);
        loadData(150001);

        typeAdapter = presenter.createTypeAdapter();
        caseAdapter = presenter.createCaseAdapter();

        // The overlay stays until a success calls goneLoading; its refresh callback reaches
        // clickRefresh through the listener set next.
        loadingView.showLoading();
        loadingView.setRefreshListener(this);
        recommendAdapter = new RalviToRecommendAdapter(context);
        recommendAdapter.setEmptyAllowed(true);
        pullListView.setAdapter(recommendAdapter);
        // When logged out, the network-error state replaces the loading state at once, even though
        // the first load was already requested.
        if (!LoginChecker.isLogin(context)) {
            loadingView.showNetError();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts on each resume and the pager jumps back to the middle of the
        // adapter, leaving pages on both sides of the current one.
        if (bannerPager != null && bannerAdapter != null) {
            bannerPager.startAutoScroll();
            bannerPager.setCurrentItem(bannerAdapter.getCount() / 2);
        }
        if (topLineAdapter != null) {
            topLineAdapter.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scroll and the top-line flipper while the fragment is paused; onResume
        // starts both again.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        if (topLineAdapter != null) {
            topLineAdapter.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 加载数据
     */
    public final void loadData(int code) {
        // The code picks which branch of getListDataSuccess or getListDataFail handles the answer.
        presenter.loadList(code);
    }

    /**
     * 快速点击
     */
    private static long lastClickTime;

    /**
     * Throttle shared by onClick and the list item click, and, since lastClickTime is static, by
     * every instance: a call within 2000 ms of the last accepted call returns true. Only accepted
     * calls update the timestamp, so after an accepted click at t=0 a click at 1500 ms is
     * rejected, and one at 2100 ms is accepted and restarts the window.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag;
        if (time - lastClickTime < 2000L) flag = true;
        else {
            lastClickTime = time;
            flag = false;
        }
        return flag;
    }

    /**
     * The isClick argument is not used; the call only puts the pull list into its refreshing
     * state.
     */
    public final void refreshList(boolean isClick) {
        pullListView.setRefreshing();
    }

    /**
     * 选中状态
     *
     * @param current 选中的指示器位置
     */
    final void selectIndicator(int current) {
        // Indicators exist only after initIndicators has run for a multi-banner response.
        if (indicatorViews == null) {
            return;
        }
        for (int i = 0; indicatorViews.length > 0 && i < indicatorViews.length; i++) {
            final ImageView iv = indicatorViews[i];
            // Array slots can be empty, since initIndicators fills them only when there is more
            // than one banner.
            if (iv == null) {
                continue;
            }
            // Exactly one dot gets the focus drawable; a current index outside the array leaves
            // every dot unfocused.
            if (i == current) {
                iv.setImageResource(R.drawable.ralvito_banner_ind_focus);
            } else {
                iv.setImageResource(R.drawable.ralvito_banner_ind_unfocus);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for use in initView and initIndicators.
        this.activity = activity;
    }

    private Activity activity;

    /**
     * Banner click callback from RalviToBannerAdapter; this fragment does nothing with it.
     */
    @Override
    public final void clickItem() {

    }

    @Override
    public void onClick(View view) {
        // Every button shares the two-second throttle of isFastClick, so a second tap within that
        // window is dropped.
        if (isFastClick()) return;
        switch (view.getId()) {
            // 搜索栏背景点击
            case R.id.input_bg_view:
                RalviToSearchActivity.invoke(context);
                break;
            // 扫一扫
            case R.id.rl_scan_btn:
                Intent intent = new Intent(context, ScaningActivity.class);
                startActivity(intent);
                break;

            // 悬赏按钮点击
            case R.id.circle_button:
                // The reward page URL is the RalviTo base URL from UrlConfig plus a fixed path,
                // opened through the presenter with mode 1.
                String url = UrlConfig.getRalviTo() + "homereward/sendreward";
                presenter.openWebUrl(url, 1);
                break;
            case R.id.btn_invoke_top:
                // 头条列表
                intent = new Intent();
                intent.setClass(getActivity(), MixedModuleActivity.class);
                // Opens the mixed module screen with a fixed module id and the title 头条.
                intent.putExtra("ModuleUuid", "267520bb7fcc87553bf35ca40f22b82c");
                intent.putExtra("ModuleTitle", "头条");
                startActivity(intent);
                break;
            case R.id.btn_invoke_live:
                LiveManager.getInstance().openNewLiveList(context);
                break;
            case R.id.btn_invoke_market:
            case R.id.tv_more:
                // tv_more and btn_invoke_market share a case: tv_more broadcasts
                // main.activity.change.tab with tabIndex 2, while the market button opens shopUrl,
                // which is null until the first successful response.
                if (view.getId() == R.id.tv_more) {
                    Intent intent2 = new Intent();
                    intent2.setAction("main.activity.change.tab");
                    intent2.putExtra("tabType", "");
                    intent2.putExtra("tabIndex", 2);
                    context.sendBroadcast(intent2);
                } else {
                    presenter.openWebUrl(shopUrl, 0);
                }
                break;
            case R.id.btn_invoke_community:
                BusinessSnsActivity.invoke(context);
                break;

            default:
                break;
        }
    }

    /**
     * Called from the loading overlay; it reuses the refresh code 150002, so a retry rebuilds the
     * header and replaces the list just as a pull does.
     */
    @Override
    public void clickRefresh() {
        loadData(150002);
    }

    @Override
    public void getListDataSuccess(int requestId, RalviToMainListBean bean) {
        // A logged-out user gets the network-error state and a stopped spinner, and none of the
        // response data is applied.
        if (!LoginChecker.isLogin(context)) {
            loadingView.showNetError();
            pullListView.onRefreshComplete();
        } else {

            List recommendList = bean.getRecommend_list(); // 推荐
            shopUrl = bean.getShop_url(); // 品牌商城网址

            Object obj = recommendList;

            // hasMore depends only on this response: a non-empty recommend list means another page
            // may follow, while an empty or null one ends paging.
            if (obj == null || ((List) obj).size() == 0) {
                hasMore = false;
            } else {
                // 有下页
                hasMore = true;
            }
            // The header stays hidden until the first logged-in success, whatever the request
            // code.
            headerView.setVisibility(View.VISIBLE);

            switch (requestId) {

                // 列表数据请求
                case 150001:  //首次请求
                case 150002: {  //下拉刷新
                    // First load and refresh share this branch, which rebuilds every header part
                    // from the response.
                    pullListView.onRefreshComplete();
                    // 主页轮播图
                    ArrayList<RalviToImgesBean> ralviToImgesBeanList = bean.getCarousel_list();

                    if (ListUtils.isNotEmpty(ralviToImgesBeanList)) {  // 判断图片列表

                        // 超过6个，只显示6个
                        if (ralviToImgesBeanList.size() > 6) {
                            // subList returns a view of the bean's list, so at most six banners
                            // are shown; with eight in the response, entries 0 to 5 are kept.
                            bannerList = ralviToImgesBeanList.subList(0, 6); // 截取前六个
                        } else {
                            bannerList = ralviToImgesBeanList;
                        }

                        // One banner gets a fixed image in oneBannerRoot instead of the pager,
                        // with no indicators.
                        if (bannerList.size() == 1) {
                            View view = LayoutInflater.from(context).inflate(R.layout.yun_auto_viewpager_item, null);
                            ZSImageView img = (ZSImageView) view.findViewById(R.id.banner_image);

                            RalviToImgesBean ralviToImgesBean = (RalviToImgesBean) bannerList.get(0);
                            if (ralviToImgesBean != null) {
                                int width = NetConstants.getScreenWidth();
                                // The height keeps a 2.2 to 1 ratio to the screen width: a width
                                // of 1080 gives 1080 / 2.2 = 490.9, truncated to 490.
                                int height = (int) (width / (double) 2.2f);
                                // 设置背景图片高度为图片高度
                                img.setLayoutParams(new RelativeLayout.LayoutParams(
                                        width, height));
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                                        (
                                                width,
                                                height
                                        );
                                oneBannerRoot.setLayoutParams(lp);

                                img.setImageUrl(ralviToImgesBean.getImage_url(), ZSImageOptions.withPlaceholder(context, R.drawable
                                        .default_big));
                                // Added at index 0 on each refresh with one banner. The view added
                                // by the previous refresh is removed first.
                                if (oneBannerView != null) {
                                    oneBannerRoot.removeView(oneBannerView);
                                }
                                oneBannerView = view;
                                oneBannerRoot.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            oneBannerRoot.setVisibility(View.VISIBLE);
                            bannerPager.setVisibility(View.GONE);
                            bannerIndicator.setVisibility(View.GONE);

                        } else {
                            // Two to six banners feed the cycling pager, with delay and interval
                            // both set to 4000 ms.
                            bannerAdapter.setItems(bannerList);
                            if (bannerList != null && bannerList.size() > 0) {
                                bannerPager.setDelay(4000);
                                bannerPager.setInterval(4000L);
                                bannerPager.setCycle(true);
                                initIndicators();
                                // Starts from the middle of the adapter and lights the dot that
                                // this page maps to; for example, a count of 100 with 3 banners
                                // gives page 50 and dot 2.
                                int index = bannerAdapter.getCount() / 2;
                                bannerPager.setCurrentItem(index);
                                selectIndicator(index % bannerList.size());
                            }
                            bannerPager.setVisibility(View.VISIBLE);
                            bannerIndicator.setVisibility(View.VISIBLE);
                            oneBannerRoot.setVisibility(View.GONE);
                        }
                        bannerPartRoot.setVisibility(View.VISIBLE);

                    } else {
                        bannerPartRoot.setVisibility(View.GONE);
                    }
                    ArrayList<RalviToTypeListBean> typeList = bean.getType_list(); // 分类列表

                    // 是否显示全部分类的配置
                    RalviToMainListBean.AllTypeConfig allTypeConfig = bean.getAll_type_config();
                    if (allTypeConfig != null) {
                        String isShow = allTypeConfig.getIs_show_all_type();
                        // When the config flag is the string "1", a synthetic 全部分类 entry with id
                        // "0", an empty photo and the config's jump URL is appended after the
                        // server types, either into the bean's own list or into a new one if the
                        // bean had none.
                        if ("1".equals(isShow)) {
                            RalviToTypeListBean all = new RalviToTypeListBean();
                            all.setId("0");
                            all.setName("全部分类");
                            all.setPhoto("");
                            all.setJump_url(allTypeConfig.getJump_url());
                            if (typeList == null) {
                                typeList = new ArrayList<RalviToTypeListBean>();
                            }
                            typeList.add(all);
                        }
                    }

                    ArrayList<RalviToTypeListBean> typeList1 = typeList; // 分类列表
                    if (typeList1 != null && typeList1.size() > 0) {
                        // The five-column grid and its adapter are attached once, on the first
                        // non-empty type list; later responses only pass new types to the adapter.
                        if (gridLayoutManager == null) {
                            gridLayoutManager = new GridLayoutManager(context, 5);
                            organGridView.setLayoutManager(gridLayoutManager);
                            organGridView.setAdapter(typeAdapter);
                        }
                    }

                    if (ListUtils.isNotEmpty(typeList)) {
                        typeRoot.setVisibility(View.VISIBLE);
                        typeAdapter.setTypes(typeList);
                    } else {
                        typeRoot.setVisibility(View.GONE);
                    }

                    ArrayList<RalviToTopLineListBean> topLineList = bean.getGrab_user_list(); // 动态抢运单用户列表

                    // Each refresh restarts the flipper with the new entries; onResume and onPause
                    // also start and stop it.
                    if (ListUtils.isNotEmpty(topLineList)) {
                        // 轮播数据
                        topLineAdapter.setData(topLineList);
                        topLineAdapter.start();
                        topLineRoot.setVisibility(View.VISIBLE);

                    } else {
                        topLineRoot.setVisibility(View.GONE);
                    }

                    // 案例悬赏列表
                    ArrayList<RalviToCaseListBean> caseList = bean.getCase_reward_list();

                    if (caseList != null && caseList.size() > 0) {
                        // As with the grid, the horizontal layout manager and the case adapter are
                        // attached only once.
                        if (linearLayoutManager == null) {
                            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            caseRecyclerView.setLayoutManager(linearLayoutManager);
                            caseRecyclerView.setAdapter(caseAdapter);
                        }
                    }

                    if (ListUtils.isNotEmpty(caseList)) {
                        caseRoot.setVisibility(View.VISIBLE);
                        caseAdapter.setItems(caseList);
                        caseAdapter.notifyDataSetChanged();
                    } else {
                        caseRoot.setVisibility(View.GONE);
                    }

                    // Only a non-empty recommend list replaces the adapter items; an empty one
                    // leaves the previous rows in place.
                    if (ListUtils.isNotEmpty(recommendList)) {
                        if (recommendList == null) {
                            recommendList = new ArrayList<RalviToRecommendListBean>();
                        }
                        // 当前数据为空

                        if (ListUtils.isEmpty(recommendList)) {
                            // 移除底部
                            if (pullListView.getRefreshableView().getFooterViewsCount() != 0) {
                                pullListView.getRefreshableView().removeFooterView(footerView);
                            }
                        } else if (!hasMore) {
                            showFooter();
                        }
                        recommendAdapter.setItems(recommendList);
                    }
                    // Hides the loading overlay after a first load or refresh, even when every
                    // section turned out empty.
                    loadingView.goneLoading();
                    break;
                }
                // 列表下页数据
                case 150003:
                    // For a next page, an empty list means the end was reached, so the end footer
                    // is shown and nothing is appended.
                    if (!hasMore) {
                        showFooter();
                    }
                    if (recommendList != null && recommendList.size() > 0) {
                        recommendAdapter.addItems(recommendList);
                    }
                    break;

                default:
                    break;
            }

            // Runs for every request code, then re-enables paging so the scroll listener may
            // request the next page again.
            recommendAdapter.notifyDataSetChanged();
            canLoadMore = true;
        }

    }

    private void showFooter() {
        // State 1 lets a tap on the footer row start a refresh from onItemClick.
        footerState = 1;
        // Adding only when no footer exists keeps a single footer however often this is called.
        if (pullListView.getRefreshableView().getFooterViewsCount() == 0) {
            pullListView.getRefreshableView().addFooterView(footerView);
        }
        if (pullListView != null) {
            footerView.setLoadEnd();
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化指示器界面
     */
    private void initIndicators() {

        // With no banners, the existing dots and array are left as they are.
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        int ivSize = bannerList.size();
        // One slot per banner; the old dots are removed before new ones are built.
        indicatorViews = new ImageView[ivSize];
        bannerIndicator.removeAllViews();
        // Dots are built only for more than one banner; each is 10 dp square with an 8 dp left
        // margin.
        if (indicatorViews.length > 1) {
            for (int i = 0; i < indicatorViews.length; i++) {

                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams
                        (
                                DensityUtils.dip2px(activity, 10.0f),
                                DensityUtils.dip2px(activity, 10.0f)
                        );
                lp2.leftMargin = DensityUtils.dip2px(activity, 8.0f);
                indicatorViews[i] = imageView;

                imageView.setLayoutParams(lp2);
                bannerIndicator.addView(imageView);
            }
        }

    }

    private ImageView[] indicatorViews;
    private GridLayoutManager gridLayoutManager;

    @Override
    public final void getListDataFail(int requestId) {
        // Any failure re-enables paging and stops a running pull refresh.
        canLoadMore = true;
        pullListView.onRefreshComplete();
        switch (requestId) {
            // A failed first load while logged out shows the network error and stops here.
            case 150001:
                // 首页第一次数据加载失败
                if (!LoginChecker.isLogin(context)) {
                    loadingView.showNetError();
                    pullListView.onRefreshComplete();
                    return;
                }
                break;

            // A failed next page while logged out shows the end footer instead of an error.
            case 150003:
                // 下页数据加载失败
                if (!LoginChecker.isLogin(context)) {
                    showFooter();
                    return;
                }
                break;

            default:
                break;
        }
        // Other failures show the network error only if no recommended rows are loaded; rows
        // already shown stay.
        if (recommendAdapter.getCount() == 0) {
            loadingView.showNetError();
        }

    }

    /**
     * One past the last visible list position, updated by onScroll; positions include header rows.
     */
    private int scrollItemIndex = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (recommendAdapter == null) {
            return;
        }

        int itemsLastIndex = recommendAdapter.getCount(); // 数据集

        if (itemsLastIndex < 0) {
            return;
        }


        // Paging starts only when scrolling stops with the last visible position at or past the
        // item count, no load is running, the last response had items and the list is not empty.
        // With h header rows and 20 items, scrollItemIndex reaches 20 once position 19, which is
        // item 19 - h, is visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 上拉加载判断
            if (scrollItemIndex >= itemsLastIndex && canLoadMore
                    && hasMore && recommendAdapter.getCount() > 0) {
                // Clearing canLoadMore blocks further page requests until the success or fail
                // callback sets it back.
                canLoadMore = false;
                // State 0 marks the footer as loading, so tapping it does nothing.
                footerState = 0;
                if (pullListView.getRefreshableView().getFooterViewsCount() == 0) {
                    pullListView.getRefreshableView().addFooterView(footerView);
                }
                if (pullListView != null) {
                    footerView.setLoading();
                    footerView.setVisibility(View.VISIBLE);
                    ListView lv = pullListView.getRefreshableView();
                    if (lv.getFooterViewsCount() == 0) {
                        lv.addFooterView(footerView);
                    }
                }
                loadData(150003);
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 3 rows visible from position 5 give 8.
        scrollItemIndex = firstVisibleItem + visibleItemCount;

    }

}
