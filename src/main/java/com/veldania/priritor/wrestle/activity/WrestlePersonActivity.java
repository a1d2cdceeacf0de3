/*
 * Shows another user's profile page: a header filled from a person-info request (id 120001), a
 * paged list of that user's posts, and follow, chat and friend-menu controls. onCreate binds the
 * views and listeners, reads the intent extras, and then starts the info load, the first list page
 * and the relation setup. Replies come back through onHttpResponse, dispatched by request id;
 * follow and unfollow replies use a separate listener keyed 2018 and 2019. Paging is coordinated
 * by shared flags: isLoading, isRequesting and isRefreshing mark requests in flight, noMoreData
 * ends paging, and canLoadMore lets each finished page trigger one further load.
 */
package com.veldania.priritor.wrestle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.veldania.priritor.R;
import com.veldania.priritor.GCTV.model.GCTVStarBean;
import com.veldania.priritor.activeshow.view.DragTopLayout;
import com.veldania.priritor.view.ListScrollHelper;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.circle.view.PersonMenuPopup;
import com.veldania.priritor.fragment.SRPFragment;
import com.veldania.priritor.im.util.ImUserUtils;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.User;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.ui.lib.DialogPlus;
import com.veldania.priritor.ui.lib.DialogPlusHelper;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.ActivityUtils;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.wrestle.bean.NewPersonalCenterInfo;
import com.veldania.priritor.wrestle.bean.WrestleDynamicBean;
import com.veldania.priritor.wrestle.bean.WrestleShortPlayerBean;
import com.veldania.priritor.ydypt.utils.ImageColorUtils;

import app.live.ApiClient;

import login.LoginHelper;

import http.HttpRequest;
import http.RequestManager;

import requests.DialogBuilder;
import requests.ListItemRequests;
import requests.PersonInfoRequest;

import theme.ThemeColorUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 他人的个人页面
 */
public class WrestlePersonActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, LiveResponseListener
{
	private RelativeLayout titleBar;
	ImageButton followButton;
	
	private ImageButton menuButton;
	private TextView followText;
	DragTopLayout dragTopLayout;
	private String headImg;
	PullToRefreshListView postListView;
	private BaseListAdapter2 adapter;
	private ListManager listManager;
	/**
	 * Set true after each handled list reply and cleared when an idle scroll at the end starts a
	 * load, so one stop at the bottom sends one request.
	 */
	private boolean canLoadMore;
	private View footerView;
	private TextView moreText;
	/**
	 * Millisecond timestamp saved on every list reply; the pull-to-refresh header shows it through
	 * StringUtils.convertTime.
	 */
	String lastRefreshTime;
	/**
	 * Written by ItemActionConfirmListener just before it sends ListItemRequests, so it holds the
	 * item text of the last confirmed action.
	 */
	String pendingText;
	/**
	 * 2 shows the menu button and wires chat to a friend chat, and makes the header prefer the
	 * remark name; 3 wires chat to a stranger chat.
	 */
	private int relationType;// 是否好友类型
	private User currentUser;
	private boolean isSelf;// 是否是自己
	
	/**
	 * Intent extra "from" (default 0); when it is 3 the friend chat button closes this page
	 * instead of opening a chat.
	 */
	int fromSource;
	
	/**
	 * Request code for the LoginActivity launch; onActivityResult reloads the info and the
	 * relation when it returns.
	 */
	public static final int request_code = 10000;
	/**
	 * Disk-only cache options used to prefetch the head image, so getStarInfoSuccess can read the
	 * file back from the disk cache to build the background.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).build();
	
	PersonMenuPopup popupMenu;
	
	private LoadingHelper allLoadingView;
	/**
	 * Package-visible because ItemActionConfirmListener shows it while its request is running.
	 */
	LoadingHelper listLoadingView;

	private TextView titleText;

	private TextView fansText;

	private TextView noticeText;
	
	private TextView descText;
	
	private TextView wrestleTitle;
	
	private TextView chatText;

	private LinearLayout focusLayout;

	TextView circleNameText;
	
	ImageView bgImage;

	private ZSImageView headImage;
	
	private NewPersonalCenterInfo personalInfo;
	
	/**
	 * Intent extra "USERID"; it is parsed to a long in several places, and each parse failure is
	 * caught and printed.
	 */
	String userId;
	
	PersonPageParam pageParam;
	
	int panelStatus = 1;// 1,展开状态 ,2 合并状态
	
	protected OrderCacheUtils manager = OrderCacheUtils.getInstance();

	private boolean isFollowed = false;// 关注与否

	/**
	 * Starts at 1 and is reset to 1 by refreshes; it only advances when a reply brings rows, so "1
	 * and empty" means the user has no posts at all.
	 */
	int pageIndex = 1;
	/**
	 * Compared with the number of rows, not posts: each row holds two posts, so a reply of 7 posts
	 * gives 4 rows, which is under 5 and ends paging.
	 */
	private int pageSize = 5;
	/**
	 * Set in loadNextPage and cleared by the list reply or error; while true, further page loads
	 * and popup menu clicks are ignored.
	 */
	boolean isLoading = false;

	int lastVisibleIndex = 0;
	boolean noMoreData = false;
	boolean isRefreshing = false;
	/**
	 * Only guards pull-to-refresh so that a second pull does not start another request before the
	 * first one answers or fails.
	 */
	boolean isRequesting = false;

	/**
	 * Records that footerView has been taken off the list, so a later refresh with data adds it
	 * back exactly once.
	 */
	boolean footerHidden;

	/**
	 * "1" means followed; it is set from the info reply's getIsFans and from the follow and
	 * unfollow replies, and onClick uses it to choose which of the two requests to send.
	 */
	String followState = "0";
	

	/**
	 * Starts the next page when scrolling stops with the last row in view, using the index
	 * computed in onScroll, and only when canLoadMore allows it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		final int itemsLastIndex = adapter.getCount();
		if (itemsLastIndex < 0)
		{
			return;
		}

		switch (scrollState)
		{
			case SCROLL_STATE_IDLE:

				// Example: firstVisibleItem 3 and visibleItemCount 6 give lastVisibleIndex 7; with
				// 7 rows in the adapter the page load starts.
				if (lastVisibleIndex == itemsLastIndex)
				{
					if (canLoadMore)
					{
						canLoadMore = false;
						loadNextPage();
					}
				}
				break;
			case SCROLL_STATE_FLING:

			case SCROLL_STATE_TOUCH_SCROLL:
			default:
				break;
		}

	}

	/**
	 * Reports to topListener whether the list is at its top, then records the position of the last
	 * visible row for onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// 交互
		if (topListener != null)
		{
			topListener.onAttachTop(ListScrollHelper.isAttached(view));
		}

		// Subtracts two positions from the last visible one; when noMoreData is set, the footer
		// view has usually been removed, so one position is added back.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
		if (noMoreData)
		{
			lastVisibleIndex++;
		}

	}

	public void setOnAttachTopListener(SRPFragment.OnAttachTopListener onAttachTopListener)
	{
		this.topListener = onAttachTopListener;
	}

	SRPFragment.OnAttachTopListener topListener;

	private static final int DOWN = 0;
	private static final int UP = 1;

	/**
	 * setContentView must run before any findViewById, and the intent extras must be read before
	 * the three load calls at the end, because all three use userId.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestManager = RequestManager.getInstance();
		setContentView(R.layout.wrestle_person_activity);
		allLoadingView = new LoadingHelper(this, findViewById(R.id.all_loading));
		listLoadingView = new LoadingHelper(this, findViewById(R.id.list_loading));
		dragTopLayout = (DragTopLayout) findViewById(R.id.community_content);
		wrestleTitle = (TextView) findViewById(R.id.tv_wrestle_index_title);
		circleNameText = (TextView) findViewById(R.id.circle_index_circlename_tv);
		bgImage = (ImageView) findViewById(R.id.percenter_bg);
		headImage = (ZSImageView) findViewById(R.id.gctv_head_img);
		titleText = (TextView) findViewById(R.id.tv_gctv_index_title);
		noticeText = (TextView) findViewById(R.id.tv_gctv_index_notice);
		fansText  = (TextView) findViewById(R.id.tv_gctv_index_fans);
		descText = (TextView) findViewById(R.id.tv_gctv_index_desc);
		chatText = (TextView) findViewById(R.id.btn_gctv_index_chat);
		focusLayout = (LinearLayout) findViewById(R.id.percenter_focus_layout);
		titleBar = (RelativeLayout) findViewById(R.id.rl_circle_index_titlebar);
		followButton = (ImageButton)findViewById(R.id.btn_detail_guanzhu);
		// Starts hidden; the panel listener keeps it out of view in both states, switching it
		// between GONE and INVISIBLE.
		followButton.setVisibility(View.INVISIBLE);
		menuButton = (ImageButton) findViewById(R.id.btn_detail_menuBtn);
		followText = (TextView) findViewById(R.id.btn_gctv_index_follow);
		followText.setOnClickListener(this);
		circleNameText.setVisibility(View.GONE);
		titleBar.setBackgroundColor(Color.parseColor(""));
		dragTopLayout.setRefreshRatio(1.3f);
		// On expand, hides the name in the title bar and clears the title background; on collapse,
		// shows the name over a black background.
		dragTopLayout.setPanelListener(new DragTopLayout.PanelListener()
		{

			@Override
			public void onPanelStateChanged(DragTopLayout.PanelState state)
			{
				if (state == DragTopLayout.PanelState.EXPANDED)
				{
					panelStatus = 1;
					circleNameText.setVisibility(View.GONE);
					followButton.setVisibility(View.GONE);
					findViewById(R.id.rl_title).setBackgroundColor(0);
				} else if (state == DragTopLayout.PanelState.COLLAPSED)
				{
					panelStatus = 2;
					circleNameText.setVisibility(View.VISIBLE);
					followButton.setVisibility(View.INVISIBLE);
					findViewById(R.id.rl_title).setBackgroundColor(Color.BLACK);
				}
			}

			// Ends the drag-refresh state straight away; it only warns when there is no network
			// and does not reload anything.
			@Override
			public void onRefresh()
			{
				dragTopLayout.setRefreshing(false);
				RequestManager.getInstance();
				if (!RequestManager.isNetworkAvailable(WrestlePersonActivity.this))
				{
					ToastUtils.makeText(WrestlePersonActivity.this, "", 500);
					ToastUtils.show();
				}
			}
		});

		postListView = (PullToRefreshListView) findViewById(R.id.wrestle_post_list);

		postListView.setOnScrollListener(this);
		postListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
			}
		});
		// The footer's "more" text doubles as a retry button: onClick sends get_more to
		// loadNextPage.
		footerView = getLayoutInflater().inflate(R.layout.cricle_single_list_refresh_footer, null);
		moreText = (TextView)footerView.findViewById(R.id.get_more);
		moreText.setFocusableInTouchMode(false);
		moreText.setOnClickListener(this);
		// The adapter starts without data; ListManager binds it to the inner ListView and sends
		// item actions to ItemActionConfirmListener for confirmation.
		adapter = new BaseListAdapter2(WrestlePersonActivity.this, null);
		listManager = new ListManager(this);
		listManager.bind(adapter, postListView.getRefreshableView());
		listManager.setItemActionCallback(new ItemActionConfirmListener(this));
		adapter.setListManager(listManager);


		// The footer is added before setAdapter, which older ListView versions require before a
		// footer can be added.
		postListView.getRefreshableView().addFooterView(footerView);
		postListView.setAdapter(adapter);

		// Resets paging to a fresh first page; isRequesting stays true until the reply or error
		// arrives, and that blocks repeated pulls.
		postListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (!isRequesting)
				{
					lastVisibleIndex = 0;
					noMoreData = false;
					pageIndex = 1;
					isRefreshing = true;
					isRequesting = true;
					startUserList("0");
				}

			}
		});

		postListView.setOnRefreshTimeListener(new PullToRefreshBase.OnRefreshTimeListener()
		{
			@Override
			public void onUpdateTime()
			{
				if (lastRefreshTime != null)
				{
					String refreshTime = StringUtils.convertTime(lastRefreshTime);
					postListView.setLastUpdatedLabel(refreshTime);
				}

			}
		});

		// Retrying from the full-page error reloads both the header info and the first page of
		// posts.
		allLoadingView.setRefreshListener(new LoadingHelper.RefreshListener()
		{
			@Override
			public void clickRefresh()
			{
				loadPersonInfo();
				startUserList("0");
			}

		});

		listLoadingView.setRefreshListener(new LoadingHelper.RefreshListener()
		{
			@Override
			public void clickRefresh()
			{

			}
		});

		followButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		if (popupMenu == null)
		{
			popupMenu = new PersonMenuPopup(this);
		}
		// Clicks are ignored while a page is loading; each action passes the viewer uid from
		// pageParam to ImUserUtils.
		popupMenu.setOnMenuClickListener(new PersonMenuPopup.OnMenuClickListener()
		{
			@Override
			public void onClick(View whichButton)
			{
				if (!isLoading)
				{
					switch (whichButton.getId())
					{
						case R.id.percenter_im_menu_send:
							ImUserUtils.sendToFriend(WrestlePersonActivity.this, pageParam.getViewerUid());
							popupMenu.dismiss();
							break;
						case R.id.percenter_im_menu_rename:
							ImUserUtils.modifyRemark(WrestlePersonActivity.this, pageParam.getViewerUid());
							popupMenu.dismiss();
							break;
						case R.id.percenter_im_menu_del:
							ImUserUtils.deleteFriend(WrestlePersonActivity.this, pageParam.getViewerUid(), pageParam.getFrom());
							popupMenu.dismiss();
							break;
						default:
							break;
					}
				}
			}
		});
		userId = getIntent().getStringExtra("USERID");
		pageParam = (PersonPageParam) getIntent().getSerializableExtra("param");
		fromSource = getIntent().getIntExtra("from", 0);
		com.veldania.priritor.ydypt.utils.PstripStyles.setTitleTextStyle(circleNameText);
		// The title bar background is then cleared to transparent and the name is set to white
		// text, to match the expanded header.
		com.veldania.priritor.ydypt.utils.PstripStyles.setTitleBarStyle(titleBar);
		titleBar.setBackgroundColor(0);
		circleNameText.setTextColor(Color.WHITE);
		allLoadingView.showLoading();
		loadPersonInfo();
		loadNextPage();
		initRelation();


	}

	/**
	 * "0" means "from the top" and is sent as an empty cursor; any other value is the createTime
	 * of the last post shown, so the reply continues after it.
	 */
	private void startUserList(String createTime)
	{
		DialogBuilder.requestList(WrestlePersonActivity.this,"users","0".equals(createTime)?"":createTime,userId);
	}

	/**
	 * Checks run in order: the end of the data stops paging, a request already in flight is
	 * ignored, and with no network an empty list shows the full-page error while a filled list
	 * shows a toast and the "more" text for a manual retry.
	 */
	private void loadNextPage()
	{
		if (noMoreData)
		{
			canLoadMore = false;
			return;
		}
		if (!isLoading)
		{
			RequestManager.getInstance();
			if (!RequestManager.isNetworkAvailable(WrestlePersonActivity.this))
			{
				if (adapter.getCount() <= 0)
				{
					allLoadingView.showNetError();
				} else
				{
					CircleDialogs.showToast(this,
							R.string.cricle_manage_networkerror);
					if (moreText.getVisibility() == View.GONE)
					{
						moreText.setText(R.string.mores);
						moreText.setVisibility(View.VISIBLE);
					}
				}
				return;
			}
			if (moreText.getVisibility() == View.VISIBLE)
			{
				moreText.setVisibility(View.GONE);
			}
			// Set before the request is sent, so scroll and click triggers arriving before the
			// reply are dropped.
			isLoading = true;
			if(adapter != null)
			{
				if (adapter.getCount() == 0)
				{
					startUserList("0");
				} else
				{
					startUserList(getLastId());
				}
			}
		}
	}

	/**
	 * Returns the paging cursor: the createTime of the newest-to-load boundary post, taken from
	 * the last row. Example: posts A to E form rows (A,B), (C,D) and (E,null), so the cursor is
	 * E's createTime. The right post wins unless it is missing or has an empty time. An adapter
	 * with no data gives "0".
	 */
	public String getLastId()
	{
		if (adapter == null)
			return "0";
		final List<BaseListData> list = adapter.getDatas();
		if (list == null)
			return "0";
		if (list.size() == 0)
		{
			return "0";
		}
		// The cast holds because the adapter only receives rows built by buildShortPlayerList.
		WrestleShortPlayerBean shortBean = (WrestleShortPlayerBean) list.get(list.size() - 1);
		WrestleDynamicBean leftDynamic =  shortBean.getLeftDynamic();
		WrestleDynamicBean rightDynamic = shortBean.getRightDynamic();
		if(rightDynamic != null)
		{
			String lastID = rightDynamic.getCreateTime();
			if (lastID != null && lastID.length() > 0)
			{
				return lastID;
			} else
			{
				return leftDynamic.getCreateTime();
			}
		}else
		{
			return  leftDynamic.getCreateTime();
		}

	}

	/**
	 * A refresh hides the list loader, ends the pull animation and replaces the rows (DOWN); any
	 * other reply appends them (UP).
	 */
	public void getNewEssencePostListDataTo(HttpRequest request, String data)
	{
		isRequesting = false;
		if (isRefreshing)
		{
			if (listLoadingView.isShowing)
			{
				listLoadingView.hideLoading();
			}
			postListView.onRefreshComplete();
			handlePostList(request, DOWN);
			isRefreshing = false;
			
		} else
		{
			listLoadingView.hideLoading();
			handlePostList(request, UP);
		}

	}
	
	/**
	 * Packs posts two per row for the adapter's view type 92. Example: 5 posts give loop 2 and mod
	 * 1, so the rows are (0,1), (2,3) and (4,null). A row gets type 2 when the first post's author
	 * is the logged-in user, otherwise type 1. An empty list gives no rows and never reaches
	 * get(0).
	 */
	private static List<WrestleShortPlayerBean> buildShortPlayerList(List<WrestleDynamicBean> arrayList)
	{
		List<WrestleShortPlayerBean> newslist = new ArrayList<WrestleShortPlayerBean>();
		int loop = arrayList.size() / 2;
		int mod = arrayList.size() % 2;
		for (int i = 0; i < loop; i++)
		{
			WrestleShortPlayerBean wrestleShortPlayerBean = new WrestleShortPlayerBean();
			wrestleShortPlayerBean.setLeftDynamic(arrayList.get(i * 2));
			wrestleShortPlayerBean.setRightDynamic(arrayList.get(i * 2 + 1));
			wrestleShortPlayerBean.setType(1);
			if (UserManager.getInstance().getUserId().equals(arrayList.get(0).getUserId()))
			{
				wrestleShortPlayerBean.setType(2);
			}
			wrestleShortPlayerBean.setViewType(92);
			newslist.add(wrestleShortPlayerBean);
		}
		if (mod == 1)
		{
			WrestleShortPlayerBean wrestleShortPlayerBean = new WrestleShortPlayerBean();
			wrestleShortPlayerBean.setLeftDynamic(arrayList.get(loop * 2));
			wrestleShortPlayerBean.setRightDynamic(null);
			wrestleShortPlayerBean.setType(1);
			if (UserManager.getInstance().getUserId().equals(arrayList.get(0).getUserId()))
			{
				wrestleShortPlayerBean.setType(2);
			}
			wrestleShortPlayerBean.setViewType(92);
			newslist.add(wrestleShortPlayerBean);
		}
		return newslist;
	}

	/**
	 * Reads the post count into the title, parses the "dynamic" array with Gson, and pairs the
	 * posts into rows. An empty first page clears the list and shows the no-data view. Otherwise
	 * rows are replaced or appended depending on type. A short page sets noMoreData and drops the
	 * footer.
	 */
	private void handlePostList(HttpRequest request, int type)
	{
       	HttpResponse response = (HttpResponse) request.getResult();
		String num = response.getBody().get("userDynamicCount").getAsString();
		wrestleTitle.setText(num+"");
		wrestleTitle.setVisibility(View.VISIBLE);
		Type listType = new TypeToken<ArrayList<WrestleDynamicBean>>()
   		{
   		}.getType();
		List<WrestleDynamicBean> dataList = new Gson().fromJson(response.getBody().get("dynamic"), listType);
		List<WrestleShortPlayerBean> newslist = buildShortPlayerList(dataList);
		isLoading = false;
		if (pageIndex == 1 && newslist.isEmpty())
		{
			// 第一页没数据的情况

			adapter.clearDatas();
			listLoadingView.showNoData();
			postListView.onRefreshComplete();
			footerHidden = true;
			postListView.getRefreshableView().removeFooterView(footerView);
		}
		else
		{
			if (!newslist.isEmpty())
			{
				if(type == DOWN)
				{
					adapter.clearDatas();
					adapter.setDatas(newslist);
					if(footerHidden)
					{
						footerHidden = false;
						postListView.getRefreshableView().addFooterView(footerView);
					}
				}else
				{
					adapter.addDatas(newslist);
				}
				pageIndex++;
			}
			// Example: 10 posts give 5 rows, so paging continues; 7 posts give 4 rows, so
			// noMoreData is set and later loadNextPage calls return at once.
			if (newslist.isEmpty() || newslist.size() < pageSize)
			{
				noMoreData = true;
				if (adapter.getCount() != 0)
				{
					moreText.setVisibility(View.VISIBLE);
					moreText.setText("");
					postListView.onRefreshComplete();
					footerHidden = true;
					postListView.getRefreshableView().removeFooterView(footerView);
				}
			}
			// Re-armed even at the end of the data, because loadNextPage then clears it again
			// through its noMoreData check.
			canLoadMore = true;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Compares userId with the logged-in user to hide the follow area on one's own page, then sets
	 * the chat button by relation type. For relation types other than 2 or 3, no chat listener is
	 * set here. A userId that does not parse skips everything after the failed call.
	 */
	private void initRelation()
	{
		currentUser = UserManager.getInstance().getUser();
		isSelf = TextUtils.equals(userId, String.valueOf(currentUser.userId()));
		// 判断是好友还是陌生人
		try
		{
			relationType = ImUserUtils.getRelationType(Long.valueOf(userId).longValue());
			if (isSelf)
				focusLayout.setVisibility(View.GONE);
			else
				focusLayout.setVisibility(View.VISIBLE);
			if (relationType == 2)
			{
				chatText.setText("");
				menuButton.setVisibility(View.VISIBLE);
				chatText.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if (!LoginHelper.isLogin())
						{
							goLogin(true);
						} else
						{

							try
							{
								// With fromSource 3 this page is closed instead of opening a new
								// chat.
								if (fromSource == 3)
									finish();
								else
								{
									ImUserUtils.openChat(WrestlePersonActivity.this, Long.valueOf(userId).longValue());
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				});
			}
			else
			{
				menuButton.setVisibility(View.INVISIBLE);
			}
			if (relationType == 3)
			{
				chatText.setText("");
				chatText.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if (!LoginHelper.isLogin())
						{
							goLogin(true);
						}
						else
						{
							try
							{
								ImUserUtils.openStrangerChat(WrestlePersonActivity.this, Long.valueOf(userId).longValue());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

	public void searchResultSuccess(GCTVStarBean thisPageStar)
	{

	}

	/**
	 * Dispatches by request id: the list reply stamps lastRefreshTime and handles the page, and a
	 * ListItemRequests result of "1" reloads from the first page as a refresh so the rows are
	 * replaced. 10005 updates the follow button, and 120001 fills the header.
	 */
	@Override
	public void onHttpResponse(HttpRequest request)
	{
		super.onHttpResponse(request);
		switch (request.getRequestId())
		{
			case DialogBuilder.REQUEST_ID:
			{

				lastRefreshTime = System.currentTimeMillis() + "";
				getNewEssencePostListDataTo(request, new Date().getTime() + "");
				break;
			}
			case ListItemRequests.REQUEST_ID:
			{
				allLoadingView.hideLoading();
				 String code =(String) request.getResult();
				 if("1".equals(code))
				 {
					 isRefreshing = true;
					 pageIndex = 1;
					 startUserList("");
				 }
				break;
			}
			case 10005:
				saveRecomentCirclesSuccess((HttpResponse) request.getResult());
				break;
			case 120001:
				allLoadingView.hideLoading();
				getStarInfoSuccess(request);
				break;
			default:
				break;
		}
	}

	/**
	 * A list error clears all three request flags so paging and pull-to-refresh can try again; an
	 * info error ends the pull animation and removes the footer.
	 */
	@Override
	public void onHttpError(HttpRequest request)
	{
		allLoadingView.hideLoading();
		switch (request.getRequestId())
		{
			case DialogBuilder.REQUEST_ID:
			{
				isRequesting = false;
				isLoading = false;
				isRefreshing = false;
				postListView.onRefreshComplete();
				break;
			}
			case 120001:
			{
				postListView.onRefreshComplete();

				postListView.getRefreshableView().removeFooterView(footerView);
				break;
			}
			default:
				break;
		}
	}

	public void onEvent(Boolean isStar)
	{
		dragTopLayout.setTouchMode(isStar);
	}

	/**
	 * Fills the counts, name, signature and follow state from the info reply. The name prefers the
	 * friend's remark when relationType is 2. A signature that is null or empty gets a default
	 * text. followState "1" selects the followed icon.
	 */
	public void getStarInfoSuccess(HttpRequest request)
	{
		personalInfo = (NewPersonalCenterInfo) request.getResult();
		fansText.setText(personalInfo.getFollowers()+"");
		noticeText.setText(personalInfo.getFollowing() + "");
		if(relationType == 2)
		{
			String reamrk = ImUserUtils.getRemarkName(pageParam.getViewerUid());
			if(StringUtils.isNotEmpty(reamrk))
			{
				circleNameText.setText(reamrk);
				titleText.setText(reamrk);
			}
			else
			{
				circleNameText.setText(personalInfo.getNickname());
				titleText.setText(personalInfo.getNickname());
			}
			
		}
		else
		{
			circleNameText.setText(personalInfo.getNickname());
			titleText.setText(personalInfo.getNickname());
		}
		String desc = personalInfo.getSignature();
		if(desc == null || desc.length() == 0)
			desc = "该用户很懒，还没有留下签名~";
		descText.setText(desc);
		followState = ""+personalInfo.getIsFans();
		if("1".equals(followState))
		{
			followButton.setImageResource(R.drawable.gctv_yiguanzhu_selector);
			followText.setText("");
		}else
		{
			followButton.setImageResource(R.drawable.gctv_guanzhu_selector);
			followText.setText("");
		}
		dragTopLayout.setRefreshing(false);
		allLoadingView.hideLoading();
		ActivityUtils.apply(this);
		headImg = personalInfo.getHead_img();
		// An empty address or a .gif image gets the default head; otherwise the image is shown
		// through a circular displayer.
		if (StringUtils.isEmpty(headImg) || headImg.endsWith(".gif"))
		{
			headImage.setImageResource(R.drawable.news_default_img_c);
		} else
		{
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(headImg, headImage, options);
		}
		
		final String head_img = personalInfo.getHead_img();
		// loadImage starts an asynchronous download into the disk cache, so the lookup below can
		// miss on the first visit and fall through to the background task.
		ImageLoader.getInstance().loadImage(head_img, options, null);
		File f = PhotoUtils.getInstance().getDiskCache()
                .get(head_img);
		if (f != null)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			ThemeColorUtils.apply(this, ImageColorUtils.getColor(bitmap));
			bgImage.setImageBitmap(ImageUtils.createBackground(bitmap,context));
		} else {
			// Loads the bitmap off the main thread; a null result falls back to the default
			// background and takes the theme color from that drawable.
			new ZSAsyncTask<Object, Object, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					return ImageUtils.loadBitmap(head_img);
				}

				@Override
				protected void onPostExecute(Object obj) {
					Bitmap bitmap = (Bitmap) obj;
					if (bitmap == null)
					{
						bgImage.setImageResource(R.drawable.gctv_star_bg);
						Drawable bgDrawable = getResources().getDrawable(R.drawable.gctv_star_bg);
						ThemeColorUtils.apply(WrestlePersonActivity.this, ImageColorUtils.getColor(bgDrawable));
					} else {
						bitmap = ImageUtils.createBackground(bitmap,context);
						bgImage.setImageBitmap(bitmap);
						ThemeColorUtils.apply(WrestlePersonActivity.this, ImageColorUtils.getColor(bitmap));
					}
				}
			}.execute();
		}
	}

	/** 保存关注频道结果 **/
	public void saveRecomentCirclesSuccess(HttpResponse response)
	{
		followButton.setClickable(true);
		if (response.getBody().get("state").getAsInt() == 1)
		{
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			followButton.setImageResource(R.drawable.gctv_yiguanzhu_selector);
			followText.setText("");
			isFollowed = true;
		}
	}

	/**
	 * Sent with id 120001, so the reply goes to getStarInfoSuccess. If userId does not parse, the
	 * error is printed and the request is still queued.
	 */
	final void loadPersonInfo()
	{
		final PersonInfoRequest request = new PersonInfoRequest(120001, this);
		try
		{
			request.setParams("", ImUserUtils.getRelationType(Long.parseLong(userId)), Long.parseLong(userId), 0, 0L);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		RequestManager.getInstance().add(request);
	}
	
	/**
	 * Sent through ApiClient with id 2018; the reply reaches the live onHttpResponse, which sets
	 * followState to "1".
	 */
	public void doFollow(String userId)
	{
		FollowRequest followRequest = new FollowRequest(2018,this);
		followRequest.setParams(UserManager.getInstance().getUserId(), userId, "add");
		ApiClient.getInstance().request(context,followRequest);
	}
	
	/**
	 * Sent with id 2019; its reply sets followState back to "0".
	 */
	public void doCancleFollow(String userId)
	{
		FollowRequest followRequest = new FollowRequest(2019,this);
		followRequest.setParams(UserManager.getInstance().getUserId(), userId, "del");
		ApiClient.getInstance().request(context,followRequest);
	}

	/**
	 * The two follow views share one handler: without a login it opens login; otherwise
	 * followState picks unfollow or follow.
	 */
	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		switch (viewId)
		{

		case R.id.btn_detail_guanzhu:
		case R.id.btn_gctv_index_follow:
		{
			if (!LoginHelper.isLogin())
			{
				goLogin(true);
			} else
			{
				if("1".equals(followState))
				{
					doCancleFollow(userId);
				}else
				{
					doFollow(userId);
				}
			}

			break;
		}
		case R.id.circle_index_search_imgBtn:
			DialogPlusHelper.getInstance().show(this, DialogPlus.ScreenType.HALF, new JSClick());
			MobclickAgent.onEvent(this, "circle_search_click");
			break;
		case R.id.get_more:
			loadNextPage();
			break;



		case R.id.btn_detail_menuBtn:
			if (popupMenu == null)
			{
				popupMenu = new PersonMenuPopup(this);
			}
			int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
			// The popup's top sits below the status bar plus a 48dp bar, less space_12. Example: a
			// 50px status bar at density 2 gives 50 + 96 = 146px before that offset.
			int top = statusBarHeight + DensityUtils.dip2px(this, 48);
			popupMenu.show(menuButton, top - getResources().getDimensionPixelOffset(R.dimen.space_12));
			break;
		default:
			break;
		}

	}

	/**
	 * The "Only_Login" extra carries isCallBack; the result comes back to onActivityResult under
	 * request_code.
	 */
	public void goLogin(boolean isCallBack)
	{
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("Only_Login", isCallBack);
		startActivityForResult(intent, request_code);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked again on every resume because returning from login can make the viewed user the
		// current one.
		if (TextUtils.equals(UserManager.getInstance().getUserId(), userId))
		{
			followButton.setVisibility(View.INVISIBLE);
			focusLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through the same path as the title bar's back button, so both use the
		// right-slide exit animation.
		onBackPressClick(null);
	}

	@Override
	public void onBackPressClick(View view)
	{
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// After login, the info and relation are reloaded so the follow and chat controls match
		// the new user.
		if (requestCode == request_code)
		{
			loadPersonInfo();
			initRelation();
		}
		// Request code 1 with a non-empty "ImModifyNoteName" extra replaces the shown name with
		// the new remark.
		if(requestCode == 1 && data != null)
		{
			String remarkName = data.getStringExtra("ImModifyNoteName");
			if(StringUtils.isNotEmpty(remarkName))
			{
				circleNameText.setText(remarkName);
				titleText.setText(remarkName);
			}
		}
	}

	@Override
	public void onHttpResponse(com.veldania.priritor.live.net.HttpResponse baseRequst) {
		// followState is updated here so the next tap on a follow view sends the opposite request.
		switch (baseRequst.getId())
		{
			case 2018:
				followState = "1";
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				followButton.setImageResource(R.drawable.gctv_yiguanzhu_selector);
				followText.setText("");
				break;
			case 2019:
				followState = "0";
				Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show();
				followButton.setImageResource(R.drawable.gctv_guanzhu_selector);
				followText.setText("");
				break;
			default:break;

		}
	}

	@Override
	public void onHttpError(com.veldania.priritor.live.net.HttpResponse baseRequst) {

	}
}
