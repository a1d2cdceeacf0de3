/*
 * Shows an organization screen made of a banner carousel, a grid of all organizations and a grid
 * of the user's own communities, all filled from one response. loadData sends request 35012 when
 * the view is created, when the fragment resumes and when the tab is shown. onHttpResponse passes
 * the result to getListDataSuccess, which fills both grids and uses a fixed single banner or the
 * auto-scrolling pager depending on how many images arrive. The pager's page listener relies on
 * carouselImages and indicatorDots, so the dots must be built before updateIndicator runs.
 * Organization taps require login before entering a circle.
 */
package com.priritor.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.priritor.business.activity.BusinessOrgGuideActivity;
import com.priritor.business.activity.BusinessSnsActivity;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessOrgGuideBean;
import com.priritor.business.models.BusinessOrganBean;
import com.priritor.business.views.CardBannerPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import business.adapters.BusinessOrganAdapter;

import app.info.AppUtils;

import http.HttpRequest;
import http.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.business.ui.BusinessNavigator;

import app.business.request.OrgGuideRequest;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrgGuideFragment extends BaseTabFragment implements View.OnClickListener, CardBannerPagerAdapter.OnCardItemClickListener, LoadingHelper.RefreshListener, BusinessOrganAdapter.OnOrganClickListener {

    /**
     * Static, so one instance is shared by every copy of this fragment; images are cached on disk
     * but not in memory.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(true).build();
    /**
     * Set in onAttach, before onCreateView runs, and used as the Context for the loading overlay
     * and the indicator dots.
     */
    private Activity activity;

    /**
     * Shows the loading and error states; loadData registers this fragment as its refresh
     * listener, which calls back into clickRefresh.
     */
    protected LoadingHelper dataLoadingController;
    private AutoScrollViewPager bannerViewPager;
    private CardBannerPagerAdapter bannerAdapter;
    private LinearLayout bannerIndicatorLayout;
    private FrameLayout oneBannerRoot;
    private LiveCustomLoading loadingView;

    private View part1Root;//焦点图
    /**
     * createIndicatorDots rebuilds this with one slot per carousel image, and updateIndicator
     * highlights the slot whose index equals the current image index.
     */
    private ImageView[] indicatorDots;// 图片指示器
    //焦点图数据
    List carouselImages;

    private View communityRoot;
    private RecyclerView organGridView;
    private GridLayoutManager gridLayoutManager;
    private BusinessOrganAdapter organAdapter;

    /**
     * This second adapter, grid and layout manager serve the user's own communities, so that
     * section can be hidden on its own.
     */
    private BusinessOrganAdapter myCommunityAdapter;
    private GridLayoutManager myGridLayoutManager;
    private RecyclerView myOrganGridView;
    private View myCommunityRoot;
    private FrameLayout topLineLayout;
    /**
     * Inflated on the first response with exactly one image and reused afterwards, so later loads
     * only rebind its image, title and click handler.
     */
    private View singleBannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The back button's listener is always attached, but the button
        // is only visible when the host is BusinessOrgGuideActivity.
        View root = View.inflate(context, R.layout.fragment_business_org_guide, null);

        View mRightImageBtn = root.findViewById(R.id.button_back);
        mRightImageBtn.setOnClickListener(this);
        if (getActivity() instanceof BusinessOrgGuideActivity) {
            mRightImageBtn.setVisibility(View.VISIBLE);
        } else {
            mRightImageBtn.setVisibility(View.GONE);
        }

        PstripStyles.applyStyle(root.findViewById(R.id.bottomlinear));

        bannerViewPager = (AutoScrollViewPager) root.findViewById(R.id.business_header_scroll_viewpager);
        // On the first creation carouselImages is still null. Items reach the adapter later
        // through setItems in getListDataSuccess.
        bannerAdapter = new CardBannerPagerAdapter(context, carouselImages);
        bannerIndicatorLayout = (LinearLayout) root.findViewById(R.id.business_header_banner_ll_indicator);
        oneBannerRoot = (FrameLayout) root.findViewById(R.id.business_header_one_banner_root);

        // Zero margin, two offscreen pages and setClipChildren(false) keep two pages attached on
        // each side and let pages draw outside the pager's bounds.
        bannerViewPager.setPageMargin(0);
        bannerViewPager.setOffscreenPageLimit(2);
        bannerViewPager.setClipChildren(false);
        bannerViewPager.setAdapter(bannerAdapter);

        part1Root = root.findViewById(R.id.business_header_part1_root);

        topLineLayout = (FrameLayout) root.findViewById(R.id.ll_top_line);

        myCommunityRoot = root.findViewById(R.id.ll_community_part_mine);
        communityRoot = root.findViewById(R.id.ll_community_part);
        myOrganGridView = (RecyclerView) root.findViewById(R.id.business_header_organ_gridview_mine);
        myCommunityAdapter = new BusinessOrganAdapter(context);
        myCommunityAdapter.setClickListener(this);

        organAdapter = new BusinessOrganAdapter(context);
        organAdapter.setClickListener(this);
        organGridView = (RecyclerView) root.findViewById(R.id.business_header_organ_gridview);
        // Each grid gets its own three-column GridLayoutManager, because one layout manager cannot
        // be attached to two RecyclerViews.
        gridLayoutManager = new GridLayoutManager(context, 3);
        organGridView.setLayoutManager(gridLayoutManager);
        organGridView.setAdapter(organAdapter);

        myGridLayoutManager = new GridLayoutManager(context, 3);
        myOrganGridView.setLayoutManager(myGridLayoutManager);
        myOrganGridView.setAdapter(myCommunityAdapter);

        root.findViewById(R.id.tv_more_community_mine).setOnClickListener(this);
        root.findViewById(R.id.tv_more_community).setOnClickListener(this);
        dataLoadingController = new LoadingHelper(context, root.findViewById(R.id.ll_data_loading));

        FrameLayout mRootView = (FrameLayout) root.findViewById(R.id.content_layout);
        // A full-size, centered overlay is added on top of content_layout and hidden at once. In
        // this class the only later change to it is hiding it again on error.
        loadingView = new LiveCustomLoading(activity, com.tuita.sdk.R.color.transparent);
        FrameLayout.LayoutParams mDialogParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mDialogParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(mDialogParams);
        mRootView.addView(loadingView);
        loadingView.setVisibility(View.GONE);

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pager positions are mapped back to an image index with a modulo. For example, with 3
        // images position 7 highlights dot 1.
        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Returning early avoids a modulo by zero before any images have loaded.
                if (carouselImages == null || carouselImages.size() == 0) {
                    return;
                }
                int len = carouselImages.size();
                position = position % len;
                updateIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (bannerAdapter != null) {
            bannerAdapter.setOnItemClickListener(this);
        }
        loadData();
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        // Restarts auto scroll and moves to the middle adapter position, leaving equal room on
        // both sides. With a count of 0 this is item 0.
        if (bannerViewPager != null && bannerAdapter != null) {
            bannerViewPager.startAutoScroll();
            bannerViewPager.setCurrentItem(bannerAdapter.getCount() / 2);
        }
        loadData();
    }

    public void onPause() {
        super.onPause();
        // Stops the timer while the fragment is paused; onResume starts it again.
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();
        }
    }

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
     * The request carries the app's English name, and its result comes back through onHttpResponse
     * or onHttpError. A logged-out user is switched straight to the error state, but the request
     * is still queued.
     */
    private void loadData() {
        OrgGuideRequest request = new OrgGuideRequest(35012, this);
        request.addParams(AppUtils.getAppEnName());
        RequestManager.getInstance().addRequest(request);
        dataLoadingController.showLoading();
        dataLoadingController.setRefreshListener(this);

        if (!LoginChecker.isLoggedIn(context)) {
            dataLoadingController.showError();
        }
    }

    /**
     * Expects a position already reduced to an image index. Each non-null dot gets the focus
     * drawable if its index matches and the unfocus drawable otherwise.
     */
    final void updateIndicator(int position) {
        for (int i = 0; indicatorDots.length > 0 && i < indicatorDots.length; i++) {
            ImageView dot = indicatorDots[i];
            if (dot == null) {
                continue;
            }
            if (i == position) {
                dot.setBackgroundResource(R.drawable.banner_ind_business_focus);
            } else {
                dot.setBackgroundResource(R.drawable.banner_ind_business_unfocus);
            }
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onTabShown() {
        // Reloads every time this tab becomes visible.
        loadData();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        // Only request 35012 is handled here; other ids get only the base class handling called
        // above.
        switch (request.getRequestId()) {
            case 35012: {
                // The cast assumes the request produced a BusinessOrgGuideBean.
                BusinessOrgGuideBean orgGuideBean = (BusinessOrgGuideBean) request.getResponse();
                getListDataSuccess(orgGuideBean);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        super.onHttpError(request);
        switch (request.getRequestId()) {
            case 35012: {
                // This hides loadingView and replaces the loading state with the error state.
                loadingView.setVisibility(View.GONE);

                dataLoadingController.hideLoading();
                dataLoadingController.showError();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the loading state first, then shows the error state and ignores the data if the user
     * is logged out. Each grid section is shown only when its list is non-empty. For the carousel,
     * exactly one image uses the fixed banner, two or more use the cycling pager, and none hides
     * part1Root.
     */
    public void getListDataSuccess(BusinessOrgGuideBean orgGuideBean) {
        dataLoadingController.hideLoading();

        if (!LoginChecker.isLoggedIn(context)) {
            dataLoadingController.showError();
            return;
        }

        ArrayList<BusinessOrganBean> orgs = orgGuideBean.getOrgan();
        ArrayList<BusinessOrganBean> myCommunitys = orgGuideBean.getMyCommunity();

        if (ListUtils.isNotEmpty(orgs)) {
            communityRoot.setVisibility(View.VISIBLE);
            organAdapter.setOrgans(orgs);
            organAdapter.notifyDataSetChanged();
        } else {
            communityRoot.setVisibility(View.GONE);
        }

        if (ListUtils.isNotEmpty(myCommunitys)) {
            myCommunityRoot.setVisibility(View.VISIBLE);
            myCommunityAdapter.setOrgans(myCommunitys);
            myCommunityAdapter.notifyDataSetChanged();
        } else {
            myCommunityRoot.setVisibility(View.GONE);
        }

        // This local hides the field of the same name, so "this." is needed wherever the stored
        // list is meant.
        ArrayList<BusinessCarouseImageBean> carouselImages = orgGuideBean.getImg();
        //设置焦点图
        if (ListUtils.isNotEmpty(carouselImages)) {
            this.carouselImages = carouselImages;//设置焦点图数据

            if (this.carouselImages.size() == 1) {
                final BusinessCarouseImageBean item = (BusinessCarouseImageBean) this.carouselImages.get(0);
                if (item != null) {
                    // Width is the screen width minus 10dp on each side, and height is width /
                    // 2.5. On a 1080px screen at 3x density this gives 1020 wide and 408 tall, and
                    // the frame adds 75dp (225px) below that.
                    int width = NetConstants.getScreenWidth() - 2 * DensityUtils.dip2px(context, 10);
                    int height = (int) (width / 2.5);

                    // oneBannerRoot's size is set only when the view is first built, while
                    // imgBanner's size is reset on every load.
                    if (singleBannerView == null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        singleBannerView = inflater.inflate(R.layout.business_card_auto_vp_item, null);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height + DensityUtils.dip2px(context, 75));
                        oneBannerRoot.setLayoutParams(lp);
                        oneBannerRoot.addView(singleBannerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    ZSImageView imgBanner = (ZSImageView) singleBannerView.findViewById(R.id.banner_image);
                    TextView tvTitle = (TextView) singleBannerView.findViewById(R.id.tv_title);
                    imgBanner.setLayoutParams(new LinearLayout.LayoutParams(width, height));

                    // The listener is replaced on every load so it holds the current item. Type
                    // "2" opens live content from livejson; any other type opens the link as a web
                    // page.
                    imgBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type = item.getImgtype();
                            if ("2".equals(type)) {
                                BusinessNavigator.openLive(context, item.getLivejson());
                            } else {
                                BusinessNavigator.openWeb(context, item.getLink(), item.getTitle());
                            }
                        }
                    });

                    imgBanner.setImageUrl(item.getPicurl(), com.facebook.drawee.uil.ZSImageOptions.withRoundedCorners(context, R.drawable.default_gray, 10), null);
                    tvTitle.setText(item.getTitle());
                }

                oneBannerRoot.setVisibility(View.VISIBLE);
                bannerViewPager.setVisibility(View.GONE);
                bannerIndicatorLayout.setVisibility(View.GONE);
            } else {

                // With two or more images the adapter takes the list, and the pager scrolls every
                // 4000 ms in a cycle.
                bannerAdapter.setItems(carouselImages);

                if (carouselImages != null && carouselImages.size() > 0) {
                    bannerViewPager.startAutoScroll(4000);
                    bannerViewPager.setInterval(4000L);  // 设置自动滚动间隔时间
                    bannerViewPager.setCycle(true);     // 循环滚动
                    createIndicatorDots();
                    // Starts in the middle of the adapter and highlights the matching dot. For
                    // example, a count of 300 with 3 images gives index 150, which is dot 0.
                    int index = bannerAdapter.getCount() / 2;
                    bannerViewPager.setCurrentItem(index);
                    updateIndicator(index % this.carouselImages.size());
                }

                bannerViewPager.setVisibility(View.VISIBLE);
                bannerIndicatorLayout.setVisibility(View.VISIBLE);
                oneBannerRoot.setVisibility(View.GONE);
            }

            part1Root.setVisibility(View.VISIBLE);
        } else {
            part1Root.setVisibility(View.GONE);

        }
    }

    /**
     * Allocates one slot per image and removes the old dots first, so repeated loads don't stack
     * them. Each dot is an 8dp square with a 10dp left margin. With a single image the array is
     * allocated but no views are added.
     */
    private void createIndicatorDots() {
        if (carouselImages == null) {
            return;
        }

        int count = carouselImages.size();
        if (count <= 0) {
            return;
        }
        indicatorDots = new ImageView[count];
        bannerIndicatorLayout.removeAllViews();
        if (indicatorDots.length > 1) {
            for (int i = 0; i < indicatorDots.length; i++) {
                ImageView mCurSpotView = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dip2px(activity, 8),
                        DensityUtils.dip2px(activity, 8));
                layoutParams.leftMargin = DensityUtils.dip2px(activity, 10);
                indicatorDots[i] = mCurSpotView;
                mCurSpotView.setLayoutParams(layoutParams);
                bannerIndicatorLayout.addView(mCurSpotView);
            }
        }
    }

    /**
     * Null items are ignored. Type "2" opens live content; any other item opens a web page only
     * when its link is non-empty.
     */
    @Override
    public final void onItemClick(BusinessCarouseImageBean item, int position) {

        if (item == null) {
            return;
        }
        
        String type = item.getImgtype();
        if ("2".equals(type)) {
            BusinessNavigator.openLive(context, item.getLivejson());
        } else if (!StringUtils.isEmpty(item.getLink())){
            BusinessNavigator.openWeb(context, item.getLink(), item.getTitle());
        }
    }

    /**
     * Called from the loading area's refresh action and reruns the whole load.
     */
    @Override
    public void clickRefresh() {
        loadData();
    }

    @Override
    public final void onOrganClick(View view, BusinessOrganBean item) {
        if (!WebLauncher.isLoggedIn()) {
            WebLauncher.openLogin(context, true);
            return;
        }

        item.getId();
        item.getLogo_url();
        item.getOrganization();
        CircleDialogs.enterOrgCircle(getActivity(), item.getOrg_alias(), "");
    }

    /**
     * Static, so the two-second guard is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    @Override
    public void onClick(View v) {
        // A click within 2000 ms of the last accepted click is dropped and does not update the
        // time. For example, clicks at 0, 1500 and 2100 ms run the first and third.
        long curr =System.currentTimeMillis();
        boolean fastDbClick=curr - lastClickTime < 2000;
        if (!fastDbClick) lastClickTime = curr;
        if(!fastDbClick) switch (v.getId()){
            case R.id.button_back:
                getActivity().finish();
                break;
            case R.id.tv_more_community://广场
                BusinessSnsActivity.invoke(context, 0);
                break;
            case R.id.tv_more_community_mine://我的
                BusinessSnsActivity.invoke(context, 1);
                break;
            default:
                break;
        }
    }
}
