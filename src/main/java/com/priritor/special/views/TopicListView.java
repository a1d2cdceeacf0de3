/*
 * Shows a pull-to-refresh list of community posts for one tag and pages through them with a time
 * cursor instead of a page number. setData picks the tag and starts a first load. loadPage builds
 * a BlogListRequest with the token, the cursor, the tag id and srpId, and onHttpResponse parses
 * the body with Gson, fills blogList and notifies the adapter built on that list. A reload sends
 * cursor 0, and each full page of ten stores the response's blog time as the cursor for the next
 * request. The loading flag is shared by pull-down, scroll paging and the callbacks, so those two
 * paths hold back while a load is pending.
 */
package com.priritor.special.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.platform.module.BusinessCircleInfo.TagBean;
import com.priritor.platform.module.CirclePostInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.view.AFragmentBaseView;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;

import app.business.request.BlogListRequest;

import com.tuita.sdk.AppInfoUtils;

import login.LoginHelper;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class TopicListView extends AFragmentBaseView implements AbsListView.OnScrollListener,
		LoadingHelper.RefreshListener, HttpCallback {
	/**
	 * Cursor sent with each request: 0 for a reload, then the blog time from the last full page.
	 */
	private long blogTime = 0;
	/**
	 * True only after the last response held ten or more posts; cleared before a next-page request
	 * is sent.
	 */
	private boolean hasMore;
	int lastVisibleIndex = 0;
	/**
	 * Footer state: 0 while the next page loads, 1 once all content is shown, 2 after a next-page
	 * error; footer taps return at once in states 0 and 2.
	 */
	int loadState;
	/**
	 * Set before each load and cleared at the end of a parsed response or in onHttpError.
	 */
	boolean loading;
	protected boolean destroyed;
	/**
	 * Set when a row opens a detail page; refresh reads it and clears it.
	 */
	boolean detailOpened;
	protected int scrollY;
	protected LoadingHelper loadingView;
	PullToRefreshListView listView;
	BaseListAdapter2 adapter;
	ArrayList<BusinessDynamicCommunityItemData> blogList;
	/**
	 * Sent with every request; set through setSrpId and null until then.
	 */
	private String srpId;

	public TopicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TopicListView(Context context) {
		super(context);

	}

	private TagBean tag;
	private String tagId;
	private CFootView footView;
	private ListManager listManager;

	@Override
	public final void initView() {
		blogList = new ArrayList<BusinessDynamicCommunityItemData>();
		listener = this;
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		loadingView = new LoadingHelper(activity, findViewById(R.id.ll_data_loading));
		loadingView.setRefreshListener(this);

		// Built on blogList, which responses change in place before notifying.
		adapter = new BaseListAdapter2(activity, blogList);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		listManager = new ListManager(activity);
		// The list manager is attached to both the adapter and the inner ListView, then handed to
		// the adapter.
		listManager.attach(adapter, listView.getRefreshableView());
		adapter.setListManager(listManager);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Data rows start at position 1, so position 1 reads blogList index 0; positions
				// past adapter.getCount() are the footer.
				if (position != 0) {
					if (position > adapter.getCount()) {
						if (loadState == 0 || loadState == 2) {
							return;
						}
					} else {
						if (!LoginHelper.isLoggedIn()) {
							WebLauncher.toLogin(context);
						} else {
							BusinessDynamicCommunityItemData news = blogList.get(position - 1);
							// Rows without blogjson cannot open a detail page and show a retry
							// toast instead.
							if (null != news && null != news.getBlogjson()) {
								CommunityItemData blogjson = news.getBlogjson();
								// Copies the fields of blogjson into a DetailItem; the numeric id
								// becomes a string through concatenation.
								DetailItem item = new DetailItem();
								item.setInterestId(blogjson.getInterestId());
								item.setBlogId(blogjson.getBlogId());
								item.setSrpId(blogjson.getSrpId());
								item.setId("" + blogjson.getId());
								item.setCategory(blogjson.getCategory());
								item.setDescription(blogjson.getDesc());
								item.setTitle(blogjson.getTitle());
								item.setIsComment(blogjson.getIsComment());
								// Request code 10001 goes with the detail launch, and detailOpened
								// makes the next refresh send nothing.
								WebLauncher.toDetail(context, item, 10001);
								detailOpened = true;
							} else {
								ToastUtils.show(context, "获取信息失败，请刷新重试");
							}

						}
					}
				}
			}
		});

		footView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footView.init();
		ListView list = listView.getRefreshableView();
		list.addFooterView(footView);

		listView.setOnScrollListener((AbsListView.OnScrollListener) this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (null != adapter) {
					lastVisibleIndex = 0;
					RequestManager.getInstance();
					// With no network no request is sent, so the animation is stopped at once.
					if (!RequestManager.isNetworkAvailable(context)) {
						CircleDialogs.showToast(context, R.string.cricle_manage_networkerror);
						listView.onRefreshComplete();
						return;
					}
					if (!loading) {
						listView.setPullToRefreshEnabled(false);
						loading = true;
						loadPage(1003);
					} else {
						// A pull-down during a pending load only ends its animation; the pending
						// response fills the list.
						listView.onRefreshComplete();
					}
				}
			}
		});

		listView.setOnRefreshFinishedListener(new PullToRefreshBase.OnRefreshFinishedListener() {

			@Override
			public void onRefreshFinished() {
				// Pull-to-refresh is re-enabled only while scrollY is zero or less.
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
	public final void setTabData(Object data, BaseTabFragment tabFragment) {
	}

	@Override
	public final void refresh(boolean force) {
		// skip one reload after coming back from a detail page
		if (detailOpened) {
			detailOpened = false;
		} else {
			// loading is set without checking it, so this reload goes out even while another load
			// is pending.
			loading = true;
			loadPage(1002);
		}
	}

	@Override
	public final void setModuleData(Object data, MixedModuleFragment mixedModuleFragment) {
	}

	@Override
	public final void destroy(boolean destory) {
		destroyed = true;
		loadingView.showLoading();
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setData(Object data) {

		tag = (TagBean) data;
		tagId = tag.getTag_id();
		destroyed = false;
		listView.scrollTo(0, 0);
		scrollY = 0;
		listView.setVisibility(View.VISIBLE);
		// The loading overlay appears only over an empty list, so rows already shown stay visible
		// until the new first page arrives.
		if (blogList.size() == 0) {
			loadingView.showLoading();
		}
		loading = true;
		loadPage(1003);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void notifyDataChanged() {

		// Redraws from blogList without fetching anything.
		adapter.notifyDataSetChanged();

	}

	private void showNoMoreFooter() {
		// Marks the end of content; the footer changes only while it is still attached.
		loadState = 1;
		if (listView != null && listView.getRefreshableView().getFooterViewsCount() > 0) {
			footView.setVisibility(View.VISIBLE);
			footView.showLoadDone();
		}
	}

	private void loadPage(int pullType) {
		BlogListRequest request;
		switch (pullType) {
		// reload from the first page
		case 1003:
		case 1002:
			// A reload resets the cursor to 0 before the request is built.
			blogTime = 0;
			request = new BlogListRequest(pullType, this);
			request.addBlogParams(AppInfoUtils.getToken(activity), blogTime + "", tagId, srpId);
			RequestManager.getInstance().add(request);
			break;
		// load the next page
		case 1004:
			request = new BlogListRequest(pullType, this);
			// A next page reuses blogTime as stored by the last full response.
			request.addBlogParams(AppInfoUtils.getToken(activity), blogTime + "", tagId, srpId);
			RequestManager.getInstance().add(request);
			break;
		default:
			break;
		}

	}

	@Override
	public void clickRefresh() {
		// Retry from the loading view reloads the first page.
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

		// Fires when scrolling stops at or past the item count while more posts remain; e.g. ten
		// posts with first visible 5 and 6 visible gives 11 >= 10.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex >= itemsLastIndex
				&& hasMore) {

			// A pending load blocks paging, and hasMore stays set so a later idle scroll can try
			// again.
			if (loading) {
				return;
			}
			hasMore = false;
			loadState = 0;
			loading = true;
			if (listView != null) {
				footView.showLoading();
				footView.setVisibility(View.VISIBLE);
				ListView list = listView.getRefreshableView();
				if (list.getFooterViewsCount() == 0) {
					list.addFooterView(footView);
				}
			}
			loadPage(1004);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Stored for onScrollStateChanged; e.g. first visible 2 and 7 visible gives 9.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onHttpStart(HttpRequest request) {
	}

	@Override
	public void onHttpResponse(final HttpRequest request) {
		if (destroyed) {
			// Only the animation is stopped; loading keeps its value.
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
			CirclePostInfo circlePostInfo = gson.fromJson(response.getBody(),
					new TypeToken<CirclePostInfo>() {
					}.getType());
			switch (what) {
			case 1003:
			case 1002:
				listView.onRefreshComplete();
				List<BusinessDynamicCommunityItemData> newBlogs = circlePostInfo.getBlogList();
				blogList.clear();
				blogList.addAll(newBlogs);
				// Fewer than ten posts ends paging; ten or more keeps it on and stores the
				// response's blog time, so the next 1004 request sends that time instead of 0.
				if (newBlogs.size() < 10) {
					showNoMoreFooter();
					hasMore = false;
				} else {
					hasMore = true;
					blogTime = circlePostInfo.getBlogtime();
				}
				if (blogList.size() == 0) {
					loadingView.showEmpty();
				} else {
					loadingView.hide();
				}
				break;
			case 1004:
				List<BusinessDynamicCommunityItemData> moreBlogs = circlePostInfo.getBlogList();
				// Next-page posts are appended after the ones already shown.
				blogList.addAll(moreBlogs);
				if (moreBlogs.size() < 10) {
					showNoMoreFooter();
					hasMore = false;
				} else {
					hasMore = true;
					blogTime = circlePostInfo.getBlogtime();
				}
				break;
			default:
				break;
			}
			adapter.notifyDataSetChanged();
			if (what == 1003 || what == 1002) {
				// After a reload the list jumps back to the first row.
				listView.getRefreshableView().setSelection(0);
			}
			// Cleared for all three request types once the list has been updated.
			loading = false;
			break;
		default:
			break;
		}

	}

	@Override
	public void onHttpError(HttpRequest request) {
		int what = request.getRequestId();
		switch (what) {
		case 1003:
		case 1002:
			listView.onRefreshComplete();
			ToastUtils.show(context, "加载失败");
			break;
		case 1004:
			ToastUtils.show(context, "加载失败");
			// hasMore is restored so the next idle scroll at the end retries with the same cursor,
			// and loadState 2 makes footer taps return.
			hasMore = true;
			loadState = 2;
			if (listView != null) {
				footView.setVisibility(View.GONE);
			}
			break;
		}
		// Cleared for every request type so pull-down and paging can run again.
		loading = false;
	}

	@Override
	public final void setSrpId(String srpid) {
		this.srpId = srpid;
	}
}
