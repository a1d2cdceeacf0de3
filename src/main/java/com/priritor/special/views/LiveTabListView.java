/*
 * Shows one live category's list inside a fragment page, with pull-down refresh, a tap-to-retry
 * loading state and scroll-to-end paging. bindCategory stores the category and starts a first
 * load. Pull-down, the retry tap and loadIfNeeded ask for a refresh, and reaching the list end
 * while idle asks for the next page, keyed by the last item's sort info. Every reply comes back
 * through onHttpResponse or onHttpError, which drop replies for another category, update the
 * adapter and reset the loading, refreshing and canLoadMore flags. onHide blanks the list and sets
 * destroyed so that late replies only end the refresh indicator.
 */
package com.priritor.special.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.priritor.special.views.adapter.AFragmentBaseView;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.LiveListRequest;
import com.veldania.priritor.live.utils.ItemClickRouter;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.WebLauncher;

import adapter.LiveSeriesAdapter;
import app.live.ApiClient;
import login.LoginHelper;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class LiveTabListView extends AFragmentBaseView implements AbsListView.OnScrollListener, LiveResponseListener,
		LoadingHelper.ClickRefreshListener {

	// 请求类型：150001 首次加载，150002 刷新，150003 加载更多

	PullToRefreshListView pullToRefreshList;

	// loading
	protected boolean destroyed;
	/**
	 * Switches the list area between its loading and network-error states; initViews registers
	 * this view as its retry listener, so a retry tap arrives in clickRefresh.
	 */
	protected LoadingHelper loadingHelper;

	protected int scrollOffset;

	// footer加载更多
	private CFootView footerView;

	private BaseFragment fragment;

	private ImageView emptyView;

	LiveSeriesAdapter adapter;

	private ArrayList<BaseDelegatedMod> dataList;

	private LiveValueBean.LiveCategroyListBean category;

	/**
	 * False from the moment a next-page request is sent until its reply or error arrives, so
	 * repeated idle scrolls at the end cannot queue a second page request.
	 */
	private boolean canLoadMore;

	/**
	 * Copied from each successful reply before getListDataSuccess runs; when false, the footer is
	 * removed and end-of-list scrolling stops paging.
	 */
	private boolean hasMore;

	/**
	 * Sent with every request and compared with the category carried by each reply, so replies
	 * meant for a previously bound category are ignored.
	 */
	private int categoryId;

	private int pageNo = 1;

	/**
	 * One past the last visible row position, header rows included, updated on every scroll event.
	 */
	int lastVisiblePos = 0;

	// 加载数据
	boolean loading;

	// 是否正在刷新
	boolean refreshing;

	/**
	 * 0 正在加载更多 1 已移除底部加载栏
	 */
	int loadState;


	/**
	 * Needs initViews to have run first, since it uses the list and the loading helper; a category
	 * of another type fails the cast. It clears destroyed so replies are accepted again, returns
	 * to the top and starts a first load (150001) with the spinner shown.
	 */
	@Override
	public final void bindCategory(Object category, BaseFragment fragment) {
		LiveValueBean.LiveCategroyListBean cate = (LiveValueBean.LiveCategroyListBean) category;
		this.fragment = fragment;
		this.category = cate;
		this.categoryId = this.category.getCateId();
		destroyed = false;
		pullToRefreshList.scrollTo(0, 0);
		scrollOffset = 0;
		this.pullToRefreshList.setVisibility(VISIBLE);
		loadingHelper.showLoading();
		loading = true;
		requestData(150001, null);
	}

	public LiveTabListView(Context context) {
		super(context);
	}

	public LiveTabListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public LiveTabListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public final void initViews() {
		dataList = new ArrayList<BaseDelegatedMod>();
		rootView = this;
		emptyView = (ImageView) findViewById(R.id.iv_loading_no_data);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		loadingHelper = new LoadingHelper(activity, findViewById(R.id.ll_data_loading));
		loadingHelper.setClickRefreshListener(this);
		adapter = new LiveSeriesAdapter(getContext(), new ArrayList<BaseDelegatedMod>());
		pullToRefreshList.setAdapter(adapter);

		// When the login check fails, the method returns before the click, footer, scroll and
		// refresh listeners are attached, so this instance keeps none of them.
		if (!LoginChecker.check(this.context)) {
			loadingHelper.showNetError();
			return;
		}

		pullToRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 is a header row and is ignored. A position past the adapter count is
				// the footer row, which retries only after removeFooter has set loadState to 1.
				if (position == 0) {
					return;
				} else if (position > adapter.getCount()) {
					if (loadState == 1) {
						loadIfNeeded(true);
					}
				} else {
					if (!LoginHelper.isLoggedIn()) {
						WebLauncher.launch(context);
						return;
					}
					// List positions include header rows, so the header count is subtracted to get
					// the data index: with one header, position 3 maps to item 2.
					BaseDelegatedMod mod = adapter.getData().get(position - pullToRefreshList.getRefreshableView().getHeaderViewsCount());
					ItemClickRouter.route(context, mod);
				}
			}
		});

		footerView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footerView.init();
		pullToRefreshList.getRefreshableView().addFooterView(footerView);
		pullToRefreshList.setOnScrollListener((AbsListView.OnScrollListener) this);
		final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network, a dialog is shown and the indicator closes at once. Otherwise
				// refreshing blocks a second 150002 while one is outstanding; the reply or error
				// handler clears it.
				if (adapter != null) {
					lastVisiblePos = 0;
					loading = true;
					RequestManager.prepare();
					if (!RequestManager.isNetworkAvailable(context)) {
						CircleDialogs.show(context, R.string.cricle_manage_networkerror);
						loading = false;
						pullToRefreshList.onRefreshComplete();
					} else {
						if (!refreshing) {
							pullToRefreshList.setRefreshing(false);
							refreshing = true;
							requestData(150002, null);
						}
					}
				}
			}
		};
		pullToRefreshList.setOnRefreshListener(refreshListener);

		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/**
			 * 下拉刷新
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A hidden page only shows the indicator; its next bind asks for the list.
				if (!destroyed) {
					refreshListener.onRefresh(refreshView);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	public final void onResume() {
		
	}

	/**
	 * 用户自己点击才加载数据
	 */
	@Override
	public final void loadIfNeeded(boolean force) {

		// force is ignored; a refresh is issued only when no request is marked as loading.
		if (!loading) {
			loading = true;
			requestData(150002, null);
		}

	}

	@Override
	public final void onHide(boolean destory) {
		// destroyed makes onHttpResponse drop replies. The list is emptied and hidden, and loading
		// is cleared so that a later bind or loadIfNeeded can request again.
		destroyed = true;
		loadingHelper.showLoading();
		this.pullToRefreshList.setVisibility(INVISIBLE);
		this.adapter.clearData();
		this.adapter.notifyDataSetChanged();
		loading = false;
		this.pullToRefreshList.setRefreshing(true);
		pullToRefreshList.scrollTo(0, 0);
		scrollOffset = 0;
	}

	private void removeFooter() {
		// Setting 1 here is what lets a tap on the footer position retry through loadIfNeeded.
		loadState = 1;
		if (pullToRefreshList != null) {
			ListView listView = pullToRefreshList.getRefreshableView();
			boolean e = listView.getFooterViewsCount() > 0;
			if (e) {
				listView.removeFooterView(footerView);
			}
		}
	}

	private void requestData(int pullType, JsonObject jobj) {
		// The empty image is hidden before each request, and getListDataSuccess shows it again
		// when a first load or refresh returns no items. pullType comes back as the reply's
		// request id.
		emptyView.setVisibility(View.GONE);
		LiveListRequest listRequest = new LiveListRequest(pullType, this);
		listRequest.setParams(jobj, categoryId);
		ApiClient.getInstance().request(context, listRequest);
	}

	public void getListDataSuccess(int request_id, LiveValueBean data) {
		// Relies on hasMore having been set by onHttpResponse just before this call.
		List<BaseDelegatedMod> dataList = data.getLiveList();
		switch (request_id) {
			case 150001:
			case 150002:
				// A first load or refresh replaces the whole adapter data; a null list counts as
				// empty and shows the empty image.
				pullToRefreshList.onRefreshComplete();
				refreshing = false;
				if (!hasMore) {
					removeFooter();
				}
				if (dataList == null) {
					dataList = new ArrayList<BaseDelegatedMod>();
				}
				adapter.setData(dataList);
				loadingHelper.finishLoading();
				if(dataList.size()==0){
				   emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case 150003:
				if (!hasMore) {
					removeFooter();
				}
				// A next page is appended only when it has items, so an empty page leaves the rows
				// unchanged.
				if (dataList != null && dataList.size() > 0) {
					adapter.addData(dataList);
				}
				break;
			default:
				break;

		}
		adapter.notifyDataSetChanged();
		// Reset for every request id, so the next scroll or refresh can proceed.
		canLoadMore = true;
		loading = false;
	}

	@Override
	public void clickRefresh() {
		requestData(150002, null);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (adapter == null) {
			return;
		}
		int itemsLastIndex = adapter.getCount();
		// Paging starts only when the scroll has come to rest, the visible end has reached the
		// item count, no page request is in flight, more data exists and the list is non-empty.
		// Example: 20 items, first visible 15, 6 visible gives lastVisiblePos 21, which is at
		// least 20, so a page is requested.
		if (itemsLastIndex < 0 || scrollState != SCROLL_STATE_IDLE || lastVisiblePos < itemsLastIndex || !canLoadMore || !hasMore
			|| adapter.getCount() <= 0) {
			return;
		}
		canLoadMore = false;
		loadState = 0;
		if (pullToRefreshList != null) {
			footerView.setLoading();
			footerView.setVisibility(View.VISIBLE);
			ListView listView = pullToRefreshList.getRefreshableView();
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
		}

		List<BaseDelegatedMod> dataList = adapter.getData();
		JsonObject jobj = null;
		// The next page is keyed by the sort info of the last loaded item; an item of any other
		// type sends null.
		if (dataList != null && dataList.size() > 0) {
			BaseDelegatedMod mod = dataList.get(dataList.size() - 1);
			if (mod instanceof LiveListInfo) {
				jobj = ((LiveListInfo) mod).getSortInfo();
			} else if (mod instanceof LiveStatInfo) {
				jobj = ((LiveStatInfo) mod).getSortInfo();
			} else if (mod instanceof LiveSeries) {
				jobj = ((LiveSeries) mod).getSortInfo();
			} else if (mod instanceof ForecastInfo) {
				jobj = ((ForecastInfo) mod).getSortInfo();
			}else if (mod instanceof  LiveDoubleInfo){
				jobj =((LiveDoubleInfo) mod).getSortInfo();
			}
		}
		requestData(150003, jobj);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisiblePos = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onHttpResponse(HttpResponse request) {
		if (destroyed) {
			pullToRefreshList.onRefreshComplete();
			refreshing = false;
			return;
		}
		// A reply for the category that this page showed before its last bind is dropped.
		if (((LiveListRequest) request).getCategoryId() != categoryId) {
			return;
		}
		LiveValueBean value = (LiveValueBean) request.getResponse();
		// Must be set before getListDataSuccess, because it decides whether the footer is removed.
		hasMore = value.isHasMore();
		int id = request.getRequestId();
		getListDataSuccess(id, value);
	}

	@Override
	public void onHttpError(HttpResponse request) {
		if (((LiveListRequest) request).getCategoryId() != categoryId) {
			return;
		}
		int requestId = request.getRequestId();
		// Cleared for every error, so paging, refresh and retry are possible again.
		canLoadMore = true;
		loading = false;
		refreshing = false;
		switch (requestId) {
			case 150001:
				// On a failed first load, a failed login check shows the network error and
				// returns; otherwise the method goes on to the empty-list check.
				if (!LoginChecker.check(context)) {
					this.loadingHelper.showNetError();
					pullToRefreshList.onRefreshComplete();
					return;
				}
				break;
			case 150002:
				pullToRefreshList.onRefreshComplete();
				break;
			case 150003:
				// If the check passes, this case falls through to default and then to the
				// empty-list check.
				if (!LoginChecker.check(context)) {
					removeFooter();
					return;
				}
			default:
				break;
		}

		// The network error replaces the list only when nothing is displayed, so a failed refresh
		// or page keeps the existing rows.
		if (adapter.getCount() == 0) {
			this.loadingHelper.showNetError();
		}

	}
}
