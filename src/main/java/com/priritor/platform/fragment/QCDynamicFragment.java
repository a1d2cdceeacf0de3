/*
 * Shows a pull-to-refresh feed of community items under a header that holds an auto-scrolling
 * banner carousel and three shortcut entries. onViewCreated builds a BusinessHomePresenter with
 * this fragment as its callback and requests data by id. Results come back through
 * getListDataSuccess, getCarouselSuccess and onPageSelected, which fill the adapter, the banner
 * and its dots, or show the error view. The ids separate the paths: 150001 for the first load,
 * 150002 for pull-to-refresh and retry, and 150003 for paging when the list is scrolled to its
 * end. hasData and canLoadMore gate paging, and footerMode records whether the footer shows
 * loading or no-more.
 */
package com.priritor.platform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.business.views.BannerPagerAdapter;
import com.priritor.business.views.CardBannerPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.activity.MixedModuleActivity;

import callback.CarouselCallback;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.request.BusinessHomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, scroll, banner, card, retry and presenter listener, so all events land in
 * the methods below.
 */
public class QCDynamicFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		BannerPagerAdapter.OnItemClickListener, CardBannerPagerAdapter.OnCardItemClickListener,
		LoadingHelper.RefreshListener, CarouselCallback {

	/**
	 * Host activity saved in onAttach; onCreateView uses it to inflate the footer and build the
	 * loading overlay.
	 */
	private Activity activity;
	PullToRefreshListView pullRefreshList;
	private LinearLayout headerLayout;
	/**
	 * True when the last list callback returned at least one item; scroll paging runs only while
	 * it is true.
	 */
	private boolean hasData;
	/**
	 * Shared by all instances: images are cached on disk but not in memory.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
	BaseListAdapter2 adapter;
	/**
	 * One past the last visible row, header rows included, updated on every scroll event.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Cleared when a page request starts and set again by the list and onPageSelected callbacks,
	 * so idle scroll events cannot fire a second page request before the first answers.
	 */
	private boolean canLoadMore = true;
	private ListView listView;
	private CFootView footView;
	/**
	 * 1 after showFooter switches the footer to no-more, 0 while a page loads; a tap on the footer
	 * starts a refresh only in mode 1.
	 */
	int footerMode;
	BusinessHomePresenter presenter;
	private ListManager listManager;
	private int listType;
	protected LoadingHelper loadingHelper;
	private LiveCustomLoading loadingView;
	/**
	 * Always stores list_type 1, which onCreate reads and the presenter receives.
	 */
	public static QCDynamicFragment newInstance() {
		QCDynamicFragment fragment = new QCDynamicFragment();
		Bundle args = new Bundle();
		args.putInt("list_type", 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the fragment to be built through newInstance, since the list type is read from
		// its arguments.
		listType = getArguments().getInt("list_type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载布局（要加载的都先加载上）
		View view = View.inflate(context,
				R.layout.fragment_business_main, null);
		pullRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.business_listview);
		headerLayout = (LinearLayout) View.inflate(context,
				R.layout.qc_main_header, null);
		headerPart1Root = headerLayout
				.findViewById(R.id.business_header_part1_root);
		
		bannerPager = (AutoScrollViewPager) headerLayout
				.findViewById(R.id.business_header_scroll_viewpager);
		indicatorLayout = (LinearLayout) headerLayout
				.findViewById(R.id.business_header_banner_ll_indicator);
		bannerAdapter = new BannerPagerAdapter(context, bannerList);
		
		
		cultureLayout =(LinearLayout) headerLayout.findViewById(R.id.qc_culture);
		liveLayout =(LinearLayout) headerLayout.findViewById(R.id.qc_live);
		mixLayout =(LinearLayout) headerLayout.findViewById(R.id.qc_mix);
		
		
		cultureLayout.setOnClickListener(this);
		liveLayout.setOnClickListener(this);
		mixLayout.setOnClickListener(this);
		
		listView = pullRefreshList.getRefreshableView();
		
		listView.setDividerHeight(DensityUtils.dip2px(context, 0));
		// The header stays hidden until the first list callback makes it visible.
		headerLayout.setVisibility(View.GONE);
		// One header view is added below; the item click handler subtracts this count from the
		// clicked position.
		headerCount = 1;
		listView.addHeaderView(headerLayout);
		// The footer is only inflated here; showFooter or the scroll listener adds it to the list
		// the first time it is needed.
		footView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footView.init();
		loadingHelper = new LoadingHelper(context, view.findViewById(R.id.ll_data_loading));
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.content_layout);
		// Full-size centered loading overlay placed over the content and kept hidden;
		// onPageSelected hides it again.
		loadingView = new LiveCustomLoading(activity, com.tuita.sdk.R.color.transparent);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		loadingView.setLayoutParams(params);
		layout.addView(loadingView);
		loadingView.setVisibility(View.GONE);
		return view;
	}

	// 列表头部数量，用于换算点击位置
	int headerCount;

	private AutoScrollViewPager bannerPager;
	private LinearLayout indicatorLayout;
	private View headerPart1Root;
	private BannerPagerAdapter bannerAdapter;
	private LinearLayout cultureLayout,liveLayout,mixLayout;
	
	List bannerList;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pull-to-refresh does nothing until the adapter exists, and when LoginChecker reports
		// unavailable it shows a toast and ends the refresh animation instead of loading.
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (adapter != null) {
					if (!LoginChecker.isAvailable(context)) {
						ToastUtils.showToast(context, R.string.live_loading_error);
						pullRefreshList.onRefreshComplete();
						return;
					}
					loadData(150002);
				}
			}
		});
		//添加滑动监听，图片滑动过程中不加载
		pullRefreshList.setOnScrollListener(
				new PauseOnScrollListener(ImageLoader.getInstance(), true, true , this));
		pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the header row; for example with headerCount 1, position 3 gives
				// relPosition 2. A relPosition above the adapter count means the footer was
				// tapped; otherwise the item is read at index position - 2, here 1, and opened by
				// the presenter.
				int relPosition = position - headerCount;
				if (!isRepeatClick() && relPosition > 0) {
					if (relPosition > adapter.getCount()) {
						if (footerMode == 1) {
							refreshList(true);
						}
					} else {
						CommunityItemData data = (CommunityItemData) adapter.getData().get(position - 2);
						presenter.openDetail(data);
					}
				}
			}
		});
		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public final void onPageSelected(int index) {
				if (bannerList == null || bannerList.size() == 0) {
					return;
				}
				// The pager can report indexes beyond the banner count; for example index 7 with 3
				// banners selects dot 1.
				int pos = index % bannerList.size();
				updateIndicator(pos);
			}
			@Override
			public final void onPageScrollStateChanged(int state) {
			}
		});
		if (bannerAdapter != null) {
			bannerAdapter.setOnItemClickListener(this);
		}
		// The presenter must exist before loadData, which otherwise drops the request.
		presenter = new BusinessHomePresenter(getContext(), this, listType, 0L);
		loadData(150001);
		loadingHelper.showLoading();
		loadingHelper.setRefreshListener(this);
		// The adapter starts empty; the list callbacks replace or append its data.
		adapter=new BaseListAdapter2(context, new ArrayList());
		adapter.setAllDynamic(true);
		
		// ListManager is attached to the same list view and handed to the adapter.
		listManager = new ListManager(activity);
		listManager.attach(adapter, pullRefreshList.getRefreshableView());
		adapter.setListManager(listManager);
		pullRefreshList.setAdapter(adapter);
		// When LoginChecker reports unavailable, the error view replaces the loading view shown
		// above.
		if (!LoginChecker.isAvailable(context)) {
			loadingHelper.showError();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll runs only while the fragment is resumed; onPause stops it.
		if (bannerPager != null) {
			bannerPager.startAutoScroll();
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
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * One dot per banner, rebuilt in getCarouselSuccess; with a single banner the array holds only
	 * nulls, which updateIndicator skips.
	 */
	private ImageView[] indicators;

	//更新小圆点状态
	final void updateIndicator(int position) {
		// Gives the dot at position the focus drawable and every other dot the unfocus one.
		for (int i = 0; indicators.length > 0 && i < indicators.length; i++) {
			ImageView imageView = indicators[i];
			if (imageView != null) {
				if (i == position) // 表示选中
				{
					imageView.setBackgroundResource(R.drawable.qc_banner_indication_focus);
				} else {
					imageView.setBackgroundResource(R.drawable.banner_indication_unfocus);
				}
			}
		}
	}

	/**
	 * Every load goes through the presenter with the request id that the callbacks later switch
	 * on.
	 */
	public final void loadData(int pullid) {
		if (presenter != null) {
			presenter.pullData(pullid);
		}
	}


	/**
	 * Static, so the 2-second window is shared by every instance and by both item and header taps.
	 */
	private static long lastClickTime;

	/**
	 * 连续點擊事件
	 */
	public static boolean isRepeatClick() {
		// A click less than 2000 ms after the last accepted one returns true without moving the
		// window start; clicks at 0, 1500 and 2100 ms are accepted, ignored, accepted.
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 2000L) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	public final void refreshList(boolean seltOn) {
		 // Only puts the pull-to-refresh list into its refreshing state.
		 pullRefreshList.setRefreshing();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Header taps share the 2-second repeat guard with list item taps.
		if (isRepeatClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.business_header_refresh:
			clickRefresh();
			break;
		case R.id.tv_more_live:
			LiveManager.getInstance().openNewLiveList(context);
			break;
		case R.id.qc_culture:
			// wlinkUrl comes from the latest carousel callback and is null until one arrives.
			WebLauncher.openWeb(context, "文化", wlinkUrl, "interactWeb", 0);
			break;
		case R.id.qc_live:
			LiveManager.getInstance().openNewLiveList(context);
			break;
		case R.id.qc_mix:
			// Opens MixedModuleActivity with a fixed module id, a title and type 0.
			Intent intent = new Intent();
			intent.setClass(context, MixedModuleActivity.class);
			intent.putExtra("ModuleUuid", "39a9e8adbcded98d3d875c8b4ba98738");
			intent.putExtra("ModuleTitle", "行业资讯");
			intent.putExtra("Type", 0);
			context.startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	


	@Override
	public void clickRefresh() {
		// Retry reloads with the pull-to-refresh request id, so its result replaces the list.
		loadData(150002);
	}

	@Override
	public final void onItemClick(BusinessCarouseImageBean homeImageBean, int position) {
		// Banner taps open a web page only when the bean has a non-empty url.
		if (homeImageBean != null && StringUtils.isNotEmpty(homeImageBean.getUrl())) {
			presenter.openWebPage(homeImageBean.getUrl(), homeImageBean.getDescription());
		}
	}

	@Override
	public void getListDataSuccess(int request_id, BusinessValueListBean data) {

	}

	@Override
	public void getListDataSuccess(int request_id, List<CommunityItemData> dynamic) {
		// Checked before touching the list: when unavailable, the error view is shown, any refresh
		// animation ends, and the data is dropped.
		if(!LoginChecker.isAvailable(context)){
			loadingHelper.showError();
			pullRefreshList.onRefreshComplete();
			return ;
		}

		// A null or empty page counts as no data, which shows the no-more footer and stops scroll
		// paging.
		if (dynamic == null || dynamic.size() == 0) {
			hasData = false;
		}else {
			hasData = true;
		}
		headerLayout.setVisibility(View.VISIBLE);
		switch (request_id) {
			// The first load and pull-to-refresh replace the whole list, with null turned into an
			// empty list; the paging request only appends non-empty pages.
			case 150001:
			case 150002:
				pullRefreshList.onRefreshComplete();
				if (!hasData) {
					showFooter();
				}
				List<CommunityItemData> newList = dynamic == null ? new ArrayList<CommunityItemData>() : dynamic;
				adapter.setData(newList);
				if (!hasData) {
					showFooter();
				}
				loadingHelper.hideLoading();
				break;
			case 150003:
				if (!hasData) {
					showFooter();
				}
				if (dynamic != null && dynamic.size() > 0) {
					adapter.addData(dynamic);
				}
				break;
		}
		// Every request id reaches here, so the list is redrawn and paging is allowed again for
		// the next scroll to the end.
		adapter.notifyDataSetChanged();
		canLoadMore = true;
	}
	private String wlinkUrl;

	@Override
	public void getCarouselSuccess(int request_id, List<BusinessCarouseImageBean> listData,String wlinkurl) {
		// The banner adapter is reset even for a null or empty list; auto-scroll and dots are set
		// up only for a non-empty one.
		bannerList =listData;
		List list = bannerList;
		bannerAdapter.setItems(list);
		bannerPager.setAdapter(bannerAdapter);
		if (list != null && list.size() > 0) {

			// Auto-scroll starts after 4 s, then advances every 4 s and wraps past the last
			// banner.
			bannerPager.startAutoScrollDelayed(4000); //设置自动轮播时间
			bannerPager.setInterval(4000L);
			bannerPager.setCycle(true);
			if (bannerList != null && bannerList.size() > 0) {
				indicators = new ImageView[bannerList.size()];
				indicatorLayout.removeAllViews(); //清空原注点
				if (indicators.length > 1)   //轮播图只有一张图片时可以不加小圆点
				{
					for (int i = 0; i < indicators.length; i++)   //加入新的圆点
					{
						// Each dot is 20 by 3 dp with a left margin of 10 pixels, since that
						// margin is not converted.
						ImageView view = new ImageView(getActivity());
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 20),
								DensityUtils.dip2px(getActivity(), 3));
						params.leftMargin = 10;
						indicators[i] = view;
						view.setLayoutParams(params);
						indicatorLayout.addView(view);
					}
				}
			}
			// Selects the first dot; with one banner there are no dots and nothing changes.
			updateIndicator(0);  //更新当前显示的圆点状态
		}
		// The carousel part of the header is hidden when there are no banners.
		if(bannerList == null || bannerList.size()==0){
			headerPart1Root.setVisibility(View.GONE);
		}else {
			headerPart1Root.setVisibility(View.VISIBLE);
		}

		wlinkUrl =wlinkurl;
	}


	/**
	 * Adds the footer once, then switches it to the no-more state; footerMode 1 lets a tap on it
	 * start a refresh.
	 */
	private void showFooter() {
		footerMode = 1;
		if (pullRefreshList.getRefreshableView().getFooterViewsCount() == 0) {
			pullRefreshList.getRefreshableView().addFooterView(footView);
		}
		if (pullRefreshList != null) {
			footView.showNoMore();
			footView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageSelected(int request_id) {
		// Handles the end of a request by id: hides the overlay, re-enables paging and shows the
		// error view if the list is still empty.
		loadingView.setVisibility(View.GONE);
		canLoadMore = true;
		switch (request_id) {
			case 150001:
				// For the first load with LoginChecker unavailable it shows the error and returns;
				// for a page request it shows the no-more footer and returns, leaving the list as
				// it is.
				if(!LoginChecker.isAvailable(context)){
					loadingHelper.showError();
					pullRefreshList.onRefreshComplete();
					return ;
				}
				break;
			case 150002:
				pullRefreshList.onRefreshComplete();
				break;
			case 150003:
				if (!LoginChecker.isAvailable(context)) {
					showFooter();
					return;
				}
				break;
		}
		if (adapter.getCount() == 0) {
			loadingHelper.showError();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// Paging starts only when scrolling stops with lastVisibleItem at or past the item count,
		// paging allowed and the last page non-empty; rows 8 to 12 visible give 13, which meets a
		// 12-item adapter.
		int itemsLastIndex = adapter.getCount();

		if (itemsLastIndex >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem >= itemsLastIndex && canLoadMore && hasData && adapter.getCount() > 0) {
			// Cleared first so further idle events cannot start another page request until a
			// callback resets it.
			canLoadMore = false;
			footerMode = 0;
			if (pullRefreshList.getRefreshableView().getFooterViewsCount() == 0) {
				pullRefreshList.getRefreshableView().addFooterView(footView);
			}
			if (pullRefreshList != null) {
				footView.showLoading();
				footView.setVisibility(View.VISIBLE);
				ListView refreshListView = pullRefreshList.getRefreshableView();
				if (refreshListView.getFooterViewsCount() == 0) {
					refreshListView.addFooterView(footView);
				}
			}

			// The result is appended in getListDataSuccess.
			loadData(150003);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
}
