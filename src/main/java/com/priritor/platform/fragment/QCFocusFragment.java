/*
 * Shows a pull-to-refresh list of community items under a header, loading pages through a
 * BusinessHomePresenter and rendering what it returns through the presenter callbacks. Three
 * request ids drive the flow: 150001 is sent once when the view is created, 150002 on
 * pull-to-refresh and clickRefresh, and 150003 when an idle scroll reaches the end of the list.
 * Results arrive in getListDataSuccess, which replaces the rows for 150001/150002 and appends them
 * for 150003. It also sets hasMore and shows the footer when there is nothing more to load. The
 * flags canLoadMore, hasMore and footerState are shared between the scroll handler and the
 * callbacks.
 */
package com.priritor.platform.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.business.views.BannerPagerAdapter;
import com.priritor.business.views.CardBannerPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import callback.CarouselCallback;

import app.request.BusinessHomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 企信关注
 * 
 */
public class QCFocusFragment extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, BannerPagerAdapter.OnItemClickListener,
		CardBannerPagerAdapter.OnCardItemClickListener, LoadingHelper.OnRefreshListener,
		CarouselCallback {

	/**
	 * listView
	 */
	PullToRefreshListView refreshListView;

	/**
	 * Created in onViewCreated, so callbacks and listeners that use it before then must check it
	 * for null, as the refresh listener and onScrollStateChanged do.
	 */
	BaseListAdapter2 listAdapter;

	/**
	 * 最后一个可见的item位置,用于滑动到底部的时候添加新数据
	 */
	private int lastVisibleItem = 0;

	/**
	 * 头部view的个数
	 */
	int headerCount;

	private ListView listView;
	/**
	 * Cleared when a load-more request starts and set again by getListDataSuccess or
	 * onPageSelected, so only one 150003 request is in flight at a time.
	 */
	private boolean canLoadMore = true;

	/**
	 * foot状态 1:没有更多 0:加载中
	 */
	int footerState;

	/**
	 * 添加底部view
	 */
	private CFootView footerView;

	BusinessHomePresenter presenter;
	/**
	 * True only when the last page held at least 10 items; gates load-more in
	 * onScrollStateChanged.
	 */
	private boolean hasMore;

	/**
	 * 添加topbar
	 */
	private LinearLayout headerLayout;

	/**
	 * 轮播view
	 */
	private CardBannerPagerAdapter carouselView;

	/**
	 * 上次点击时间
	 */
	private static long lastClickTime;

	/**
	 * Shared across all instances because it is static: images are cached on disk only, not in
	 * memory.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.build();

	/**
	 * Set in onAttach, which the framework calls before onCreateView, where it is used to inflate
	 * the footer and build the loading view.
	 */
	private Activity activity;

	/**
	 * 列表类型
	 */
	private int listType;

	/**
	 * 展现类型 0 不展现 1展现
	 */
	public int renderType;

	/**
	 * 当前用户id
	 */
	private long userId;

	private View headerRoot;

	private ListManager listManager;

	/**
	 * 加载失败
	 */
	protected LoadingHelper statusView;

	/**
	 * 加载loading view
	 */
	private LiveCustomLoading loadingView;
	private List items;

	/**
	 * The arguments written here are read back in onCreate, so instances must be created through
	 * this method; otherwise getArguments returns null and onCreate fails.
	 */
	public static QCFocusFragment newInstance(int listType, long userId,
			int renderType) {
		QCFocusFragment fragment = new QCFocusFragment();
		Bundle b = new Bundle();
		b.putInt("list_type", listType);
		b.putLong("user_id", userId);
		b.putInt("renderType", renderType);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		listType = arguments.getInt("list_type");
		userId = arguments.getLong("user_id");
		renderType = arguments.getInt("renderType");
		// The presenter is built with this fragment as its callback target and with the list type
		// and user id it requests for.
		presenter = new BusinessHomePresenter(getContext(), this, listType,
				userId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(context, R.layout.fragment_business_main, null);
		refreshListView = (PullToRefreshListView) v
				.findViewById(R.id.business_listview);
		// The header starts hidden and becomes visible only once getListDataSuccess gets a result
		// with network available.
		headerLayout = (LinearLayout) View.inflate(context,
				R.layout.qc_focus_header, null);
		carouselView = new CardBannerPagerAdapter(context, items);// 轮播
		headerRoot = headerLayout.findViewById(R.id.business_header_part1_root);

		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(DensityUtils.dpToPx(context, 0));

		headerLayout.setVisibility(View.GONE);
		listView.addHeaderView(headerLayout);
		// Only the header layout is added, so headerCount is 1 per created view; it is set, not
		// incremented, so a second onCreateView keeps it at 1.
		headerCount = 1;
		footerView = (CFootView) activity.getLayoutInflater().inflate(
				R.layout.list_refresh_footer, null);
		footerView.init();

		// LoadingHelper drives the loading, no-data and net-error states of the area above; its
		// refresh button calls back into clickRefresh.
		statusView = new LoadingHelper(context, v.findViewById(R.id.ll_data_loading));

		// 创建Loading
		FrameLayout contentHost = (FrameLayout) v
				.findViewById(R.id.content_layout);
		// The loading overlay fills the content frame and starts hidden; onPageSelected hides it
		// again.
		loadingView = new LiveCustomLoading(activity,
				com.tuita.sdk.R.color.transparent);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		loadingView.setLayoutParams(params);
		contentHost.addView(loadingView);
		loadingView.setVisibility(View.GONE);
		return v;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public final void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulls that happen before the adapter exists are ignored and the pull
						// spinner is left running.
						if (listAdapter != null) {
							if (LoginChecker.isConnected(context)) {
								// 刷新
								requestData(150002);
							} else {
								ToastUtils.show(context,
										R.string.live_loading_error);
								refreshListView.onRefreshComplete();
							}
						}
					}
				});
		// PauseOnScrollListener pauses image loading while scrolling and flinging, then forwards
		// scroll events to this fragment, which tracks the last visible row and triggers
		// load-more.
		refreshListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true, this));
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// position counts the header row, so index is the row's place among data rows plus
				// one: position 2 gives index 1.
				int index = position - headerCount;
				if (!isDoubleClick()) {
					// Clicks on the first data row (index 0) do nothing.
					if (index > 0 ) {
						// 加载更多
						if (index > listAdapter.getCount()) {
							// A click past the last data row lands on the footer; it only reacts
							// once the footer shows that there is no more data.
							if (footerState == 1) {// 没有更多数据
								finishLoading(true);
							}
						} else {
							// position - 2 maps the row to the adapter's list, one less than
							// index: position 2 reads element 0, position 5 reads element 3.
							CommunityItemData data = (CommunityItemData) listAdapter
									.getData().get(position - 2);// 头部含轮播图
							presenter.openDetail(data);
						}
					}
				}
			}
		});
		// 轮播图点击
		if (carouselView != null) {
			carouselView.setOnItemClickListener(this);
		}

		// The first request is sent before the adapter below is built; the refresh listener and
		// the scroll handler check for a null adapter.
		requestData(150001);
		statusView.showLoading();
		statusView.setOnRefreshListener(this);
		// The adapter starts empty, and getListDataSuccess fills it with setData or addData.
		List ts = new ArrayList<CommunityItemData>();
		listAdapter = new BaseListAdapter2(context, ts);
		listAdapter.setEnabled(true);
		listManager = new ListManager(activity);
		listManager.bind(listAdapter, refreshListView.getRefreshableView());
		listAdapter.setListManager(listManager);
		refreshListView.setAdapter(listAdapter);
		// With no network, the error view replaces the loading view that showLoading just
		// displayed.
		if (!LoginChecker.isAvailable(context)) {
			statusView.showNetError();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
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

	public final void requestData(int pullid) {
		presenter.pullData(pullid);
	}

	/**
	 * The last click time is static, so the two-second window is shared by all instances. A
	 * rejected click leaves the time unchanged, so the window counts from the last accepted click:
	 * clicks at 0, 1500 and 2100 ms are accepted, rejected and accepted.
	 */
	public static boolean isDoubleClick() {
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < 2000L) {
			return true;
		} else {
			lastClickTime = curClickTime;
			return false;
		}
	}

	/**
	 * Only restarts the pull-to-refresh animation; the flag is not read.
	 */
	public final void finishLoading(boolean noMoreData) {
		refreshListView.setRefreshing();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Header clicks inside the two-second window after an accepted click are dropped.
		if (!isDoubleClick()) {
			switch (v.getId()) {
			case R.id.business_header_refresh:// 刷新头部
				clickRefresh();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void clickRefresh() {
		requestData(150002);
	}

	public final void refreshData() {
		requestData(150002);
	}

	@Override
	public final void onItemClick(BusinessCarouseImageBean entry, int arg1) {
		if (entry != null) {
			String img_type = entry.getImgtype();
			// Entries of image type "2" open a live view from their JSON payload; every other type
			// opens its link as a web page with the entry's title.
			if ("2".equals(img_type)) {
				presenter.openLive(entry.getLivejson());
			} else {
				presenter.openWebPage(entry.getLink(), entry.getTitle());
			}
		}
	}

	@Override
	public void getListDataSuccess(int request_id, BusinessValueListBean data) {

	}

	/**
	 * Handles every list result. No network ends as an error. An empty result on an empty list
	 * ends as no-data. Otherwise the rows are replaced or appended according to the request id.
	 */
	@Override
	public void getListDataSuccess(int request_id, List<CommunityItemData> items) {
		// Runs before the null check below, so it skips a null items list itself.
		if (renderType == 1 && items != null) {
			for (CommunityItemData communityItemData : items) {
				communityItemData.setUserInfo(1);
			}
		}
		if (!LoginChecker.isAvailable(context)) {
			statusView.showNetError();
			refreshListView.onRefreshComplete();
		} else {
			// An empty page on a list that already has rows does not return, so the header and
			// footer are updated below.
			if (items == null || items.size() == 0) {
				hasMore = false;
				if (listAdapter.getCount() == 0) {
					statusView.showNoData();
					refreshListView.onRefreshComplete();
					return;
				}
			} else {
				// Ten is the page-size threshold: 10 items keep hasMore true and 9 end paging.
				if (items != null && items.size() < 10) {
					hasMore = false;
				} else {
					hasMore = true;
				}
			}

			headerLayout.setVisibility(View.VISIBLE);
			switch (request_id) {
			case 150001:
			case 150002:
				refreshListView.onRefreshComplete();
				if (!hasMore) {
					showFooter();
				}
				// A refresh replaces all rows; a null result is turned into an empty list so the
				// adapter is cleared rather than given null.
				List list = items;
				if (list == null) {
					list = new ArrayList();
				}
				listAdapter.setData(list);
				if (!hasMore) {
					showFooter();
				}
				statusView.goneLoading();
				break;
			case 150003:// 上拉加载更多
				if (!hasMore) {// 底部没有显示更多
					showFooter();
				}
				// Only non-empty pages are appended, so an empty last page keeps the existing
				// rows.
				if (items.size() > 0) {
					listAdapter.addData(items);
				}
				break;
			default:
				break;
			}
			listAdapter.notifyDataSetChanged();
			// Re-arms load-more for the next scroll to the end.
			canLoadMore = true;
		}
	}

	@Override
	public void getCarouselSuccess(int request_id,
			List<BusinessCarouseImageBean> listData, String wlinkurl) {

	}

	/**
	 * Marks the footer state as "no more" and attaches the shared footer view only if the list has
	 * no footer yet, so repeated calls never add it twice.
	 */
	private void showFooter(){
		footerState = 1;
		if (refreshListView.getRefreshableView().getFooterViewsCount() == 0) {
			refreshListView.getRefreshableView().addFooterView(footerView);
		}
		if (refreshListView != null) {
			footerView.showNoMore();
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the loading overlay and re-arms load-more. For 150001 with no network it shows the net
	 * error and returns early; for 150003 with no network it shows the footer instead. Any other
	 * path ends with the net-error view if the adapter holds no rows.
	 */
	@Override
	public final void onPageSelected(int request_id) {
		loadingView.setVisibility(View.GONE);
		canLoadMore = true;// 可以加载下一页
		switch (request_id) {
		case 150001:
			if (!LoginChecker.isAvailable(context)) {
				statusView.showNetError();
				refreshListView.onRefreshComplete();
				return;
			}
			break;
		case 150002:
			refreshListView.onRefreshComplete();
			break;
		case 150003:
			if (!LoginChecker.isAvailable(context)) {
				showFooter();
				return;
			}
			break;
		default:
			break;
		}
		if (listAdapter.getCount() == 0) {
			statusView.showNetError();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listAdapter != null) {
			int itemsLastIndex = listAdapter.getCount();
			if (itemsLastIndex >= 0) {
				// Load-more starts only when scrolling stops, the last visible row has reached the
				// data count, no load is pending, more pages exist and the list is not empty. With
				// 20 rows it fires once firstVisibleItem + visibleItemCount reaches 20.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleItem >= itemsLastIndex && canLoadMore
						&& hasMore
						&& listAdapter.getCount() > 0) {
					// Clearing the flag before sending the request blocks a second 150003 until a
					// callback sets it again.
					canLoadMore = false;
					footerState = 0;
					// The footer is attached here if it is missing, then switched from its "no
					// more" look to the loading look.
					if (refreshListView.getRefreshableView().getFooterViewsCount() == 0) {
						refreshListView.getRefreshableView().addFooterView(footerView);
					}
					if (refreshListView != null) {
						footerView.showLoading();
						footerView.setVisibility(View.VISIBLE);
						ListView lv = refreshListView.getRefreshableView();
						if (lv.getFooterViewsCount() == 0) {
							lv.addFooterView(footerView);
						}
					}
					requestData(150003);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Counts the visible rows, header included, from the top, so it is the index just past the
		// last visible row.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
}
