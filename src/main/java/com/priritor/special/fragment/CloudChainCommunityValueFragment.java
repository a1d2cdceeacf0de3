/*
 * Builds a community page out of a collapsing header, a grid of channels, a list of IM groups and
 * a tabbed pager of community menus. onCreate reads the arguments, and onViewCreated binds the
 * views and styles the tab strip. If the login check passes, onViewCreated creates a
 * BusinessNavigator and requests id 150001. That result fills the channel grid and asks
 * CloudChainGuidePresenter for the menu, which arrives in onCommunityNewsData and builds the
 * pager. Header data comes in through setCommunityInfo, whose response, isPay and role are then
 * shared by updateHeader, the click handlers and the IM group presenter.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.priritor.business.models.BusinessDynamicListBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.special.models.entity.CloudChainGuideData;
import com.priritor.special.views.AppBarStateChangeListener;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip1;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.StatusBarUtils;
import com.veldania.priritor.utils.ImageHelper;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.ImageColorUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.business.ui.BusinessNavigator;
import app.business.ui.BusinessIMGroupPresenter;
import app.business.ui.RecentGroupsPresenter;
import app.presenter.CloudChainGuidePresenter;

import business.adapters.BusinessChannelAdapter;
import business.adapters.BusinessImGroupAdapter;

import callback.CarouselCallback;
import callback.ImGroupCallback;

import cloud.rallazo.CommunityPagerAdapter;
import cloud.melsatia.CloudChainHomeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 云链 --- 社区列表 Fragment
 */
public class CloudChainCommunityValueFragment extends BaseTabFragment implements View.OnClickListener, PagerSlidingTabStrip1.OnTabPositionChangedListener, LoadingHelper.RefreshListener, ImGroupCallback, CarouselCallback, CloudChainHomeListener.CloudChainDataCallback{
	private ListView imListView;
	private BusinessImGroupAdapter imGroupAdapter;
	private String communityId;
	private BusinessIMGroupPresenter imGroupPresenter;

	// 工具栏返回
	private ImageView toolBack;
	// 工具栏标题
	private TextView toolTitle;
	// logo
	private ImageView communityLogo;
	// 社区背景
	private ImageView headerBg;
	// 社区名字
	private TextView communityName;
	// 认证标志
	private View authenticateTag;
	// 公司类型
	private ImageView categoryType;
	// 加入社区文字内容
	private View joinCommunity;
	// 普通会员名字
	private TextView ordinaryText;
	// vip会员名字
	private TextView vipText;
	private ImageView imMore;
	/**
	 * Membership state taken from the vip bean in setCommunityInfo and passed to the IM presenter
	 * and the membership screens; it is null until setCommunityInfo runs.
	 */
	private String isPay;
	/**
	 * Written only by updateHeader when the vip bean exists, then forwarded to MineInfoActivity.
	 */
	private int isExpired;
	/**
	 * Set by setCommunityInfo; once non-null, clickRefresh refreshes through this activity instead
	 * of re-requesting the list.
	 */
	private BusinessCommunityActivity communityActivity;
	private PagerSlidingTabStrip slidingTab;
	private ViewPager viewPager;
	private CommunityPagerAdapter pagerAdapter;
	/**
	 * Dynamic bean from the latest getListDataSuccess; onCommunityNewsData hands it to the pager
	 * adapter and to the dynamic child fragments.
	 */
	private BusinessDynamicListBean dynamicList;
	private boolean hasDynamicData;

	private FrameLayout.LayoutParams tabLayoutParams;
	private RecyclerView channelGrid;

	private CloudChainGuidePresenter navPresenter;
	private RecentGroupsPresenter communityImAdapter;
	/**
	 * Role from setCommunityInfo, passed to CreateIMGroupActivity and BusinessIMGroupActivity.
	 */
	private int role;
	private LinearLayout headLayout;
	private LinearLayout imContainer;
	private LinearLayout imLayout;
	private LinearLayout channelContainer;
	private AppBarLayout appBarLayout;
	private String logoUrl;
	private String orgName;
	/**
	 * Static, so the two-second click throttle is shared by every instance and by both the header
	 * clicks and the IM list item clicks.
	 */
	private static long lastClickTime;
	/**
	 * Disk-only caching, used for the header background download.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
	private final String tag = "CloudChainCommunity";
	/**
	 * Set to 1 by newInstance; 0 selects the recent-groups path and 60dp rows, while any other
	 * value selects BusinessIMGroupPresenter and 70dp rows.
	 */
	private int listType;
	private String communityNameArg;
	private String communityLogoArg;
	private BusinessNavigator dataRequester;
	private BusinessChannelAdapter navAdapter;
	private String pageSize = "10";
	private String adminUsername;
	private String orgAlias;
	private String category;
	private BusinessCommunityInfoResponse infoResponse;
	private boolean viewInflated;

	/**
	 * list_type is fixed at 1, so a fragment built here always reads the community arguments in
	 * onCreate and always takes the BusinessIMGroupPresenter path in onViewCreated.
	 */
	public static CloudChainCommunityValueFragment newInstance(String communityid, String communityName,
															   String community_logo, String community_org_alias,
															   String admin_username, String mOrg_category) {
		CloudChainCommunityValueFragment fragment = new CloudChainCommunityValueFragment();
		Bundle args = new Bundle();
		args.putString("community_id", communityid);
		args.putString("community_name", communityName);
		args.putString("community_logo", community_logo);
		args.putString("community_org_alias", community_org_alias);
		args.putString("admin_username",admin_username);
		args.putString("category",mOrg_category);
		args.putInt("list_type", 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		listType = bundle.getInt("list_type");
		// The string arguments are read only for list type 1; otherwise communityId, the name, the
		// logo and the alias stay null and are passed to BusinessNavigator as null.
		if (isCommunityType()) {
			communityId = bundle.getString("community_id");
			communityNameArg = bundle.getString("community_name");
			communityLogoArg = bundle.getString("community_logo");
			orgAlias = bundle.getString("community_org_alias");
			adminUsername = bundle.getString("admin_username");
			category = bundle.getString("category");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_cloud_chain_community_list, container, false);
		viewInflated = true;
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// loadingHelper and context are not declared in this class and are inherited from
		// BaseTabFragment.
		loadingHelper = new LoadingHelper(context, view.findViewById(R.id.ll_data_loading));// 加载控件
		slidingTab = (PagerSlidingTabStrip) view.findViewById(R.id.cloud_chain_community_sliding_tab);
		viewPager = (ViewPager) view.findViewById(R.id.community_vp_container);

		appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
		headLayout = (LinearLayout) view.findViewById(R.id.head_layout);

		channelContainer = (LinearLayout) view.findViewById(R.id.business_header_channel_container);
		imContainer = (LinearLayout) view.findViewById(R.id.business_header_IM_container);
		toolTitle = (TextView) view.findViewById(R.id.cloud_chain_detail_tool_title);
		toolBack = (ImageView) view.findViewById(R.id.cloud_chain_detail_tool_back);

		channelGrid = (RecyclerView) view.findViewById(R.id.business_header_channel_gridview);
		imListView = (ListView) view.findViewById(R.id.business_header_im_list);
		imLayout = (LinearLayout) view.findViewById(R.id.im_layout);
		// The IM section stays hidden until getIMGroupSuccess shows it, and getIMGroupFail hides
		// it again.
		imLayout.setVisibility(View.GONE);
		communityLogo = (ImageView) view.findViewById(R.id.zsiv_community_logo);
		headerBg = (ImageView) view.findViewById(R.id.iv_community_header_bg);
		communityName = (TextView) view.findViewById(R.id.tv_community_name);
		authenticateTag = view.findViewById(R.id.iv_has_authenticate_tag);
		categoryType = (ImageView) view.findViewById(R.id.iv_category_type);
		joinCommunity = view.findViewById(R.id.tv_join_community);
		ordinaryText = (TextView) view.findViewById(R.id.tv_nor);
		vipText = (TextView) view.findViewById(R.id.tv_vip);
		imMore = (ImageView) view.findViewById(R.id.business_header_im_more);

		tabLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		slidingTab.setIndicatorHeight(6);
		slidingTab.setDividerColor(context.getResources().getColor(com.tuita.sdk.R.color.transparent));
		slidingTab.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.space_14));
		slidingTab.setIndicatorColor(getResources()
				.getColor(R.color.cloud_chain_sliding_text_table));
		slidingTab.setUnderlineHeight(1);
		slidingTab.setTextColor(context.getResources()
				.getColor(R.color.cloud_chain_sliding_text_table));
		slidingTab.setSelectedTextColor(context
				.getResources().getColor(R.color.cloud_chain_sliding_text_color_selected));
		slidingTab.setBackgroundColor(context.getResources().getColor(com.tuita.sdk.R.color.white));
		slidingTab.setVisibility(View.VISIBLE);

		ordinaryText.setOnClickListener(this);
		vipText.setOnClickListener(this);
		joinCommunity.setOnClickListener(this);
		imMore.setOnClickListener(this);

		// The host must be a BusinessCommunityActivity or the casts throw. The title bar alpha
		// changes only in the fully expanded (0) and fully collapsed (1) states, so in between it
		// keeps whichever value was set last.
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				if (state == State.EXPANDED) {
					// 完全展开
					toolBack.setImageResource(R.drawable.btn_goback_enable);
					toolTitle.setVisibility(View.INVISIBLE);
					((BusinessCommunityActivity) getActivity()).setTitleBarAlpha(0.0f);
				} else if (state == State.COLLAPSED) {
					toolBack.setImageResource(R.drawable.btn_goback_unenabled);
					toolTitle.setVisibility(View.VISIBLE);
					((BusinessCommunityActivity) getActivity()).setTitleBarAlpha(1.0f);
				} else {
					toolBack.setImageResource(R.drawable.btn_goback_enable);
					toolTitle.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Nothing is drawn here before setCommunityInfo has supplied infoResponse;
		// setCommunityInfo redraws the header when needResetAdapter is true.
		updateHeader();
		loadingHelper.showLoading();
		loadingHelper.setRefreshListener(this);

		// When the login check fails, no requester is created, so a later clickRefresh does
		// nothing unless a community activity has been set.
		if (!LoginChecker.check(context)) {
			loadingHelper.showNetError();
		} else {
			dataRequester = new BusinessNavigator(getContext(), this, listType, communityNameArg, communityId, orgAlias);
			// Id 150001 is the initial load that getListDataSuccess answers with the channel grid
			// and the menu request.
			requestData(150001);
			// The channel adapter is created right after the request is issued; it is attached to
			// the grid only when the 150001 result carries channels.
			navAdapter = dataRequester.createChannelAdapter("BUSINESSADAPTER");
			if (listType == 0) {
				initImAdapter();
			} else {
				initImListView();
			}
		}
	}

	/**
	 * Renders the header from infoResponse in three passes: the community info (badges, logo,
	 * name, background), the vip bean (membership entries), and then role, which can override the
	 * membership entries.
	 */
	private void updateHeader() {
		if(null != infoResponse) {
			BusinessCommunityInfoBean mInfo = infoResponse.getInfo();
			BusinessCommunityVipBean mIsvip = infoResponse.getIsvip();
			if (null != mInfo) {
				if(mInfo.getIs_auth()) {
					authenticateTag.setVisibility(View.VISIBLE);
				} else {
					authenticateTag.setVisibility(View.GONE);
				}
				// Category "1", "2" and "3" pick the industry, enterprise and project badges; any
				// other value leaves categoryType untouched.
				if (TextUtils.equals(mInfo.getCategory_type(), "1")) {
					//行业社区
					categoryType.setImageResource(R.drawable.community_category_type_hangye);
					categoryType.setVisibility(View.VISIBLE);
				} else if (TextUtils.equals(mInfo.getCategory_type(), "2")) {
					//企业社区
					categoryType.setImageResource(R.drawable.community_category_type_qiye);
					categoryType.setVisibility(View.VISIBLE);
				} else if (TextUtils.equals(mInfo.getCategory_type(), "3")){
					//项目社区
					categoryType.setImageResource(R.drawable.community_category_type_xq);
					categoryType.setVisibility(View.VISIBLE);
				}
				orgName = mInfo.getOrganization();
				logoUrl = mInfo.getLogo_url();
				// Preloads the logo through the shared loader with InCommunityActivity's options
				// and no listener; the visible logo is set by the next call.
				ImageLoader.getInstance().loadImage(logoUrl, InCommunityActivity.options, null);
				ImageHelper.imageLoader.displayImage(logoUrl, communityLogo, ImageHelper.defaultOptions);
				communityName.setText(orgName);
				final String bg_url = mInfo.getBg_url();
				if (!TextUtils.isEmpty(bg_url)) {
					// The background loads asynchronously. On completion the status bar takes a
					// color derived from the bitmap, and the activity check skips this once the
					// fragment is detached. A failed load leaves headerBg as it was.
					ImageLoader.getInstance().loadImage(bg_url, displayOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							if (getActivity() != null && arg2 != null) {
								StatusBarUtils.setStatusBarColor(getActivity(), ImageColorUtils.getColor(arg2));
								headerBg.setImageBitmap(arg2);
							}
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

					});
				} else {
					// An empty or null background URL falls back to the bundled header image.
					headerBg.setImageResource(R.drawable.business_community_header_bg);
				}
			}
			if (mIsvip != null) {
				String isPay = mIsvip.getIsPay();
				isExpired = mIsvip.getIs_expired();
				// isPay "1" shows the ordinary member name and "2" the VIP name. "3" hides all
				// three entries, and any other value shows the join entry. The ordinary and VIP
				// texts are read from mInfo only when it is present.
				if ("1".equals(isPay)) {
					ordinaryText.setVisibility(View.VISIBLE);
					if (null != mInfo) ordinaryText.setText(mInfo.getOrdinary());
					vipText.setVisibility(View.GONE);
					joinCommunity.setVisibility(View.GONE);
				} else if ("2".equals(isPay)) {
					ordinaryText.setVisibility(View.GONE);
					vipText.setVisibility(View.VISIBLE);
					if (null != mInfo) vipText.setText(mInfo.getVipName());
					joinCommunity.setVisibility(View.GONE);
				} else if ("3".equals(isPay)) {
					ordinaryText.setVisibility(View.GONE);
					vipText.setVisibility(View.GONE);
					joinCommunity.setVisibility(View.GONE);
				} else {
					joinCommunity.setVisibility(View.VISIBLE);
					ordinaryText.setVisibility(View.GONE);
					vipText.setVisibility(View.GONE);
				}
			}
			// This runs after the isPay branch, so roles 1, 2 and 3 hide all three membership
			// entries whatever isPay says. For example, isPay "1" with role 2 first shows the
			// ordinary name and then hides it.
			int role = infoResponse.getRole();
			if (role == 1 || role == 2 || role == 3) {
				ordinaryText.setVisibility(View.GONE);
				vipText.setVisibility(View.GONE);
				joinCommunity.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds the recent-groups presenter to the list; used when listType is 0.
	 */
	private void initImAdapter() {
		communityImAdapter = new RecentGroupsPresenter(getContext(), this);
		communityImAdapter.bindListView(imListView);
	}

	/**
	 * Builds a new presenter and loads groups on every call, including each reset from
	 * setCommunityInfo. The adapter is taken from the presenter only while imGroupAdapter is null,
	 * so later calls keep the first adapter.
	 */
	private void initImListView() {
		imGroupPresenter = new BusinessIMGroupPresenter(getContext(),
				orgAlias, communityNameArg, communityLogoArg, 0, this);
		// From onViewCreated this runs before setCommunityInfo, so isPay can still be null here;
		// setCommunityInfo pushes the real value later.
		imGroupPresenter.setUserState(isPay);
		imGroupPresenter.loadGroups();
		if (imGroupAdapter == null) {
			imGroupAdapter = imGroupPresenter.getAdapter();
		}
		imListView.setAdapter(imGroupAdapter);
		imListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Throttled by the shared two-second window; a user who is not logged in is sent
				// to login instead of the group.
				if (!isFastClick()) {
					if (!WebLauncher.isLoggedIn()) {
						WebLauncher.launchLogin(context);
					} else {
						imGroupPresenter.openGroup(imGroupAdapter.getGroup(position));
					}
				}
			}
		});
	}

	private boolean isCommunityType() {
		return listType == 1;
	}

	// 2秒内的重复点击返回 true，且不刷新上次点击时间
	public static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		boolean isClick;
		if (currentTime - lastClickTime < 2000) {
			isClick = true;
		} else {
			lastClickTime = currentTime;
			isClick = false;
		}
		return isClick;
	}

	/**
	 * Requires dataRequester, which exists only after onViewCreated passed the login check.
	 */
	public final void requestData(int pullid) {
		dataRequester.requestData(pullid);
	}

	@Override
	public void clickRefresh() {
		// When an activity has supplied community info, a refresh re-fetches that info through the
		// activity; otherwise, when a requester exists, the list is requested again with id 150002.
		if (null != communityActivity) {
			communityActivity.getCommunityInfo();
		} else if (null != dataRequester) {
			requestData(150002);
		}
	}

	@Override
	public void getListDataSuccess(int request_id, BusinessValueListBean data) {
		// Computed before the switch, so every request id records whether the dynamic list is
		// empty, and the outcome is stored in hasDynamicData for callers of hasDynamicData(). A
		// null list counts as empty here and under 150003.
		List<BaseListData> dynamicList = data.getDynamic().getDynamic();
		if (dynamicList == null || dynamicList.size() == 0) {
			hasDynamicData = false;
		} else {
			hasDynamicData = true;
		}
		List<Fragment> fragmentList;
		CCCommunityMenuDynamicFragment fm;
		switch (request_id) {
			case 150001:
				// 导航数据
				ArrayList<BusinessChannelBean> navBeans = data.getNav();
				if (navBeans != null && navBeans.size() > 0) {
					// The first channel's line_num becomes the grid span count, so a value of 4
					// lays the channels out four to a row.
					Integer lineNum = Integer.valueOf(navBeans.get(0).getLine_num());
					GridLayoutManager linearLayoutManager = new GridLayoutManager(context, lineNum);
					channelGrid.setLayoutManager(linearLayoutManager);
					channelGrid.setAdapter(navAdapter);
					channelContainer.setVisibility(View.VISIBLE);
					navAdapter.setChannels(navBeans);
					navAdapter.notifyDataSetChanged();
				}
				// The loading view is hidden even when there are no channels, in which case the
				// channel container keeps its current visibility.
				loadingHelper.goneLoading();
				// A new presenter is created for each 150001 result; its menu arrives in
				// onCommunityNewsData.
				navPresenter = new CloudChainGuidePresenter(this);
				navPresenter.loadCommunityMenu(orgAlias);
				break;
			// The loop keeps the last CCCommunityMenuDynamicFragment among the child fragments,
			// and that fragment alone gets either the empty view or the new data.
			case 150003:
				fm = null;
				fragmentList = getChildFragmentManager().getFragments();
				if (fragmentList != null) {
					for (int i = 0; i < fragmentList.size(); i++) {
						Fragment fragment = fragmentList.get(i);
						if (fragment instanceof CCCommunityMenuDynamicFragment) {
							fm = (CCCommunityMenuDynamicFragment) fragmentList.get(i);
						}
					}
				}
				if (!hasDynamicData) {
					if (fm != null) fm.showNoData();
				}
				if (hasDynamicData) {
					if (fm != null) fm.updateDynamicData(data.getDynamic());
				}
				break;
		}
		// Stored for every request id, including ids the switch does not handle, such as the
		// 150002 refresh, which only updates this field and the flag.
		this.dynamicList = data.getDynamic();
	}

	@Override
	public void getListDataSuccess(int request_id, List<CommunityItemData> listData) {

	}

	@Override
	public void getCarouselSuccess(int request_id, List<BusinessCarouseImageBean> listData,
									 String wlinkurl) {

	}

	@Override
	public final void onPageSelected(int request_id) {
		switch (request_id) {
			case 150001:
				if (!LoginChecker.check(context)) {
					loadingHelper.showNetError();
				}
				break;
		}
	}

	@Override
	public void getIMGroupSuccess(List groups) {
		headLayout.setVisibility(View.VISIBLE);
		imLayout.setVisibility(View.VISIBLE);
		int size = groups.size();
		// Groups reach the adapter only for the community type, and only once initImListView has
		// created the adapter.
		if (isCommunityType() && imGroupAdapter != null) {
			imContainer.setVisibility(View.VISIBLE);
			imGroupAdapter.setGroups(groups);
		}
		ViewGroup.LayoutParams params = imListView.getLayoutParams();
		// If the conversion throws, the height keeps its previous value and the old params are set
		// back unchanged.
		try {
			params.height = DensityUtils.dip2px(getContext(), listType == 0 ? 60.0f : 70.0f) * size;
		} catch (Exception e) {
			e.printStackTrace();
		}
		imListView.setLayoutParams(params);
	}

	@Override
	public void getIMGroupFail() {
		imLayout.setVisibility(View.GONE);

	}

	@Override
	public void finishThis() {

	}
	/**
	 * infoResponse and its vip bean must be non-null, since both are dereferenced at once. With
	 * needResetAdapter false, only isPay, role and the presenter state change; the header and the
	 * IM list are not rebuilt.
	 */
	public final void setCommunityInfo(BusinessCommunityActivity activity, BusinessCommunityInfoResponse infoResponse, boolean needResetAdapter) {
		this.communityActivity = activity;
		this.infoResponse = infoResponse;
		BusinessCommunityVipBean isvip = this.infoResponse.getIsvip();
		isPay = isvip.getIsPay();
		role = infoResponse.getRole();
		if (imGroupPresenter != null) {
			imGroupPresenter.setUserState(isPay);
		}
		if (needResetAdapter) {
			updateHeader();
			if (listType == 0) {
				initImAdapter();
			} else {
				initImListView();
			}
		}
	}

    @Override
    public void onClick(View v) {
        // All cases share the static two-second throttle, so a click on any of them blocks the
        // others, and the IM list items, for that window.
        if (!isFastClick()) {
            // 创建IMgroup or 加入社区
            switch (v.getId()) {
                case R.id.business_header_im_create_group:
                    if (!WebLauncher.isLoggedIn()) {
                        WebLauncher.launchLogin(context);
                    } else {
                        CreateIMGroupActivity.invoke(context, orgAlias, adminUsername, role);
                    }
                    break;
                case R.id.tv_join_community:
					// Needs infoResponse and its info. When access_auth and is_buy_vip are both
					// "1", the join-member screen opens; otherwise MineInfoActivity starts for a
					// result with request code 10001.
					BusinessCommunityInfoBean mInfo = infoResponse.getInfo();
					String accessAuth = mInfo.getAccess_auth();
					String isVip = mInfo.getIs_buy_vip();
					if (accessAuth.equals("1") && isVip.equals("1")) {
						BusinessJoinMemberActivity.startBusinessJoinMemberActivity(getActivity(),orgAlias,isPay,orgName);
					} else {
						MineInfoActivity.startMineInfoActivityForResult(getActivity(), orgAlias,
								orgName, isPay, 10001, isExpired,mInfo.getAccess_auth(),mInfo.getIs_buy_vip(),null);
					}
                    break;
                // The ordinary and VIP entries both open MineInfoActivity with request code 10001.
                case R.id.tv_nor:
                case R.id.tv_vip:
				BusinessCommunityInfoBean mInfo1 = infoResponse.getInfo();
				MineInfoActivity.startMineInfoActivityForResult(getActivity(), orgAlias,
						orgName, isPay, 10001, isExpired,mInfo1.getAccess_auth(),mInfo1.getIs_buy_vip(),null);
                    break;
                case R.id.business_header_im_more:
                    // 更多im群组
                    if (listType == 0) {
                        Intent intent = new Intent();
                        intent.setAction("main.activity.change.tab");
                        intent.putExtra("tabType", "IM");
                        context.sendBroadcast(intent);
                    } else {
						String mIsPay = "0";
						BusinessCommunityVipBean isvip = infoResponse.getIsvip();
						if (null != isvip) {
							mIsPay = isvip.getIsPay();
						}
                        BusinessIMGroupActivity.newInstance(getContext(), orgAlias, communityNameArg, communityLogoArg, role, mIsPay);
                    }
                    break;
            }
        }
    }
    @Override
    public void onDestroy() {
        // Only the BusinessIMGroupPresenter registers receivers here; on the recent-groups path
        // this is skipped.
        if (imGroupPresenter != null) {
            imGroupPresenter.unregisterReceivers();
        }
        super.onDestroy();
    }

	@Override
	public final void onTabPositionChanged(int preposition, int curposition) {
	}

	@Override
	public void onGuideData(CloudChainGuideData data) {
	}

	@Override
	public void onAddOrgSucce(String result) {
	}

	@Override
	public void onCommunityNewsData(List<HomeBallBean> list) {
        if (pagerAdapter == null) {
            pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), list, dynamicList);
			viewPager.setAdapter(pagerAdapter);
        }
        if (list != null && list.size() > 0) {
            // Each item with isStop 1 selects its page, so the last one wins. For example, matches
            // at indexes 1 and 3 leave page 3 selected.
            for (int i = 0; i < list.size(); i++) {
                HomeBallBean bean = list.get(i);
                if (bean.getIsStop() == 1) {
					viewPager.setCurrentItem(i);
                }
            }
        }
        // The strip is bound after the adapter is set, so its tabs come from the pager's pages.
        slidingTab.setViewPager(viewPager);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            // Hands the stored dynamic bean to every CCCommunityMenuDynamicFragment currently
            // attached as a child.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof CCCommunityMenuDynamicFragment) {
					((CCCommunityMenuDynamicFragment) fragment).setDynamicData(dynamicList);
                }
            }
        }
	}

	/**
	 * Reflects the dynamic list from the most recent getListDataSuccess; it is false before any
	 * result arrives.
	 */
	public final boolean hasDynamicData() {
		return hasDynamicData;
	}
}
