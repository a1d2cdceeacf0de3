/*
 * Shows a pull-to-refresh list of guess entries for one category and pages through them from the
 * server. setData picks the category and starts a first-page load. loadPage sends the request, and
 * onHttpResponse parses the JSON body with Gson, fills guessList and notifies the adapter, which
 * binds rows from that same list. The page counter moves forward only after a full page of ten,
 * and scrolling to the end while more pages remain asks for the next one. The flags requesting,
 * loading and destroyed are shared by the listeners and callbacks; they hold back overlapping
 * reloads and make responses that arrive after destroy leave the list alone.
 */
package com.priritor.special.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.RaceCarGuessInfo;
import com.priritor.special.models.RaceCarGuessInfo.CategorysBean;
import com.priritor.special.models.RaceCarGuessInfo.GuessListBean;
import com.priritor.special.views.adapter.AFragmentBaseView;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;

import app.logistics.GuessListRequest;

import adapter.BaseListAdapter;
import login.LoginHelper;
import http.BaseRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class TabListView extends AFragmentBaseView implements AbsListView.OnScrollListener,
		LoadingHelper.RefreshListener, HttpCallback {
	/**
	 * Next page number to request; reloads reset it to 1, and it moves forward only after a
	 * response with at least ten items.
	 */
	private int page = 1;
	/**
	 * True only after the last response held ten or more items; onScrollStateChanged clears it
	 * before asking for the next page, so one idle scroll sends one request.
	 */
	private boolean hasMore;
	/**
	 * Position just past the last visible row, written by onScroll and compared with the adapter
	 * count to detect the end of the list.
	 */
	int lastVisibleIndex = 0;
	/**
	 * Footer state: 0 while a next page loads and 1 once all content is shown; footer taps return
	 * at once when it is 0 or 2.
	 */
	int loadState;
	boolean loading;
	boolean requesting;
	/**
	 * Set by destroy and cleared by setData; while it is set, responses only end the refresh
	 * animation and return.
	 */
	protected boolean destroyed;
	/**
	 * Pull-to-refresh is re-enabled after a refresh only while this is zero or less; setData
	 * resets it to 0.
	 */
	protected int scrollY;
	protected LoadingHelper loadingView;
	PullToRefreshListView listView;
	RaceGuessAdapter adapter;
	/**
	 * Handed to the adapter's constructor; responses change it in place and then call
	 * notifyDataSetChanged.
	 */
	ArrayList<GuessListBean> guessList;
	private BaseFragment fragment;

	public TabListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TabListView(Context context) {
		super(context);

	}

	private CategorysBean category;
	private String categoryId;
	private CFootView footView;

	@Override
	public final void initView() {
		// Created before the adapter, because the adapter's constructor receives this list.
		guessList = new ArrayList<GuessListBean>();
		listener = this;
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		loadingView = new LoadingHelper(activity, findViewById(R.id.ll_data_loading));
		loadingView.setRefreshListener(this);

		listView.setMode(com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase.Mode.DISABLED);
		adapter = new RaceGuessAdapter(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped and data rows start at 1, so position 1 reads guessList
				// index 0; positions past adapter.getCount() belong to the footer and open
				// nothing.
				if (position != 0) {
					if (position > adapter.getCount()) {
						if (loadState == 0 || loadState == 2) {
							return;
						}
					} else {
						if (!LoginHelper.isLoggedIn()) {
							WebLauncher.toLogin(context);
						} else {
							GuessListBean bean = guessList.get(position - 1);
							// The detail URL carries the guess id and the current user id, e.g.
							// guess 42 and user 7 give the base URL followed by
							// GuessHome/detail?guess_id=42&userid=7.
							String url = BaseRequest.getBaseUrl()
									+ "GuessHome/detail?guess_id="
									+ bean.getId() + "&userid="
									+ UserManager.getInstance().getUserId();
							Intent intent = new Intent(context,
									WebSrcViewActivity.class);
							intent.putExtra("source_url", url);

							intent.putExtra("web_center_title", bean.getTitle());
							intent.putExtra("web_center_title", bean.getTitle());
							// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
							// context that is not an Activity.
							if (!(context instanceof Activity)) {
								intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
							}
							context.startActivity(intent);
						}
					}
				}
			}
		});

		// The footer is inflated once and added to the inner ListView; loadPage adds it again if
		// the list has no footer.
		footView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footView.init();
		ListView list = listView.getRefreshableView();
		list.addFooterView(footView);

		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (null != adapter) {
					// Reset so the end-of-list check waits for fresh scroll positions after the
					// reload.
					lastVisibleIndex = 0;
					requesting = true;
					RequestManager.getInstance();
					if (!RequestManager.isNetworkAvailable(context)) {
						CircleDialogs.showToast(context, R.string.cricle_manage_networkerror);
						// With no network no callback will arrive, so requesting is cleared and
						// the animation is stopped here.
						requesting = false;
						listView.onRefreshComplete();
						return;
					}
					// loading is set here and cleared when the response or error arrives, so a
					// pull-down sends no second request while one is pending.
					if (!loading) {
						listView.setPullToRefreshEnabled(false);
						loading = true;
						loadPage(1003);
					}
				}
			}
		});
		listView.setOnRefreshFinishedListener(new PullToRefreshBase.OnRefreshFinishedListener() {

			@Override
			public void onRefreshFinished() {
				if (scrollY <= 0) {
					listView.setPullToRefreshEnabled(true);
				}
			}
		});
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void refresh(boolean force) {
		// requesting is cleared after a 1002/1003 response or a request error, so a refresh
		// that gets neither blocks every later refresh.
		if (!requesting) {
			requesting = true;
			loadPage(1002);
		}
	}

	@Override
	public final void destroy(boolean destory) {
		destroyed = true;
		loadingView.showLoading();
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setData(Object data, BaseFragment fragment) {

		// data must be a CategorysBean; its id is the category sent with every request until the
		// next setData.
		CategorysBean bean = (CategorysBean) data;
		this.fragment = fragment;
		category = bean;
		categoryId = category.getId();
		destroyed = false;
		// The view goes back to the top for the new category.
		listView.scrollTo(0, 0);
		scrollY = 0;
		listView.setVisibility(View.VISIBLE);
		loadingView.showLoading();
		// Set before the load, so refresh sends nothing until this first page answers or fails.
		requesting = true;
		loadPage(1003);
	}

	private void showNoMoreFooter() {
		// Marks the end of content; the footer text changes only while the footer is still
		// attached.
		loadState = 1;
		if (listView != null && listView.getRefreshableView().getFooterViewsCount() > 0) {
			footView.setVisibility(View.VISIBLE);
			footView.showLoadDoneText("已加载全部内容");
		}
	}

	private void loadPage(int pullType) {
		switch (pullType) {
		// reload from the first page
		case 1002:
		case 1003:
			// Both reload types start again from page 1; the response moves page to 2 only if this
			// page is full.
			page = 1;
			GuessListRequest.sendGuessList(TabListView.this, pullType, page, categoryId);
			break;
		// load the next page
		case 1004:
			// Sends the current page, already advanced by the previous full response, then shows
			// the footer's loading state.
			GuessListRequest.sendGuessList(TabListView.this, pullType, page, categoryId);
			loadState = 0;
			if (listView != null) {
				footView.showLoading();
				footView.setVisibility(View.VISIBLE);
				ListView list = listView.getRefreshableView();
				if (list.getFooterViewsCount() == 0) {
					list.addFooterView(footView);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void clickRefresh() {
		// Retry from the loading view reloads page 1 and leaves requesting as it is.
		loadPage(1003);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null == adapter) {
			return;
		}

		int itemsLastIndex = adapter.getCount();
		if (itemsLastIndex < 0) {
			return;
		}

		// Fires only when scrolling stops at or past the item count while more pages remain; e.g.
		// ten items with first visible 4 and 8 visible gives 12 >= 10, so page 2 is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex >= itemsLastIndex
				&& hasMore) {

			// Cleared before sending so later idle events do not repeat the request; the response
			// sets it again.
			hasMore = false;
			loadPage(1004);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Stored for onScrollStateChanged; e.g. first visible 3 and 6 visible gives 9.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onHttpStart(HttpRequest request) {

	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		if (destroyed) {
			// loading is still cleared so a later pull-down is not held back.
			loading = false;
			listView.onRefreshComplete();
			return;
		}
		int what = request.getRequestId();
		switch (what) {
		case 1002:
		case 1003:
		case 1004:
			HttpResponse response = (HttpResponse) request.getResponse();
			Gson gson = new Gson();
			// The whole body is parsed as one RaceCarGuessInfo, and its guesslist holds the
			// entries.
			RaceCarGuessInfo raceCarGuessInfo = gson.fromJson(response.getBody(),
					new TypeToken<RaceCarGuessInfo>() {
					}.getType());
			switch (what) {
			case 1003:
			case 1002:
				loading = false;
				listView.onRefreshComplete();
				List<GuessListBean> guesslist = raceCarGuessInfo.getGuesslist();
				// A reload replaces the list instead of appending to it.
				guessList.clear();
				guessList.addAll(guesslist);
				// A page of fewer than ten marks the end: 4 items shows the done footer and stops
				// paging, while 10 items sets hasMore and moves page from 1 to 2.
				if (guesslist.size() < 10) {
					showNoMoreFooter();
					hasMore = false;
				} else {
					hasMore = true;
					page++;
				}
				requesting = false;
				// An empty result shows the empty view; otherwise the loading overlay is hidden.
				if (guessList.size() == 0) {
					loadingView.showEmpty();
				} else {
					loadingView.hide();
				}
				break;
			case 1004:
				List<GuessListBean> moreList = raceCarGuessInfo.getGuesslist();
				// Next-page items are appended after the ones already shown.
				guessList.addAll(moreList);
				if (moreList.size() < 10) {
					showNoMoreFooter();
					hasMore = false;
				} else {
					hasMore = true;
					page++;
				}
				break;
			default:
				break;
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	public void onHttpError(HttpRequest request) {
		// All three flags are cleared so refresh and pull-down work again after a failure.
		requesting = false;
		loading = false;
		listView.onRefreshComplete();
		if (!destroyed) {
			// With items already shown the overlay is hidden to keep them visible; the error view
			// appears only over an empty list.
			if (guessList.size() == 0) {
				loadingView.showError();
			} else {
				loadingView.hide();
			}
		}
	}

	/**
	 * Binds each GuessListBean into an item_race_guess row, with the items taken from guessList.
	 */
	final class RaceGuessAdapter extends BaseListAdapter {

		TextView titleView;
		TextView subTitleView;
		TextView descView;
		TextView statusView;
		TextView priceNumView;

		RaceGuessAdapter(Context context) {
			super(context, guessList);
		}

		@Override
		protected final int getLayoutId() {
			return R.layout.item_race_guess;
		}

		@Override
		protected final void bindView(BaseListAdapter.ViewHolder holder,
				Object obj, int position) {

			GuessListBean bean = (GuessListBean) obj;

			titleView = (TextView) holder.findView(R.id.tv_title);
			subTitleView = (TextView) holder.findView(R.id.tv_sub_title);
			descView = (TextView) holder.findView(R.id.tv_desc);
			statusView = (TextView) holder.findView(R.id.tv_status);
			priceNumView = (TextView) holder.findView(R.id.tv_price_num);
			// Hidden on every bind; only type "3" makes it visible again.
			priceNumView.setVisibility(View.GONE);

			titleView.setText(bean.getTitle());
			String type_id = bean.getType_id();
			// type_id picks the labels: "1" shows the description, "2" the odds, "3" the
			// accumulated reward in priceNumView with a fixed unit text; any other value leaves
			// the subtitle and description as they were.
			switch (type_id) {
			case "1":
				subTitleView.setText("奖励：");
				descView.setText(bean.getDescription() + "");
				break;
			case "2":
				subTitleView.setText("赔率最高");
				descView.setText(bean.getOdds() + "");
				break;
			case "3":
				subTitleView.setText("奖金累计：");
				String total_reward = bean.getTotal_reward();
				// An empty or null reward is shown as 0.
				if (TextUtils.isEmpty(total_reward)) {
					total_reward = "0";
				}
				priceNumView.setVisibility(View.VISIBLE);
				priceNumView.setText(total_reward);
				descView.setText("通宝");
				break;
			}
			String status = bean.getState();
			/** 1:竞猜中 2：待开奖 3： 已完结 */
			switch (status) {
			case "1":
				statusView.setBackgroundResource(R.drawable.btn_depart_guess);
				break;
			case "2":
				statusView.setBackgroundResource(R.drawable.btn_wait_open);
				break;
			case "3":
				statusView.setBackgroundResource(R.drawable.btn_bg_disable);
				break;
			}
		}

	}

}
