/*
 * Shows a list of dynamic items below a stack of list headers: an optional community header, then
 * a header with a banner carousel, a channel grid and a group-chat list, then a refresh bar.
 * newInstance puts arguments that onCreate reads, onCreateView builds the views and headers, and
 * onViewCreated wires the listeners and creates the navigator that sends every request (loadData
 * hands off to it). Responses come back through getListDataSuccess and onPageSelected, and each is
 * told apart by its request code. The host passes in community info through bindCommunityHeader,
 * which may run before or after the view exists, and the viewCreated flag tells it which.
 * Scrolling drives paged loading, guarded by canLoadMore and hasMoreData, and also the floating
 * refresh bar and the title-bar alpha.
 */
package com.priritor.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessIMGroupActivity;
import com.priritor.business.activity.BusinessJoinMemberActivity;
import com.priritor.business.activity.CreateIMGroupActivity;
import com.priritor.business.activity.MineInfoActivity;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.business.models.BusinessCommunityVipBean;
import com.priritor.business.models.BusinessDynamicBaseBean;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.business.views.BannerPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.common.utils.ObjectUtils;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.WindowBackgroundHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.ImageHelper;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.BlurUtils;

import business.adapters.BusinessChannelAdapter;
import business.adapters.BusinessImGroupAdapter;
import callback.CarouselCallback;
import callback.ImGroupCallback;
import callback.OnAlphaChangeListener;
import app.business.ui.BusinessIMGroupPresenter;
import app.business.ui.BusinessNavigator;
import app.business.ui.RecentGroupsPresenter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群的价值列表
 */
public class BusinessValueListFragment extends BaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener, BannerPagerAdapter.OnItemClickListener,
        LoadingHelper.RefreshListener, ImGroupCallback, CarouselCallback {

    /**
     * Static, so every instance shares it. A click in any instance within 2000 ms of the last
     * click accepted anywhere is ignored by isDoubleClick.
     */
    private static long lastClickTime;
    /**
     * Caches on disk only, not in memory. bindCommunityInfo uses it to load the community
     * background bitmap.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
    private String communityId; // 社群id
    private String communityName;
    private String communityLogo;
    /**
     * Holds null until the first list response assigns the banner images. It is already passed to
     * BannerPagerAdapter at construction, so the adapter starts with whatever value it holds at
     * that point.
     */
    List bannerImages;
    private String communityOrgAlias;
    private String adminUsername;

    /**
     * Receives the title-alpha value in onScroll, but only when communityActivity is null.
     * bindCommunityHeader sets it.
     */
    OnAlphaChangeListener headerView;
    private CFootView footView;
    /**
     * Copied from the response role in bindCommunityHeader. A value of 0 together with
     * vipPayStatus "0" hides the create-group entry. It is also passed to the group list and
     * create-group screens.
     */
    private int userRole;


    /**
     * Read from the arguments, and 0 when the key is absent. isCommunityMode tests for 1, while
     * other branches test directly for 0.
     */
    private int listType;   // 0:我的；1:大V社群

    /**
     * Set as the last step of onCreateView. bindCommunityHeader checks it to decide whether header
     * views exist to bind and whether to reload.
     */
    private boolean viewCreated;

    /** 是否有更多数据 */
    private boolean hasMoreData;
    /**
     * Created in onViewCreated. It performs every data request and opens web, blog and live
     * targets, so loadData and the click handlers depend on onViewCreated having run.
     */
    BusinessNavigator itemOpener;
    /**
     * Used only in community mode, and created only when the network was connected during
     * onViewCreated.
     */
    BusinessIMGroupPresenter imGroupController;
    /**
     * Counts the headers added through addHeader, which is 2 or 3. Item clicks subtract it to tell
     * header positions from item positions.
     */
    int headerCount;
    /**
     * Set to 0 while a page request is in flight and to 1 by removeFooter. A click past the last
     * item triggers refresh only when it is 1.
     */
    int loadState;
    /**
     * Holds the first visible position plus the visible count, that is, the position just past the
     * last visible row. onScrollStateChanged compares it with the item count.
     */
    private int firstVisibleItem = 0;
    /**
     * Cleared when a page request starts so that repeated idle scroll events do not send
     * duplicates. Both response paths set it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Shows the full-screen loading and network-error states. Its refresh listener is this
     * fragment, so a retry runs clickRefresh.
     */
    protected LoadingHelper loadingView;
    private LinearLayout headerLayout;
    private ListManager listManager;
    /**
     * A centered overlay added to the content layout and hidden at once. onPageSelected hides it
     * again.
     */
    private LiveCustomLoading loadingIndicator;

    PullToRefreshListView pullToRefreshList;
    BaseListAdapter2 listAdapter;
    BusinessImGroupAdapter imGroupListAdapter;

    private AutoScrollViewPager bannerPager;
    private ListView imGroupListView;
    private RecyclerView channelRecyclerView;
    private LinearLayout bannerIndicatorLayout;
    /**
     * Rebuilt on each banner response with one slot per image. Views are created only when there
     * is more than one image, so slots can stay null, and updateIndicator skips those.
     */
    private ImageView[] indicatorViews;
    private BannerPagerAdapter bannerAdapter;
    private BusinessChannelAdapter channelAdapter;
    /**
     * Exists only in "my" mode (listType 0). It is refreshed on each resume and unregistered when
     * the view is destroyed.
     */
    private RecentGroupsPresenter communityListController;

    // 刷新相关
    private FrameLayout contentRefreshFrame;
    /**
     * The floating refresh button in the fragment layout. The refresh-bar header has a view with
     * the same id, so both buttons reach the same onClick case.
     */
    private View headerRefreshButton;
    /**
     * The floating bar's icon. setRefreshAnimating spins it together with refreshIconFooterView.
     */
    private ImageView refreshIconView;
    private ImageView refreshIconFooterView;
    /**
     * One animation object started on both icons at once.
     */
    private Animation refreshAnimation;
    // 社群相关
    private View headerPart1Root;
    /**
     * Taken from the community info and passed to the member-info and join-member screens.
     */
    private String organizationName;
    private String logoUrl;
    // 大V社群头部布局
    private View communityHeaderView;
    /**
     * Holds null until bindCommunityHeader runs. The community click cases in onClick read it
     * without a null check.
     */
    private BusinessCommunityInfoResponse communityInfoResponse;
    // 大V社群头部元素
    private ImageView communityLogoView;
    private ImageView communityBgView;
    private TextView communityNameView;
    private View authTagView;
    private View joinCommunityView;
    private TextView ordinaryTypeView;
    private TextView vipTypeView;

    // 创建群聊入口
    private View createGroupView;

    /**
     * The isPay string from the VIP bean. It is pushed to imGroupController and used in the
     * create-group visibility rule.
     */
    private String vipPayStatus;
    private View imLayout;
    /**
     * When non-null, refresh goes through its getCommunityInfo and the title alpha goes to its
     * setTitleBarAlpha instead of headerView.
     */
    private BusinessCommunityActivity communityActivity;
    private int isExpired;
    /**
     * The "more" link of the group section. getIMGroupSuccess shows it once the group count
     * reaches 3 in community mode or 5 in "my" mode.
     */
    private View imMoreLayout;
    private ListView listView;
    /**
     * The floating refresh bar. In community mode onCreateView moves it 45dp down, and onScroll
     * toggles its visibility.
     */
    private View refreshLayout;

    /**
     * Every header must be added through this method so headerCount stays equal to the list's real
     * header count, which the item-click mapping relies on.
     */
    private void addHeader(View view) {
        headerCount++;
        listView.addHeaderView(view);
    }

    /**
     * Fills the community header views from communityInfoResponse and does nothing while that is
     * null. onCreateView calls it when the response arrived first, and bindCommunityHeader calls
     * it when the view already exists. It needs the community header views, so it only works in
     * community mode after onCreateView.
     */
    private void bindCommunityInfo() {
        if (communityInfoResponse != null) {
            BusinessCommunityInfoBean mInfo = communityInfoResponse.getInfo();
            BusinessCommunityVipBean mIsvip = communityInfoResponse.getIsvip();
            if (mInfo != null) {
                if (mInfo.getIs_auth()) {
                    authTagView.setVisibility(View.VISIBLE);
                }else{
                    authTagView.setVisibility(View.GONE);
                }
                organizationName = mInfo.getOrganization();
                logoUrl = mInfo.getLogo_url();
                // Puts the logo into the shared loader's cache using a separate options set, then
                // shows it in the logo view with the helper's own loader.
                ImageLoader.getInstance().loadImage(logoUrl, InCommunityActivity.options, null);
                ImageHelper.loader.displayImage(logoUrl, communityLogoView, ImageHelper.options);
                communityNameView.setText(organizationName);
                String bg_url = mInfo.getBg_url();
                if (!TextUtils.isEmpty(bg_url)) {
                    // The background loads asynchronously. On completion the blurred bitmap
                    // becomes the window background and the plain bitmap goes into the header
                    // image. The getActivity check skips both steps if the fragment is no longer
                    // attached by then.
                    ImageLoader.getInstance().loadImage(bg_url, displayOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (getActivity()!=null&&bitmap != null) {
                                WindowBackgroundHelper.setBackground(getActivity(), BlurUtils.blur(bitmap));
                                communityBgView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });

                }
            }
            // Picks the membership badge from isPay. "1" shows the ordinary badge with the info's
            // ordinary label, "2" shows the VIP badge with vipName, "3" shows none of the three,
            // and any other value, including null, shows only the join button.
            if (mIsvip != null) {
                String isPay = mIsvip.getIsPay();
                isExpired = mIsvip.getIs_expired();
                if ("1".equals(isPay)) { //普通成员
                    ordinaryTypeView.setVisibility(View.VISIBLE);
                    ordinaryTypeView.setText(mInfo.getOrdinary());
                    vipTypeView.setVisibility(View.GONE);
                    joinCommunityView.setVisibility(View.GONE);
                }
                else if ("2".equals(isPay)) {
                    ordinaryTypeView.setVisibility(View.GONE);
                    vipTypeView.setVisibility(View.VISIBLE);
                    vipTypeView.setText(mInfo.getVipName());
                    joinCommunityView.setVisibility(View.GONE);
                }
                else if("3".equals(isPay)) {
                    ordinaryTypeView.setVisibility(View.GONE);
                    vipTypeView.setVisibility(View.GONE);
                    joinCommunityView.setVisibility(View.GONE);
                }else {
                    joinCommunityView.setVisibility(View.VISIBLE);
                    ordinaryTypeView.setVisibility(View.GONE);
                    vipTypeView.setVisibility(View.GONE);
                }
            }
            // Roles 1, 2 and 3 hide all three views after the isPay choice, overriding it. For
            // example, isPay "1" with role 2 ends with nothing shown, while role 0 keeps the isPay
            // result.
            int role = communityInfoResponse.getRole();
            if (role == 1 || role == 2 || role == 3 ) {
                ordinaryTypeView.setVisibility(View.GONE);
                vipTypeView.setVisibility(View.GONE);
                joinCommunityView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the arguments under the keys onCreate reads back. list_type is always 1, so fragments
     * made here run in community mode.
     */
    public static BusinessValueListFragment newInstance(String communityId,
                                                        String communityName,
                                                        String communityLogo,
                                                        String communityOrgAlias,
                                                        String adminUsername) {
        BusinessValueListFragment fragment = new BusinessValueListFragment();
        Bundle args = new Bundle();
        args.putString("community_id", communityId);
        args.putString("community_name", communityName);
        args.putString("community_logo", communityLogo);
        args.putString("community_org_alias", communityOrgAlias);
        args.putString("admin_username", adminUsername);
        args.putInt("list_type", 1);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isCommunityMode() {
        return listType == 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, because getArguments is dereferenced. Outside community
        // mode the community fields stay null.
        Bundle arguments = getArguments();
        listType = arguments.getInt("list_type");
        if (isCommunityMode()) {
            communityId = arguments.getString("community_id");
            communityName = arguments.getString("community_name");
            communityLogo = arguments.getString("community_logo");
            communityOrgAlias = arguments.getString("community_org_alias");
            adminUsername = arguments.getString("admin_username");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll resumes here and stops in onPause, so the banner only advances while the
        // fragment is resumed. The null check covers the time before onCreateView.
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
        // In "my" mode the recent-group list is refreshed on every resume. The controller only
        // exists if the network was up in onViewCreated.
        if (!isCommunityMode()) {
            if (communityListController != null) {
                communityListController.refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, while the list view it is bound to still
        // exists.
        if (communityListController != null) {
            communityListController.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, using the context field inherited from BaseFragment.
        View view = View.inflate(context, R.layout.fragment_business_value_list, null);
        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.business_listview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshIconView = (ImageView)view.findViewById(R.id.iv_refresh_icon);
        // Moves the floating refresh bar 45dp down in community mode. onScroll uses the same 45dp
        // threshold against the refresh frame's top.
        if (isCommunityMode()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)refreshLayout.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.dip2px(getContext(), 45),0,0);
            refreshLayout.setLayoutParams(layoutParams);
        }
        headerRefreshButton = view.findViewById(R.id.business_header_refresh);
        headerRefreshButton.setOnClickListener(this);

        // The pull gesture is turned off, so the onRefresh listener runs only when refresh() calls
        // setRefreshing.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        headerLayout = (LinearLayout) View.inflate(context, R.layout.business_value_header, null);
        bannerPager = (AutoScrollViewPager) headerLayout.findViewById(R.id.business_header_scroll_viewpager);
        bannerIndicatorLayout = (LinearLayout) headerLayout.findViewById(R.id.business_header_banner_ll_indicator);
        // Built while bannerImages may still be null. Each banner response replaces its items with
        // setItems.
        bannerAdapter = new BannerPagerAdapter(context, bannerImages);
        channelRecyclerView = (RecyclerView) headerLayout.findViewById(R.id.business_header_channel_gridview);
        headerPart1Root = headerLayout.findViewById(R.id.business_header_part1_root);
        imGroupListView = (ListView) headerLayout.findViewById(R.id.business_header_im_list);
        imLayout = headerLayout.findViewById(R.id.im_layout);
        // The group section stays hidden until getIMGroupSuccess shows it.
        imLayout.setVisibility(View.GONE);
        TextView view1 = (TextView) headerLayout.findViewById(R.id.tv_im_title);
        // "My" mode shows its own title and an extra more-link that switches the main tab.
        // Community mode instead shows the create-group entry, applying the role and pay rule only
        // if the response is already bound. Otherwise the layout default holds until
        // bindCommunityHeader.
        if (listType == 0) {
            view1.setText("我的群聊");
            View view2 = headerLayout.findViewById(R.id.business_header_im_more_1);
            view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(this);
        }else{
            view1.setText("群聊");
            createGroupView = headerLayout.findViewById(R.id.business_header_im_create_group);
            if (null != communityInfoResponse) {
                if (userRole==0 && "0".equals(vipPayStatus)){
                    createGroupView.setVisibility(View.GONE);
                }else {
                    createGroupView.setVisibility(View.VISIBLE);
                }
            }
            createGroupView.setOnClickListener(this);
        }
        headerLayout.findViewById(R.id.business_header_im_more).setOnClickListener(this);
        imMoreLayout = headerLayout.findViewById(R.id.business_header_im_more_layout);
        // A header frame with a second refresh button, placed after the main header. onScroll
        // reads its top, and getListDataSuccess hides it when the list has no items.
        contentRefreshFrame = (FrameLayout) View.inflate(context, R.layout.business_list_refresh_layout, null);
        View view2 = contentRefreshFrame.findViewById(R.id.business_header_refresh);
        refreshIconFooterView = (ImageView)contentRefreshFrame.findViewById(R.id.iv_refresh_icon);
        view2.setOnClickListener(this);

        // 刷新动画
        refreshAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Turns the icon around its own center once every 500 ms and repeats until
        // setRefreshAnimating(false) clears it.
        refreshAnimation.setDuration(500);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setFillAfter(false);

        listView = pullToRefreshList.getRefreshableView();
        listView.setDividerHeight(DensityUtils.dip2px(context, 0));
        // Reset because onCreateView can run again for the same instance with a new ListView.
        // Without it, the count would keep the old headers too.
        headerCount = 0;

        // Header order is the community header (community mode only), then the main header, then
        // the refresh frame. That makes headerCount 3 in community mode and 2 otherwise.
        if (isCommunityMode()) {
            // 头部
            communityHeaderView = View.inflate(context, R.layout.business_community_header_2, null);
            // 社群UI
            communityLogoView = (ImageView) communityHeaderView.findViewById(R.id.zsiv_community_logo);
            communityBgView = (ImageView) communityHeaderView.findViewById(R.id.iv_community_header_bg);
            // A blurred default drawable serves as the window background until bindCommunityInfo's
            // background image finishes loading.
            Drawable drawable = getResources().getDrawable(R.drawable.business_community_header_bg);
            WindowBackgroundHelper.setBackground(getActivity(), BlurUtils.blur(drawable));
            communityNameView = (TextView) communityHeaderView.findViewById(R.id.tv_community_name);
            authTagView = communityHeaderView.findViewById(R.id.iv_has_authenticate_tag);

            joinCommunityView = communityHeaderView.findViewById(R.id.tv_join_community);
            ordinaryTypeView = (TextView) communityHeaderView.findViewById(R.id.tv_nor);
            vipTypeView = (TextView) communityHeaderView.findViewById(R.id.tv_vip);
            ordinaryTypeView.setOnClickListener(this);
            vipTypeView.setOnClickListener(this);
            joinCommunityView.setOnClickListener(this);

            // Binds at once if bindCommunityHeader ran before the view existed. With a null
            // response it does nothing.
            bindCommunityInfo();
            addHeader(communityHeaderView);
        }
        addHeader(headerLayout);
        addHeader(contentRefreshFrame);

        // The main header stays hidden until getListDataSuccess shows it.
        headerLayout.setVisibility(View.GONE);
        // The footer is inflated but not attached. onScrollStateChanged attaches it for a page
        // load, and removeFooter detaches it.
        footView = (CFootView) getActivity().getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footView.reset();
        loadingView = new LoadingHelper(context, view.findViewById(R.id.ll_data_loading));
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.content_layout);
        // A transparent overlay color taken from another SDK's resources.
        loadingIndicator = new LiveCustomLoading(getActivity(), com.tuita.sdk.R.color.transparent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        layout.addView(loadingIndicator);
        loadingIndicator.setVisibility(View.GONE);
        // Set last, so bindCommunityHeader only touches views once they are all assigned.
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after listAdapter exists. When offline it shows a toast and ends the refresh;
        // otherwise it sends request 150003, which getListDataSuccess appends to the list.
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public final void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (listAdapter != null) {
                    if (!LoginChecker.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, R.string.live_loading_error);
                        pullToRefreshList.onRefreshComplete();
                    } else {
                        loadData(150003);
                    }
                }
            }
        });
        // Pauses image loading while the list scrolls or flings, and passes scroll events on to
        // this fragment's onScroll and onScrollStateChanged.
        pullToRefreshList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        pullToRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                // Positions at or below headerCount return early; with 3 headers, positions 0 to 3
                // do nothing. Positions past the item count, such as the footer, trigger refresh
                // only when loadState is 1.
                if (!isDoubleClick()) {
                    if (position - headerCount <= 0) return;
                    if (position - headerCount > listAdapter.getCount()) {
                        if (loadState == 1) {
                            refresh(true);
                        }
                    } else {
                        // The index uses the ListView's own header count, which equals headerCount
                        // when every header went through addHeader. The type is chosen by dytype:
                        // 1 opens the item's link, 3 opens blog detail, and anything else opens
                        // the live JSON. The casts rely on dytype matching the item's class.
                        BusinessDynamicBaseBean item = (BusinessDynamicBaseBean) listAdapter
                                .getItems().get(position-pullToRefreshList.getRefreshableView().getHeaderViewsCount());
                        if (item.getDytype() == 1) {
                            String url = ((BusinessDynamicItemBean) item).getLink();
                            itemOpener.openWeb(url, item.getTitle());
                        }else if (item.getDytype()==3){
                            BusinessDynamicCommunityItemData data = ((BusinessDynamicCommunityItemData) item);
                            itemOpener.openBlogDetail(data);
                        }
                        else {
                            JsonObject livejson = ((BusinessDynamicItemBean) item).getLivejson();
                            itemOpener.openLive(livejson);
                        }
                    }
                }
            }
        });

        // viewpager滚动监听
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                if (bannerImages == null || bannerImages.size() == 0) {
                    return;
                }
                // The pager can report positions beyond the image count. The modulo maps them back
                // to an image index: with 5 images, position 12 gives indicator 2.
                int realSelectedPostion = i % bannerImages.size();
                updateIndicator(realSelectedPostion);
            }

            @Override
            public final void onPageScrolled(int i, float f, int j) {
            }

            @Override
            public final void onPageScrollStateChanged(int i) {

            }
        });

        // banner监听点击事件
        if (bannerAdapter != null) {
            bannerAdapter.setOnItemClickListener(this);
        }

        // The loading state shows until the first response. A retry from the error state reaches
        // clickRefresh.
        loadingView.showLoading();
        loadingView.setRefreshListener(this);

        // The adapter starts empty, and the ListManager is bound to the inner ListView before the
        // adapter is set on the list.
        listAdapter = new BaseListAdapter2(context, new ArrayList<>());
        listManager = new ListManager(getActivity());
        listManager.bindAdapter(listAdapter,
                pullToRefreshList.getRefreshableView());
        listAdapter.setListManager(listManager);
        pullToRefreshList.setAdapter(listAdapter);
        // itemOpener and the channel adapter are created whether or not the network is up, so a
        // later retry or refresh can load data.
        itemOpener = new BusinessNavigator(getContext(), this, listType, communityName, communityId, communityOrgAlias);
        // 栏目适配器
        channelAdapter = itemOpener.createChannelAdapter("BUSINESSADAPTER");
        // When offline, no request is sent and neither group controller is created. The group
        // section therefore stays hidden and onResume skips the recent-group refresh.
        if (!LoginChecker.isNetworkConnected(context)) {
            loadingView.showNetError();
        } else {
            // 加载页面数据
            loadData(150001);
            // 更新im组件
            if (listType == 0) {
                // "My" mode binds the recent-group presenter directly to the header's group list
                // view.
                communityListController = new RecentGroupsPresenter(getContext(), this);
                communityListController.bindListView(imGroupListView);
            }else{
                // Community mode loads groups through this controller, and results return via
                // getIMGroupSuccess or getIMGroupFail. vipPayStatus may still be null here;
                // bindCommunityHeader updates it later.
                imGroupController = new BusinessIMGroupPresenter(getContext(), communityOrgAlias, communityName, communityLogo, 0, this);
                imGroupController.setUserState(vipPayStatus);
                imGroupController.loadGroups();

                imGroupListAdapter = imGroupController.getAdapter();
                imGroupListView.setAdapter(imGroupListAdapter);
                imGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opening a group needs a logged-in user; otherwise the login screen
                        // opens.
                        if (!isDoubleClick()) {
                            // 登录判断
                            if (!WebLauncher.isLogin()) {
                                WebLauncher.gotoLogin(context);
                            } else {
                                imGroupController.openGroup(imGroupListAdapter.getGroup(position));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Accepts a click only if 2000 ms have passed since the last accepted one. Rejected clicks
     * leave the timestamp unchanged, so taps at 0, 1000 and 2000 ms are accepted, rejected and
     * accepted.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }

    /**
     * Function: 刷新列表内容
     */
    public final void refresh(boolean flag) {
        // The flag is ignored. setRefreshing fires the onRefresh listener set in onViewCreated,
        // which requests 150003 when the adapter exists and the network is up.
        pullToRefreshList.setRefreshing();
    }

    /**
     * Gives the focus drawable to the slot at index and the unfocus drawable to the rest, skipping
     * null slots. indicatorViews must already be assigned by a banner response.
     */
    final void updateIndicator(int index) {
        for (int i = 0; indicatorViews.length > 0 && i < indicatorViews.length; i++) {
            ImageView view = indicatorViews[i];
            if (view != null) {
                if (i == index) {
                    view.setBackgroundResource(R.drawable.banner_indication_business_focus);
                } else {
                    view.setBackgroundResource(R.drawable.banner_indication_unfocus);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The controller's receivers stay registered across view recreation and are released only
        // when the fragment is destroyed.
        if(imGroupController != null){
            imGroupController.unregisterReceivers();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Every click goes through isDoubleClick, so a second tap within 2000 ms on any button is
        // dropped.
        if (!isDoubleClick()) {
            switch (v.getId()) {
                case R.id.business_header_im_more_1: {
                    openImTab();
                    break;
                }
                case R.id.business_header_im_more: {
                    if (listType == 0) {
                        openImTab();
                    }else{
                        // Defaults to "0" when the response has no VIP bean. This path needs
                        // communityInfoResponse to be bound.
                        String isVip = "0";
                        BusinessCommunityVipBean mIsvip = communityInfoResponse.getIsvip();
                        if (mIsvip != null) {
                            isVip = mIsvip.getIsPay();
                        }
                        BusinessIMGroupActivity.newInstance(getContext(), communityOrgAlias, communityName, communityLogo, userRole, isVip);
                    }
                    break;
                }
                // Both badges open the member-info screen for a result with request code 10001,
                // passing the info's access and VIP-purchase flags.
                case R.id.tv_nor:
                case R.id.tv_vip: {
                    BusinessCommunityInfoBean mInfo = communityInfoResponse.getInfo();
                    MineInfoActivity.startMineInfoActivityForResult(getActivity(), communityOrgAlias, organizationName, vipPayStatus, 10001, isExpired, mInfo.getAccess_auth(), mInfo.getIs_buy_vip(), null);

                    break;
                }
                case R.id.tv_join_community:
                    BusinessCommunityInfoBean mInfo = communityInfoResponse.getInfo();
                    // Opens the join-member screen only when access_auth and is_buy_vip both equal
                    // "1"; otherwise it opens the member-info screen. Both flags must be non-null
                    // for equals.
                    if (mInfo.getAccess_auth().equals("1") && mInfo.getIs_buy_vip().equals("1")) {
                        BusinessJoinMemberActivity.startBusinessJoinMemberActivity(getActivity(),communityOrgAlias,vipPayStatus,organizationName);
                    }else{
                        MineInfoActivity.startMineInfoActivityForResult(getActivity(), communityOrgAlias, organizationName, vipPayStatus, 10001, isExpired, mInfo.getAccess_auth(), mInfo.getIs_buy_vip(), null);
                    }

                    break;
                // Both refresh buttons share this id. The spinner started here stops in
                // getListDataSuccess or onPageSelected.
                case R.id.business_header_refresh:
                    setRefreshAnimating(true);
                    clickRefresh();
                    break;
                // Creating a group needs a logged-in user; otherwise the login screen opens.
                case R.id.business_header_im_create_group:
                    // 登录判断
                    if (!WebLauncher.isLogin()) {
                        WebLauncher.gotoLogin(context);
                    }else{
                        CreateIMGroupActivity.invoke(context, communityOrgAlias, adminUsername, userRole);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts or clears the shared rotation on both the floating and header refresh icons.
     */
    private void setRefreshAnimating(boolean toggle) {
        if (toggle) {
            refreshIconFooterView.startAnimation(refreshAnimation);
            refreshIconView.startAnimation(refreshAnimation);
        } else {
            refreshIconFooterView.clearAnimation();
            refreshIconView.clearAnimation();
        }
    }

    /**
     * Also called by the loading helper's retry. With a host community activity, the activity
     * refetches the community info; otherwise request 150002 reloads the header and replaces the
     * list.
     */
    @Override
    public void clickRefresh() {

        if (communityActivity != null) {
            communityActivity.getCommunityInfo();
        }else {
            loadData(150002);
        }

    }

    @Override
    public void finishThis() {

    }

    /**
     * Sends a broadcast with action main.activity.change.tab and tabType "IM". Whatever receiver
     * is registered for that action handles it.
     */
    private void openImTab(){
        Intent intent = new Intent();
        intent.setAction("main.activity.change.tab");
        intent.putExtra("tabType", "IM");
        context.sendBroadcast(intent);
    }

    @Override
    public final void onItemClick(BusinessCarouseImageBean item, int arg1) {
        // Only links containing "http" react. imgtype "2" opens the banner's live JSON, and any
        // other type opens the link as a web page.
        if (item!=null&&!ObjectUtils.isNull((Object) item.getLink())&&item.getLink().contains("http")) {
            String imgtype = item.getImgtype();
            if("2".equals(imgtype)) {
                itemOpener.openLive(item.getLivejson());
            }else {
                itemOpener.openWeb(item.getLink(), item.getTitle());
            }
        }
    }

    /**
     * 获取头部和内容列表成功的处理
     */
    @Override
    public void getListDataSuccess(int request, BusinessValueListBean resultData) {
        // resultData.getDynamic() must be non-null. Any non-empty page keeps paging on, and an
        // empty or null page stops it.
        List<BaseListData> dynamic = resultData.getDynamic().getDynamic();
        if (dynamic == null || dynamic.size() == 0) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }

        headerLayout.setVisibility(View.VISIBLE);

        switch (request) {
            // Sets the grid's column count from the first channel's line_num, which
            // Integer.valueOf parses. This case has no break, so the initial load also runs every
            // step of 150002.
            case 150001:
                // 栏目处理
                ArrayList<BusinessChannelBean> channels = resultData.getNav();
                if (channels != null && channels.size() > 0) {
                    Integer col = Integer.valueOf(channels.get(0).getLine_num());
                    GridLayoutManager mgr = new GridLayoutManager(context, col.intValue());
                    channelRecyclerView.setLayoutManager(mgr);
                    channelRecyclerView.setAdapter(channelAdapter);
                }

            case 150002:
                // Checks the network after the response arrives. When offline it shows the error
                // and returns before the shared tail, so canLoadMore and the spinner are left as
                // they were.
                if (!LoginChecker.isNetworkConnected(context)) {
                    // 网络错误提示
                    loadingView.showNetError();
                    pullToRefreshList.onRefreshComplete();
                    return;
                }
                // An empty page detaches the footer and sets loadState to 1.
                if (!hasMoreData) {
                    removeFooter();
                }

                // 广告处理banner
                bannerImages = resultData.getImg();
                // The adapter gets the new images and is set on the pager again on every load or
                // refresh response.
                bannerAdapter.setItems(bannerImages);
                bannerPager.setAdapter(bannerAdapter);
                // Auto-scroll is set to 4000 ms with cycling, and only when there is at least one
                // image.
                if (bannerImages != null && bannerImages.size() > 0) {
                    bannerPager.startAutoScroll(4000);
                    bannerPager.setInterval(4000L);
                    bannerPager.setCycle(true);

                    if (bannerImages != null && bannerImages.size() > 0) {
                        // One slot per image, but views are made only for two or more images. A
                        // single image gets no indicator, and updateIndicator(0) then skips its
                        // null slot.
                        indicatorViews = new ImageView[bannerImages.size()];
                        bannerIndicatorLayout.removeAllViews();
                        if (indicatorViews.length > 1) {
                            for (int i = 0; i < indicatorViews.length; i++) {
                                ImageView indicatorImageView = new ImageView(getActivity());
                                // Each indicator is 20dp by 3dp. The left margin of 10 is in raw
                                // pixels, not dp.
                                LinearLayout.LayoutParams indicatorParaParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 20), DensityUtils.dip2px(getActivity(), 3));
                                // 设置宽高
                                indicatorParaParams.leftMargin = 10;
                                indicatorViews[i] = indicatorImageView;
                                indicatorImageView.setLayoutParams(indicatorParaParams);
                                bannerIndicatorLayout.addView(indicatorImageView);
                            }
                        }
                    }
                    updateIndicator(0);
                }

                ArrayList<BusinessChannelBean> channel = resultData.getNav();
                // Channels are updated on both the load and refresh paths, but only 150001 sets
                // the grid's layout manager and adapter.
                channelAdapter.setChannels(channel);
                channelAdapter.notifyDataSetChanged();

                // The banner and channel area is hidden only when both lists are empty. Both must
                // be non-null here.
                if (bannerImages.size() == 0 && channel.size() == 0) {
                    headerPart1Root.setVisibility(View.GONE);
                }else{
                    headerPart1Root.setVisibility(View.VISIBLE);
                }

                // A null page becomes an empty list, so setItems still clears the old items on
                // refresh.
                if (dynamic == null) {
                    dynamic = new ArrayList<>();
                }
                listAdapter.setItems(dynamic);
                loadingView.goneLoading();

                break;
            // Page responses append to the list. An empty page detaches the footer instead.
            case 150003:
                if (!hasMoreData) {
                    removeFooter();
                }
                if (dynamic != null && dynamic.size() > 0) {
                    listAdapter.addItems(dynamic);
                }
                break;
            default:
                break;
        }
        // This shared tail runs for every case that does not return early. It hides the refresh
        // frame when the list has no items, re-enables paging and stops the spinner.
        listAdapter.notifyDataSetChanged();
        if(listAdapter.getCount() == 0) {
            contentRefreshFrame.setVisibility(View.GONE);
        }
        canLoadMore = true;
        setRefreshAnimating(false);
    }

    @Override
    public void getListDataSuccess(int request, List<CommunityItemData> result) {
    }

    @Override
    public void getCarouselSuccess(int request, List<BusinessCarouseImageBean> list,String wlinkurl) {
    }

    /**
     * Sets loadState to 1 even when no footer is attached, which enables the past-the-end click
     * refresh in onItemClick.
     */
    private void removeFooter() {
        loadState = 1;
        if (pullToRefreshList != null) {
            ListView mListView = pullToRefreshList.getRefreshableView();
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(footView);
            }
        }
    }

    /**
     * Hides the overlay and re-enables paging, then branches on the request code. Offline 150001
     * shows the error and ends the refresh; offline 150003 detaches the footer. Both return before
     * stopping the spinner. Any other path shows the error only when the list is empty.
     */
    @Override
    public final void onPageSelected(int request) {
        loadingIndicator.setVisibility(View.GONE);
        canLoadMore = true;
        switch (request) {
            case 150001:
                if (!LoginChecker.isNetworkConnected(context)) {
                    loadingView.showNetError();
                    pullToRefreshList.onRefreshComplete();
                    return;
                }
                break;
            case 150003:
                if (!LoginChecker.isNetworkConnected(context)) {
                    removeFooter();
                    return;
                }
                break;
            default:
                break;
        }
        if (listAdapter.getCount() == 0) {
            loadingView.showNetError();
        }
        setRefreshAnimating(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listAdapter != null) {
            int itemsLastIndex = listAdapter.getCount();
            if (itemsLastIndex < 0)
                return;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (firstVisibleItem >= itemsLastIndex && canLoadMore) {
                    // 加载更多数据
                    if (!hasMoreData || listAdapter.getCount() == 0) {
                        return;
                    }
                    // canLoadMore guards against duplicate page requests until getListDataSuccess
                    // or onPageSelected resets it.
                    canLoadMore = false;
                    loadState = 0;
                    // The footer is attached and set to its loading state before the request. It
                    // is detached again when a page comes back empty.
                    if (pullToRefreshList.getRefreshableView().getFooterViewsCount() == 0) {
                        pullToRefreshList.getRefreshableView().addFooterView(footView);
                    }
                    if (pullToRefreshList != null) {
                        footView.setLoading();
                        footView.setVisibility(View.VISIBLE);
                        ListView mListView = pullToRefreshList.getRefreshableView();
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(footView);
                        }
                    }
                    loadData(150003);
                }
            }
        }
    }

    /**
     * All requests go through itemOpener, so calls before onViewCreated has created it fail.
     */
    public final void loadData(int request) {
        itemOpener.requestData(request);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Stores the position just past the last visible row for onScrollStateChanged.
        this.firstVisibleItem = firstVisibleItem + visibleItemCount;
        if(!isCommunityMode()) {
            // In "my" mode the floating refresh bar shows once the first visible position is 2 or
            // more, past the first two headers.
            if(firstVisibleItem>=2) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            // In community mode the bar shows once the refresh frame's top is less than 45dp from
            // the list top, matching the 45dp offset set in onCreateView.
            if (contentRefreshFrame.getTop() < DensityUtils.dip2px(getContext(), 45)) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }

            // 标题渐变处理
            float header_bottom = communityHeaderView.getBottom();
            float header_height = communityHeaderView.getHeight();
            // The ratio is 1 when the header is fully visible and falls toward 0 as it scrolls
            // away. The alpha is 1 minus that: a 300-pixel header with its bottom at 150 gives an
            // alpha of 0.5.
            float i = header_bottom/header_height;

            if (communityActivity != null) {
                communityActivity.setTitleBarAlpha(1 - i);
            }else{
                if (headerView!=null) {
                    headerView.onAlphaChanged(1 - i);
                }
            }

        }
    }

    @Override
    public void getIMGroupSuccess(List list) {

        // The list must be non-null. Its size sets both the more-link threshold and the list
        // height.
        int groupSize = list.size();

        imLayout.setVisibility(View.VISIBLE);
        // Only community mode pushes the groups into its adapter; in "my" mode the recent-group
        // presenter bound in onViewCreated fills the list.
        if(isCommunityMode() && imGroupListAdapter != null){
            imGroupListAdapter.setGroups(list);
        }

        if(isCommunityMode()){
            imMoreLayout.setVisibility(list.size() >= 3 ? View.VISIBLE : View.GONE);
        }else{
            imMoreLayout.setVisibility(list.size() >= 5 ? View.VISIBLE : View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = imGroupListView.getLayoutParams();
        // The group list sits inside a list header, so its height is set to fit every row: 60dp
        // per row in "my" mode and 70dp otherwise. For example, 4 community groups need 280dp,
        // converted to pixels.
        layoutParams.height = ScreenUtils.dip2px(getContext(),listType==0 ? 60 : 70) * groupSize;
        imGroupListView.setLayoutParams(layoutParams );
    }

    @Override
    public void getIMGroupFail() {
        // On failure the whole group section is hidden.
        imLayout.setVisibility(View.GONE);
    }

    /**
     * The host calls this with the title-alpha listener and the community info, before or after
     * the view exists. The VIP bean must be non-null. When the view already exists it rebinds the
     * header and sends a 150002 reload; otherwise onCreateView binds the header later.
     */
    public final void bindCommunityHeader(OnAlphaChangeListener businessCommunityHeaderView, BusinessCommunityInfoResponse infoResponse) {
        headerView = businessCommunityHeaderView;
        communityInfoResponse = infoResponse;
        BusinessCommunityVipBean isvip = communityInfoResponse.getIsvip();
        vipPayStatus = isvip.getIsPay();
        userRole = infoResponse.getRole();

        if (imGroupController != null) {
            imGroupController.setUserState(vipPayStatus);
        }

        if (viewCreated) {
            bindCommunityInfo();
            loadData(150002);
        }

        // Applies the same rule as onCreateView: role 0 with pay status "0" hides the create-group
        // entry, and anything else shows it.
        if (createGroupView != null) {
            if (userRole==0 && "0".equals(vipPayStatus)){
                createGroupView.setVisibility(View.GONE);
            }else {
                createGroupView.setVisibility(View.VISIBLE);
            }
        }
    }
}
