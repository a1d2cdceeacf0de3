/*
 * Runs a city home tab. It requests the city menu (38004) with the cached province, city and area.
 * The reply fills up to four shortcut tiles and, when an appuuid and an alias arrive, starts a
 * ball request (1001). The ball list feeds both the CirlTitleView strip, which is padded at each
 * end, and a ViewPager whose pages are built by CityPagerAdapter from the unpadded copy in
 * homeBalls; subscriptionCount converts between the two index spaces. A self-posting Runnable
 * snaps the collapsible header, and delayed 1006 and one-off 38003 requests handle the splash
 * image and the offer to switch to the located city.
 */
package com.priritor.special.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.activity.BusinessSnsActivity;
import com.priritor.business.models.TradeCity;
import com.priritor.business.models.TradeCityTItle;
import com.priritor.special.activity.TradeCityActivity;
import com.umeng.analytics.MobclickAgent;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.ScaningActivity;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.activity.SplashActivity;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip1;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.component.HomeTitleView;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.module.SplashAd;
import com.veldania.priritor.module.SuberedItemInfo;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.net.HomeRefresher;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.ui.webview.WebMeasureListener;
import com.veldania.priritor.ui.webview.WebScrollListener;
import com.veldania.priritor.utils.DialogBuilder;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.view.AFragmentBaseView;
import com.veldania.priritor.view.CirlTitleView;
import com.veldania.priritor.view.CommonDialog;
import com.veldania.priritor.view.FaceRelativeLayout;
import com.veldania.priritor.view.HomeWebPageView;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;
import com.veldania.priritor.ydypt.view.YdyPairScrollView;
import com.veldania.priritor.ydypt.view.YdySecondScrollView;

import app.circle.adapter.ImageOptions;
import app.info.StatisticsHelper;
import app.logistics.LocalAppRequest;
import ball.BallAdapter;
import cache.SubscribeCache;
import com.veldania.priritor.im.view.LoadingDialog;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import http.HttpRequest;
import http.RequestManager;
import com.veldania.priritor.ui.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 同城
 */
public class CityHeadlinesFragment extends BaseTabFragment
		implements OnPageChangeListener, OnClickListener,
		PagerSlidingTabStrip1.OnScrollStateListener, LoadingHelper.RefreshListener,
		WebScrollListener, WebMeasureListener,
		CirlTitleView.OnBallClickListener, CirlTitleView.OnAlphaChangeListener, CirlTitleView.OnPositionChangeListener,
		CirlTitleView.OnBallSelectListener, CirlTitleView.OnBallChangeListener, FaceRelativeLayout.OnHeaderScrollListener,
		Runnable {
	/**
	 * Set in onViewCreated; clearBalls and the 38004 handler look tiles up through it, so they
	 * must not run before the view exists.
	 */
	public View rootView;
	/**
	 * Static, so one dialog reference is shared by every instance; the 38003 handler creates it
	 * and its buttons dismiss it.
	 */
	public static CommonDialog cityChangeDialog;
	/**
	 * Only onStop writes this here, and only to true, when DialogBuilder reports the app is no
	 * longer in the foreground.
	 */
	public static boolean isStopped = false;
	
	RequestManager requestManager;
	OrderCacheUtils prefs = OrderCacheUtils.getInstance();

	// 其他
	private ViewPager viewPager;
	/**
	 * Unpadded ball list that backs pager pages, page titles and the tab strip; pager position i
	 * reads homeBalls.get(i).
	 */
	private List<HomeBallBean> homeBalls; // 数据集合
	private LoadingDialog progressDialog;
	private FaceRelativeLayout tabContainer;

	CirlTitleView circleTitleView;
	private BallAdapter ballAdapter;

	/** 图1，图2，图3，图4 */
	private  int[] titleLayoutIds = new int[]{R.id.city_title_layout1, R.id.city_title_layout2, R.id.city_title_layout3, R.id.city_title_layout4};

	private CityPagerAdapter pagerAdapter;
	private String srpId;
	private String appUuid;

	/********** tab *************/
	private PagerSlidingTabStrip1 tabStrip;
	/** 关注的榜列表显示 */
	private List<HomeBallBean> circleList;

	/**
	 * Nothing in this class assigns it, so the refresh checks for 0 or 1 always pass and the
	 * tab-strip branches of showHomeBalls are the ones taken.
	 */
	private int tabMode = 1;

	/** tab的样式 */
	private String tabShowType = "10";

	/**
	 * Parsed from the ball style's back colour and handed to the tab strip each time it is rebound
	 * to the pager.
	 */
	private int backColor;

	/** 小圆圈布局 */
	private RelativeLayout ballLayout;

	private HomeRefresher homeRefresher;

	// 延迟启动
	private boolean firstLaunch = true;

	TextView cityNameText;
	/**
	 * One params object shared by the pager: onViewCreated gives it a 34dp top margin for the tab
	 * strip, and showHomeBalls zeroes the margin when only one page is left.
	 */
	private FrameLayout.LayoutParams titleLayoutParams;
	private YdyPairScrollView pairScrollView;
	private YdySecondScrollView pairSecondScrollView;

	// fab
	private ImageView enterButton;
	/**
	 * Image URL of the splash currently on disk; deleteSplashCache uses it to find the file to
	 * remove.
	 */
	private String lastSplashImageUrl;

	/**
	 * Set by showHomeBalls and cleared by the next onBallSelect, so only the first selection after
	 * new data jumps the pager without animation.
	 */
	private boolean hasBalls;
	boolean flag = false;

	/**
	 * 返回当前停留的小球编号
	 */
	private static int findStopIndex(List<HomeBallBean> bals) {
		// An empty or null list yields 0 without touching any ball.
		if (bals == null || bals.size() == 0)
			return 0;
		int size = bals.size();
		// A ball marked 2 (the saved ball, set by markCurrentBall) takes priority over one marked
		// 1. For example isStop values [0,1,2] give 2, [0,1,0] give 1.
		for (int i = 0; i < size; i++) {
			if (bals.get(i).getIsStop() == 2)
				return i;
		}
		for (int i = 0; i < size; i++) {
			if (bals.get(i).getIsStop() == 1)
				return i;
		}
		// With no ball marked, the first ball is marked 1 as a side effect, so the list is changed
		// and later calls return 0 through the second loop.
		bals.get(0).setIsStop(1);
		return 0;
	}

	/**
	 * @param bals
	 *            更新当前活动小圆球状态
	 */
	private static void markCurrentBall(List<HomeBallBean> bals) {
		KeyValueStore store = KeyValueStore.getInstance();
		String userId = UserManager.getInstance().getUserId();
		// The saved value is stored per user id; an empty or null id reads from key 0.
		String currentBallString = store.getString(
				userId != null && !userId.equals("") ? Long.parseLong(userId) : 0L, "HOMEBALL_MAIN", "");
		int size = bals.size();
		for (int i = 0; i < size; i++) {
			HomeBallBean ball = bals.get(i);
			// The stored value is id and category concatenated, so id "12" with category "srp"
			// matches "12srp"; that ball becomes 2.
			if ((ball.getId() + ball.getCategory()).equals(currentBallString)) {
				ball.setIsStop(2);
			} else {
				// Balls already marked 1 keep their mark; every other non-matching ball is reset
				// to 0, so at most the saved ball carries 2 if ids are unique.
				if (ball.getIsStop() == 1) {
					continue;
				}
				ball.setIsStop(0);
			}
		}
	}

	/**
	 * 返回最后一个固定小球的编号，没有时返回当前停留的小球编号
	 */
	private static int findLastFixedIndex(List<HomeBallBean> bals) {
		int size = bals.size();
		for (int i = 0; i < size; i++) {
			// Returns the first index whose getLastFixed() is 1, scanning from the front.
			if (bals.get(i).getLastFixed() == 1) {
				return i;
			}
		}
		// With no fixed flag set, falls back to findStopIndex, which may mark the first ball.
		return findStopIndex(bals);
	}

	/**
	 * @param bs
	 *            首页小球集合
	 * @param srpid
	 *            srpid
	 * @return 返回查询到srpid的对应小球编号
	 */
	private static int findBallIndexBySrpId(List<HomeBallBean> bs, String srpid) {
		int len = bs.size();
		for (int i = 0; i < len; i++) {
			HomeBallBean ball = bs.get(i);
			// Balls with a null srpId are skipped; the first equal srpId wins.
			if (ball.getSrpId() != null && ball.getSrpId().equals(srpid))
				return i;
		}
		// -1 means not found; showHomeBalls then falls back to findStopIndex.
		return -1;
	}

	// 处理有关注的榜
	private static List<HomeBallBean> addPlaceholderBalls(List<HomeBallBean> bs, int count) {
		// Inserts count "srp" balls flagged as subscriptions at the front, each at index 0. The
		// list passed in is changed in place and also returned.
		for (int i = 0; i < count; i++) {
			HomeBallBean ball = new HomeBallBean();
			ball.setCategory("srp");
			ball.setSubscription(true);
			bs.add(0, ball);
		}
		// Appends count "interest" balls; the first one is the separator (subscription false, sub
		// true). With count 2, [A,B] becomes [p,p,A,B,sep,p]. A count of zero or -1 adds nothing.
		for (int i = 0; i < count; i++) {
			HomeBallBean ball = new HomeBallBean();
			ball.setCategory("interest");
			if (i == 0) { // 第一个加号后边应该是虚线
				ball.setSubscription(false);
				ball.setSub(true);
			} else {
				ball.setSubscription(true);
			}
			bs.add(bs.size(), ball);
		}
		return bs;
	}

	// 监听首页标题栏滑动
	public HomeTitleView titleView;
	public RelativeLayout topLayout; // 更多、二维码扫描标题头布局
	public RelativeLayout middleLayout; // 搜索框布局

	/**
	 * Header offset in pixels, kept between -headerHeight (fully hidden) and 0 (fully shown).
	 */
	public int headerOffset;
	/**
	 * Zero until the first onHeaderScroll measures it, so snapping does nothing useful before the
	 * first drag.
	 */
	protected int headerHeight;
	/**
	 * Last scroll value applied to tabContainer; scrollHeaderTo skips scrollTo when the target
	 * matches.
	 */
	protected int lastScrollY;
	/**
	 * Set by each drag so the snap loop applies the final resting offset once more after movement
	 * stops.
	 */
	protected boolean isPendingScroll;
	protected boolean isScrolling;
	/**
	 * Touch state from FaceRelativeLayout; 0 means no finger is down, and only then does run()
	 * pull the header toward an edge.
	 */
	protected int touchState;

	protected LoadingHelper loadingView;
	private boolean viewCreated;
	/**
	 * Saved in onSaveInstanceState and restored in onCreateView.
	 */
	private boolean visibleFlag; // 是否被用户看到
	/**
	 * True when setUserVisibleHint has already refreshed, so the following onResume skips a second
	 * refresh; onResume and onPause reset it.
	 */
	private boolean isResumedVisible;

	// 小球代码
	private String cityId;
	private int currentPage;
	/**
	 * 1 after a user drag starts, 0 when a ball selection moves the pager; onPageScrolled only
	 * fades the corner button in mode 1.
	 */
	private int pageScrollMode;
	private boolean isCurEnabled;
	private boolean wasCurEnabled;
	private float alphaValue = 1.0f;
	/**
	 * Index of the page whose data was last loaded; starts at -1 so the first selection check
	 * always loads.
	 */
	private int currentIndex = -1;
	/**
	 * Number of padding balls added at each end of the ball list; -1 until data is first shown,
	 * which addPlaceholderBalls treats as zero.
	 */
	private int subscriptionCount = -1;
	/**
	 * Lets onPageSelected run one selection check after showHomeBalls supplies new data.
	 */
	private boolean pendingSelectCheck = true;
	/**
	 * Starts true so the first refreshIfNeeded always requests balls; set again when the user
	 * changes.
	 */
	private boolean needRefresh = true;
	private int scrollState;
	private boolean isUserClick;
	TradeCity selectedCity ;
	/**
	 * Pixels the header moves per snap frame, 5dp converted with the screen density.
	 */
	protected int scrollStep;
	private Animation leftInAnim;
	private Animation leftOutAnim;
	private Animation rightInAnim;
	private Animation rightOutAnim;
	/**
	 * Ball index treated as home; the arrows scroll back to it and click analytics compare against
	 * it.
	 */
	int middleIndex;
	private UpdateBroadCastRecever updateReceiver;
	private TextView centerTitleText;
	private ImageView arrowLeft, arrowRight;
	private SubscribeCache subscribedCache;
	/**
	 * Pager position from the last onPageSelected; onPageScrolled compares against it to tell drag
	 * direction.
	 */
	private int lastSelectedPosition;
	// 其他
	private boolean hasCityId = false;
	/**
	 * Number of onPageScrolled callbacks still to ignore after showHomeBalls rebinds the pager.
	 */
	private int skipScrollCount = 0;
	private LinearLayout userLevelLayout ;
	private LinearLayout subscribeLayout ;
	private LinearLayout inputBgLayout;


	@Override
	public void onResume() {
		// Refreshes here only when setUserVisibleHint has not already done so since the last
		// pause.
		if (!isResumedVisible) { // 未在 setUserVisibleHint 中刷新过时才刷新
			if (tabMode == 0 || tabMode == 1) {
				refreshIfNeeded();
			}
		}
		super.onResume();

		// Puts the header back to fully shown, offset 0, each time the tab resumes.
		resetScroll();
		StatusBarUtils.setColor(getActivity(), Color.parseColor("#da4644"));
		isResumedVisible = false;
		if (tabContainer != null) {
			// Header dragging stays disabled; onHeaderScroll only runs if something else enables
			// it.
			tabContainer.setHeaderScrollEnabled(false);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// isStopped is raised only when the whole app went to the background, not when another
		// screen of it covers this one.
		if (!DialogBuilder.isRunningForeground()) {
			isStopped = true;	
		}
		
	}

	@Override
	public void onPause() {
		isResumedVisible = false;
		super.onPause();		
	}

	private boolean hasCachedBalls() {
		// Cache entries are keyed by the user name after ScreenUtils.toCacheKey.
		String userName = ScreenUtils.toCacheKey(UserManager.getInstance().getUserName());
		// With cached entries this itself calls requestBalls before returning true, so callers
		// that request only on false still get a request in both cases.
		if (requestManager.getCacheCount(userName) > 0) {
			requestBalls();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeRefresher = new HomeRefresher(CityHeadlinesFragment.this);
		requestManager = RequestManager.getInstance();
		// One-shot flag: when set, the stored ball cache for this user is cleared and the flag
		// removed before anything reads it.
		boolean isclear = OrderCacheUtils.getInstance().get("clear_homeball_cache", false);
		if (isclear) {
			OrderCacheUtils.getInstance().remove("clear_homeball_cache");
			String userName = ScreenUtils.toCacheKey(UserManager.getInstance().getUserName());
			requestManager.clearCache(userName);
		}
		subscribedCache = new SubscribeCache();
		// Set in onCreate, before any view exists; setUserVisibleHint guards view fields with
		// their own null checks.
		viewCreated = true;
		// Three seconds after creation, request 1006 fetches the splash configuration;
		// onHttpResponse handles it. firstLaunch is an instance field, so each new fragment
		// instance posts once.
		if (firstLaunch) {
			firstLaunch = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					requestManager.request(1006, CityHeadlinesFragment.this);
				}
			}, 3000L);
		}
	}

	// 调用刷新接口
	@Override
	public void clickRefresh() {
		// Retry hook from LoadingHelper; it reloads the city menu, which in turn requests the
		// balls.
		requestBalls();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// circleList and srpId restored here are replayed once by setUserVisibleHint through
		// showHomeBalls.
		if (savedInstanceState != null) {
			visibleFlag = savedInstanceState.getBoolean("visible");
			circleList = (List<HomeBallBean>) savedInstanceState.getSerializable("circlelist");
			srpId = savedInstanceState.getString("srpid");
		}
		// A saved city id means a city was chosen before; hasCityId then triggers one 38003
		// location check after the first menu reply.
		cityId = OrderCacheUtils.getInstance().get("KEY_SAVE_CITY_ID", "");
		if (TextUtils.isEmpty(cityId)) {
			hasCityId = false;
		} else {
			hasCityId = true;
		}

		return inflater.inflate(R.layout.fragment_priritor_tab_city, container, false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		// LoadingHelper drives the loading, error and retry states over the data area.
		loadingView = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));

		// tab标题，viewpager
		tabContainer = (FaceRelativeLayout) view.findViewById(R.id.priritor_tab_container);
		tabContainer.setOnHeaderScrollListener(this);
		tabContainer.setHeaderScrollEnabled(false);

		userLevelLayout = (LinearLayout) view.findViewById(R.id.ll_userlevel);
		userLevelLayout.setOnClickListener(this);
		
		subscribeLayout = (LinearLayout) view.findViewById(R.id.rl_home_subcribe);
		subscribeLayout.setOnClickListener(this);
		
		inputBgLayout = (LinearLayout)view.findViewById(R.id.input_bg_view);
		inputBgLayout.setOnClickListener(this);
		cityNameText = (TextView) view.findViewById(R.id.cityName);
		
		// 右下角按钮
		enterButton = new ImageView(getActivity());
		enterButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.homepage_enter_selector));
		enterButton.setOnClickListener(this);
		// alphaValue starts at 1, so passing 0 is a change and hides the button (GONE) until a
		// page selects it.
		setFabAlpha(0);
		FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		 titleLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fabParams.gravity = Gravity.CENTER | Gravity.BOTTOM | Gravity.RIGHT;
		// Bottom margin is 50 raw pixels, not density-scaled.
		fabParams.bottomMargin = 50;
		((FrameLayout)getActivity().findViewById(R.id.main_content)).addView(enterButton, fabParams);
		
		
		loadingView.setRefreshListener(this);
		// 初始化标尺
		tabStrip = (PagerSlidingTabStrip1) view.findViewById(R.id.circle_index_indicator);		
		tabStrip.setIndicatorHeight(0);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_14));
		tabStrip.setUnderlineHeight(1);

		tabStrip.setOnScrollStateListener(this);
		
		// Ball colours come from the CloudingConfigBean style keyed by the stored "QIUQIU" value
		// (default "0"); each colour string goes through Color.parseColor.
		final String module_uuid = OrderCacheUtils.getInstance().get("QIUQIU", "0");
		CloudingConfigBean.BallStyle ballStyle = CloudingConfigBean
				.getInstance(getActivity()).getBallStyles().get(module_uuid);
		backColor = Color.parseColor(ballStyle.getBackColor());
		tabStrip.setTextColor(Color.parseColor(ballStyle.getClickBeforeColor()));
		tabStrip.setSelectedTextColor(Color.parseColor(ballStyle.getClickAfterColor()));
		tabStrip.setIndicatorColor(Color.parseColor(ballStyle.getClickAfterColor()));
		tabStrip.setBackgroundColor(Color.parseColor(ballStyle.getBackColor()));
		// 暂时不用的时候
		if (tabShowType.equals("10")) {
			
		} else if (tabShowType.equals("11")){
			
		}		

		// 标题栏
		titleView = (HomeTitleView) view.findViewById(R.id.title_layout);
		// 三角形
		arrowLeft = (ImageView) view.findViewById(R.id.iv_home_page_indicater_arrow_left);
		arrowRight = (ImageView) view.findViewById(R.id.iv_home_page_indicater_arrow_right);
		// Both arrows start hidden; onPositionChange shows one when the centred ball moves past
		// the padding range.
		arrowLeft.setVisibility(View.INVISIBLE);
		arrowRight.setVisibility(View.INVISIBLE);
		// Either arrow scrolls the ball strip back to middleIndex; the right one also logs an
		// analytics event.
		arrowLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				circleTitleView.scrollToBall(middleIndex);				
			}
		});
		arrowRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "home_headline_back");
				circleTitleView.scrollToBall(middleIndex);
			}
		});

		// 动画
		leftInAnim = AnimationUtils.loadAnimation(getActivity(), com.tuita.sdk.R.anim.left_in);
		leftOutAnim = AnimationUtils.loadAnimation(getActivity(), com.tuita.sdk.R.anim.left_out);
		rightInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
		rightOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
		// Uses the inherited context field, unlike the getActivity() calls around it.
		scrollStep = DensityUtils.dip2px(context, 5.0F);

		// 小球
		circleTitleView = (CirlTitleView) view.findViewById(R.id.pageCircleIndicator);
		centerTitleText = (TextView) view.findViewById(R.id.circle_center_title_text);
		// This fragment is listener for all five CirlTitleView callbacks, so ball movement drives
		// the pager through onBallSelect.
		circleTitleView.setOnPositionChangeListener(this);
		circleTitleView.setOnBallClickListener(this);
		circleTitleView.setOnAlphaChangeListener(this);
		circleTitleView.setOnBallChangeListener(this);
		circleTitleView.setOnBallSelectListener(this);

		// 小球
		ballLayout = (RelativeLayout) view.findViewById(R.id.ball_layout);
		ballAdapter = new BallAdapter(getActivity(), ballStyle.getClickBeforeColor(), ballStyle.getBackColor());
		// pageview , base
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// 圆球滚动
		pairScrollView = (YdyPairScrollView) view
				.findViewById(R.id.pair_scroll);
		pairScrollView.setScrollable(true);
		pairScrollView.setVisibility(View.VISIBLE);
		pairSecondScrollView = (YdySecondScrollView) view.findViewById(R.id.pair_second);
		pairSecondScrollView.init(context);
		viewPager.setVisibility(View.VISIBLE);
		tabStrip.setVisibility(View.VISIBLE);
		ballLayout.setVisibility(View.GONE);
		// Top margin of 34dp leaves room for the tab strip; showHomeBalls removes it when a single
		// page remains.
		titleLayoutParams.setMargins(0,
				DensityUtils.dip2px(getActivity(), 34.0F), 0, 0);
		viewPager.setLayoutParams(titleLayoutParams);
		viewPager.setOnPageChangeListener(this);
		// Created once per fragment instance and reused if the view is recreated, so its recycled
		// views survive.
		if (pagerAdapter == null) {
			pagerAdapter = new CityPagerAdapter(getActivity());
		}
		viewPager.setAdapter(pagerAdapter);
		// Starts the snap loop; it stops itself once the header rests at an edge with nothing
		// pending.
		scheduleSnap();

		if (getActivity()!=null)
		{
			// Posted so WebLauncher.prepare runs after the container has been attached and laid
			// out.
			tabContainer.post(new Runnable() {
				@Override
				public void run() {
					WebLauncher.prepare(getActivity());
				}
			});
		}

		// Six actions are registered but UpdateBroadCastRecever reacts only to update_font,
		// ACTION_LOGOUT_TO_HOME and refresh_ball_from_cache.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_LOGOUT_TO_HOME");
		filter.addAction("update_font");
		filter.addAction("refresh_ball_from_cache");
		filter.addAction("MA_YI_LIAN_SHOW_ANIM");
		filter.addAction("com.tuita.sdk.action.priritor");
		filter.addAction("com.updatehomeWebview");
		
		// Registered once per instance; onDestroy unregisters it.
		if (updateReceiver == null) {
			updateReceiver = new UpdateBroadCastRecever();
			getActivity().registerReceiver(updateReceiver, filter);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("visible", visibleFlag);
		// circleList is non-null only between a restore and its replay in setUserVisibleHint, so
		// this usually saves null.
		outState.putSerializable("circlelist", (ArrayList<HomeBallBean>) circleList);
		outState.putString("srpid", srpId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onHeaderScroll(float dY, int touchState) {
		// Called per drag step with dY in pixels; the return value tells the container whether the
		// drag moved the header.
		this.touchState = touchState;
		isScrolling = false;

		// Header height is measured on the first drag from topLayout, else middleLayout, else
		// titleView.
		if (headerHeight == 0) {
			if (topLayout != null) {
				headerHeight = topLayout.getHeight();
			} else if (middleLayout != null) {
				headerHeight = middleLayout.getHeight();
			} else {
				headerHeight = titleView.getHeight();
			}

			int tabHeight = tabContainer.getHeight();
			int tabAndHeaderHeight = tabHeight + headerHeight;
			// The comparison holds whenever headerHeight is non-zero, so the container is made
			// taller by the header height once, letting content fill the space the header leaves.
			if (tabContainer.getHeight() != tabAndHeaderHeight) {
				tabContainer.getLayoutParams().height = tabAndHeaderHeight;
				tabContainer.requestLayout();
			}
		}
		// Offsets accumulate and are clamped. With headerHeight 120, offset -100 and dY -30 give
		// -130, clamped to -120 and not scrolled; -100 with dY +30 gives -70, which scrolls.
		headerOffset += dY;
		if (headerOffset < -headerHeight) {
			headerOffset = -headerHeight;
			isScrolling = false;
		} else if (headerOffset > 0) {
			headerOffset = 0;
			isScrolling = false;
		} else {
			scrollHeaderTo(headerOffset);
			isScrolling = true;
		}

		// Marks a final scroll for run() to apply when the header comes to rest.
		if (!isPendingScroll)
			isPendingScroll = true;
		scheduleSnap();

		return isScrolling;
	}

	private void resetScroll() {
		headerOffset = 0;
		isScrolling = false;
		isPendingScroll = false;
		// Tells MainActivity to update its tab widget with 0 whenever the header is reset.
		if (context != null && context instanceof MainActivity){
			((MainActivity) context).updateTabWidget(0);
		}
		if (tabContainer != null) {
			tabContainer.scrollTo(0, 0);
			// Treats the finger as lifted so the snap loop does not keep dragging from stale
			// state.
			touchState = 0;
			scrollHeaderTo(headerOffset);
		}
	}

	/**
	 * 滚动到指定位置
	 *
	 * @param targetY
	 */
	private void scrollHeaderTo(final float targetY) {
		// Posted so the scroll happens on the container's next message. The offset is negated: -40
		// becomes scrollTo(0, 40).
		tabContainer.post(new Runnable() {
			@Override
			public void run() {
				// Skips scrollTo when the target equals the last applied value.
				if (lastScrollY != -(int) targetY) {
					tabContainer.scrollTo(0, -(int) targetY);
					lastScrollY = -(int) targetY;
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// 自动归位的处理
		if (touchState == 0) { // 0代表停止
			// Uses integer halving. With headerHeight 120 and scrollStep 15, offset -50 is above
			// -60 and climbs 15 a frame to 0; offset -70 falls 15 a frame until clamped at -120.
			if (headerOffset > -headerHeight / 2 && headerOffset < 0) { // 已经显示了一半以上
				headerOffset += scrollStep;
			} else if (headerOffset <= -headerHeight / 2 && headerOffset > -headerHeight) { // 已经隐藏了一半以上
				headerOffset -= scrollStep;
			}
			if (headerOffset < -headerHeight) {
				headerOffset = -headerHeight;
			} else if (headerOffset > 0) {
				headerOffset = 0;
			}
		}

		// At an edge the header is scrolled only once, to flush the last drag, then the pending
		// flag clears.
		if (headerOffset == 0 || headerOffset == -headerHeight) {
			if (isPendingScroll) {
				scrollHeaderTo(headerOffset);
				isPendingScroll = false;
			}
		} else {
			scrollHeaderTo(headerOffset);
			// Between edges the container's visible height follows the header, so 120 + (-45)
			// shows 75 pixels.
			tabContainer.setVisibleHeight(headerHeight + headerOffset);
		}

		// Re-posts itself every animation frame (or every 10 ms before API 16) while the header is
		// dragged, snapping or has a scroll pending; a drag (onHeaderScroll) starts it again.
		snapScheduled = false;
		// Keeps looping while a finger is down, a scroll is pending or the header sits between
		// edges.
		if (touchState != 0 || isPendingScroll || (headerOffset != 0 && headerOffset != -headerHeight)) {
			scheduleSnap();
		}
	}

	/**
	 * Guards against posting the snap Runnable twice; run() clears it before deciding whether to
	 * repost.
	 */
	private boolean snapScheduled;

	private void scheduleSnap() {
		if (snapScheduled || tabContainer == null) {
			return;
		}
		snapScheduled = true;
		// API 16 and above runs once per animation frame; older versions use a 10 ms delay.
		if (Build.VERSION.SDK_INT >= 16) {
			tabContainer.postOnAnimation(this);
		} else {
			tabContainer.postDelayed(this, 10L);
		}
	}

	/**
	 * Registered in onViewCreated with six actions; intents with other actions do nothing.
	 */
	public class UpdateBroadCastRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Font changes reach only pages currently held in the adapter's views map; recycled
			// pages are not updated.
			if ("update_font".equals(action)) {
				if (pagerAdapter != null) {
					for (Entry<Integer, View> view : pagerAdapter.views
							.entrySet()) {						
						((AFragmentBaseView) view.getValue()).updateFont();
					}
				}

			} else if (action.equals("ACTION_LOGOUT_TO_HOME")) {
				// Logout marks the user as changed so refreshIfNeeded reloads for the new user.
				ScreenUtils.onUserChanged();
				prefs.put("user_update", true);
				if (tabMode == 0 || tabMode == 1) {
					refreshIfNeeded();
				}
			} else if (action.equals("refresh_ball_from_cache")) {
				// hasCachedBalls already requests when a cache exists; otherwise request now and
				// clear needRefresh.
				if (!hasCachedBalls()) {
					requestBalls();
					needRefresh = false;
				}
			}
		}
	}

	private void updateCircleList(List<HomeBallBean> list) {
		// Everything after the fixed index is treated as the user's subscriptions. With fixed
		// index 2 in a list of five, balls 3 and 4 are saved.
		int index = findLastFixedIndex(list);
		List<SuberedItemInfo> cacheList = new ArrayList<SuberedItemInfo>();
		int size = list.size();
		for (int i = index + 1; i < size; i++) {
			HomeBallBean homeBall = list.get(i);
			SuberedItemInfo suberedItem = toSuberedItem(homeBall);
			cacheList.add(suberedItem);
		}
		// Replaces the subscription cache that the forceCache branch of the 1001 handler rebuilds
		// from.
		subscribedCache.save(cacheList);
	}

	/**
	 * Field-by-field copy used both to save and to remove cache entries, so removal depends on
	 * SubscribeCache matching these fields.
	 */
	private static SuberedItemInfo toSuberedItem(HomeBallBean homeBall) {
		SuberedItemInfo suberedItem = new SuberedItemInfo();
		suberedItem.setSrpId(homeBall.getSrpId());
		suberedItem.setCategory(homeBall.getCategory());
		suberedItem.setImage(homeBall.getImage());
		suberedItem.setId(homeBall.getId());
		suberedItem.setTitle(homeBall.getTitle());
		suberedItem.setKeyword(homeBall.getKeyword());
		suberedItem.setUrl(homeBall.getUrl());
		suberedItem.setInvokeType(homeBall.getInvokeType());
		return suberedItem;
	}

	private static String trimCityName(String cityName) {
		// Drops one trailing 省, 市, 区 or 县, otherwise keeps the first four characters. "广东省"
		// becomes "广东"; an empty string comes back empty.
		if(cityName.endsWith("省") || cityName.endsWith("市")|| cityName.endsWith("区") || cityName.endsWith("县"))
		{
			cityName = cityName.substring(0,cityName.length()-1);
		}
		else if(cityName.length()>4)
		{
			cityName = cityName.substring(0,4);
		}
		return cityName;
	}
	
	private static String shortenName(String cityName) {
		// Keeps at most four characters; shorter names come back unchanged.
		if(cityName.length()>4)
		{
			cityName = cityName.substring(0,4);
		}
		return cityName;
	}
	//同城首页城市请求
		private void requestBalls() {
			// Shows loading; showHomeBalls or the error handler hides it.
			loadingView.showLoading();
			String province = OrderCacheUtils.getInstance().get("KEY_PROVINCE", "");
			String city = OrderCacheUtils.getInstance().get("KEY_CITY", "");
			String area = OrderCacheUtils.getInstance().get("KEY_STREET", "");
			String id;
			// A city picked in TradeCityActivity wins over the id read in onCreateView, which may
			// be empty.
			if(selectedCity!= null)
			{
				id = selectedCity.getId();
			}
			else
			{
				id = cityId;
			}
			// The id is persisted so the next onCreateView sees a saved city and sets hasCityId.
			OrderCacheUtils.getInstance().put("KEY_SAVE_CITY_ID",id);
			// Request 38004 returns the city menu; its handler fills the tiles and starts the ball
			// request.
			LocalAppRequest request = new LocalAppRequest(38004,this );
			request.putLocalAppParams(trimCityName(province), trimCityName(city),trimCityName(area),id);
			RequestManager.getInstance().enqueue(request);
			
		}
		
		//同城首页切换城市的检验更新
		private void requestBallsByType(int type) 
		{
			String province = OrderCacheUtils.getInstance().get("KEY_PROVINCE", "");
			String city = OrderCacheUtils.getInstance().get("KEY_CITY", "");
			String area = OrderCacheUtils.getInstance().get("KEY_STREET", "");
			// Sends nothing when no province is cached. The empty id leaves the city to be chosen
			// from the location fields.
			if(province.length() != 0)
			{
				LocalAppRequest request = new LocalAppRequest(type,this );
				request.putLocalAppParams(trimCityName(province), trimCityName(city),trimCityName(area),"");
				RequestManager.getInstance().enqueue(request);
			}
		}
		
	/**
	 * homeBalls gets a copy taken before the placeholders are added, so pager positions index
	 * homeBalls while ball positions are offset by subscriptionCount; see onBallSelect.
	 * skipScrollCount 3 ignores the first page-scroll callbacks that setAdapter triggers. An empty
	 * list (a cache miss in case 1001) only hides views.
	 */
	private void showHomeBalls(List<HomeBallBean> balllist, String curcircleid) {
		// Re-arms the one-off selection check in onPageSelected for the new data.
		pendingSelectCheck = true;
		if (balllist.size() > 0) {
			pairSecondScrollView.setVisibility(View.VISIBLE);
						
			// homeBalls is a fresh copy, so padding later added to balllist does not reach pages.
			this.homeBalls = new ArrayList<HomeBallBean>();
			this.homeBalls.addAll(balllist);
			skipScrollCount = 3;
			subscriptionCount = circleTitleView.getSubscriptionCount();
			// balllist itself gains the padding; when it is circleList the restored list is
			// modified too.
			List<HomeBallBean> ballist = addPlaceholderBalls(balllist,	subscriptionCount);
			int ballindex;
			// Marks the saved ball before the adapter reads the isStop flags.
			markCurrentBall(ballist);
			ballAdapter.setData(ballist);
			circleTitleView.setAdapter(ballAdapter);		
			hasBalls = true;
			// With no requested srpId the stop ball becomes home; otherwise the srpId ball is
			// centred, falling back to the stop ball, and middleIndex keeps its earlier value.
			if (curcircleid.equals("")) {
				ballindex = findStopIndex(ballist);
				middleIndex = ballindex;
				circleTitleView.setHomeIndex(middleIndex);
			} else {
				ballindex = findBallIndexBySrpId(ballist, curcircleid);
				if (ballindex == -1)
					ballindex = findStopIndex(ballist);
			}
			// currentIndex and the strip both take the ball index, which includes the leading
			// padding.
			currentIndex = ballindex;
			circleTitleView.setCurrentIndex(ballindex);
			pagerAdapter.notifyDataSetChanged();

			// Rebinds the tab strip to homeBalls; with a single page the strip is hidden and the
			// pager's 34dp top margin removed.
			if (tabMode == 1) {
				tabStrip.setViewPager(viewPager, tabShowType, backColor, getCircleList());
				tabStrip.notifyDataSetChanged();
				// 重新设置下边距
				if (pagerAdapter.getCount() == 1) {
					tabStrip.setVisibility(View.GONE);	
					titleLayoutParams.setMargins(0, 0, 0, 0); 
					viewPager.setLayoutParams(titleLayoutParams);
				
				}
			}
			else
			{
				// 当榜或者圈子数目仅剩1时
				if(pagerAdapter.getCount() == 1)
				{
					titleLayoutParams.setMargins(0, 0, 0, 0);
					ballLayout.setVisibility(View.GONE);
					viewPager.setLayoutParams(titleLayoutParams);
				}
			}

		} else {
			// With no balls, the second scroll view is hidden unless the pager still shows more
			// than one page.
			if (tabMode == 1) {
				if(pagerAdapter != null && pagerAdapter.getCount() > 1)
				{
					
				}
				else
				{
					pairSecondScrollView.setVisibility(View.GONE);
				}
				
			} else {
				if(pagerAdapter != null && pagerAdapter.getCount() > 1)
				{
					
				}
				else
				{
					pairSecondScrollView.setVisibility(View.GONE);
				}
			}
		}
		// Clears home_update because this list answers it, so refreshIfNeeded stops reloading.
		OrderCacheUtils.remove("home_update");
		loadingView.goneLoading();
	}

	@Override
	public void onHttpError(HttpRequest request) {
		// Any failed request, including the splash and location checks, shows the network error
		// view.
		loadingView.showNetError();
	}

	@Override
	public void onHttpResponse(HttpRequest httpRequest) {
		// Requests 1001 (balls), 1006 (splash), 1008 (unsubscribe), 38004 (city menu) and 38003
		// (location check) all come back here.
		switch (httpRequest.getRequestId()) {
		case 1001: {
			List<HomeBallBean> list = (List<HomeBallBean>) httpRequest.getResponse();
			// forceCache is read from the request params and unboxed.
			boolean isForcePull = (Boolean) httpRequest.getParam("forceCache");
			String curcircleid = "";

			// forceCache means the list came from local cache. Fixed balls whose srpId is also in
			// the cached subscriptions are dropped, then the cached subscriptions are appended in
			// order, skipping "rss". With no cached subscriptions or no fixed index, the list
			// becomes empty.
			if (isForcePull) {
				int size = list.size();
				if (size > 0) {
					List<HomeBallBean> assignList = new ArrayList<HomeBallBean>();
					List<SuberedItemInfo> simpleList = subscribedCache.getItems();
					// Without a fixed index in the cache, or without cached items, the cached path
					// shows no balls.
					int fixedIs = subscribedCache.getFixedIndex();
					if (simpleList != null && fixedIs != -1) {
						int cacheSize = simpleList.size();
						// 先加入未关注的固定数据
						int simpleIndex = findLastFixedIndex(list);
						// Walks indices 0 to the fixed index inclusive. With fixed index 2 and
						// cached srpIds {b}, balls a,b,c keep a and c before the cached items are
						// appended.
						for (int i = 0; i < simpleIndex + 1; i++) {
							String HomeBallid = list.get(i).getSrpId();
							boolean isequal = false;
							// Linear scan of the cache for each fixed ball; null srpIds never
							// match.
							for (int j = 0; j < cacheSize; j++) {
								String cacheId = simpleList.get(j).getSrpId();
								if (HomeBallid != null && HomeBallid.equals(cacheId)) {
									isequal = true;
									break;
								}
							}
							if (!isequal) {
								assignList.add(list.get(i));
							}
						}

						// 然后顺次添加关注的榜
						Iterator<SuberedItemInfo> iterator = simpleList.iterator();
						while (iterator.hasNext()) {
							SuberedItemInfo bean = iterator.next();
							HomeBallBean homeBallBean = new HomeBallBean();
							homeBallBean.setId(bean.getId());
							homeBallBean.setCategory(bean.getCategory());
							homeBallBean.setImage(bean.getImage());
							homeBallBean.setKeyword(bean.getKeyword());
							homeBallBean.setSrpId(bean.getSrpId());
							homeBallBean.setImage(bean.getImage());
							homeBallBean.setTitle(bean.getTitle());
							homeBallBean.setUrl(bean.getUrl());
							homeBallBean.setInvokeType(bean.getInvokeType());
							// Every cached item is converted, but those with category "rss" are
							// left out.
							if(!"rss".equals(bean.getCategory()))
							assignList.add(homeBallBean);
						}
						list = assignList;
					} else { // 缓存为空时置空数据
						list = new ArrayList<HomeBallBean>();
					}
				}
				// A one-shot srpId to centre on, removed once read.
				curcircleid = OrderCacheUtils.get("suber_id", "");
				OrderCacheUtils.remove("suber_id");
			} else { // 从网络获取的数据更新本地关注的榜
				// Fresh network data rewrites the subscription cache before display.
				updateCircleList(list);
			}
			showHomeBalls(list, curcircleid);
			break;
		}

		case 1006: {
			Object listobj = httpRequest.getResponse();
			// A null body skips the splash handling.
			if (listobj != null) {
				HttpResponse jsonObj = (HttpResponse) listobj;
				Gson gson = new Gson();
				final SplashAd splashAd = gson.fromJson(jsonObj.getBody(),
						new TypeToken<SplashAd>() {
						}.getType());
				lastSplashImageUrl = OrderCacheUtils.get(
						"last_splash_image_url", "");
				String splashLastId = OrderCacheUtils.get(
						"splash_last_id", "");
				String splashImageUrl = "";
				// Any exception while reading or parsing, such as an unparseable time, is printed
				// and the splash left unchanged.
				try {
					String rawStart = splashAd.getExpiredStartTime();
					String rawEnd = splashAd.getExpiredEndTime();
					splashImageUrl = splashAd.getUrl();
					splashAd.getId();
					long offsetTime = splashAd.getOffsetTime();
					long timeStart = ScreenUtils.parseTime(rawStart,
							"yyyy-MM-dd HH:mm:ss");
					long timeEnd = ScreenUtils.parseTime(rawEnd,
							"yyyy-MM-dd HH:mm:ss");
					// The server offset is added to the device clock before comparing with the
					// window.
					long timeNow = offsetTime + System.currentTimeMillis();
					// Display settings are stored immediately, whether or not a new image is
					// downloaded.
					OrderCacheUtils.put("splash_display_time",
							splashAd.getExhibitionTime());
					OrderCacheUtils.put("splash_is_display_jump",
							splashAd.getIsJump());
					OrderCacheUtils.put("splash_jump_type",
							splashAd.getJumpType());
					OrderCacheUtils.put("splash_jump_url",
							splashAd.getJumpUrl());
					OrderCacheUtils.put("splash_id", splashAd.getId());
                                        //判断详情是否隐藏
                                        OrderCacheUtils.put("detail_is_show", splashAd.getTopMenuStart());

					// No window and no URL means the splash was withdrawn, so the cached one is
					// deleted.
					if (timeStart == 0 && timeEnd == 0
							&& StringUtils.isEmpty(splashImageUrl)) {
						deleteSplashCache();
					} else if (timeNow > timeStart
							&& timeNow < timeEnd
							&& StringUtils.isNotEmpty(splashImageUrl)
							&& !splashImageUrl.equals(lastSplashImageUrl)) {
						// splash_last_id is written back with the value read before the download.
						final String splashId = splashLastId;
						imageLoader.loadImage(splashImageUrl,
								SplashActivity.options,
								new SimpleImageLoadingListener() {

									@Override
									public void onLoadingComplete(
											String startUrl,
											View startView,
											Bitmap startLoadedImage) {
										// lastSplashImageUrl still holds the previous URL, so the
										// old file goes first; the keys it clears are then written
										// again with this splash's values.
										deleteSplashCache();
										prefs.put("splash_display_time", splashAd.getExhibitionTime());
										prefs.put("splash_is_display_jump", splashAd.getIsJump());
										prefs.put("splash_jump_type", splashAd.getJumpType());
										prefs.put("splash_jump_url", splashAd.getJumpUrl());
										prefs.put("splash_id", splashAd.getId());
										prefs.put(
												"splash_last_id",
												splashId);
										prefs.put(
												"last_splash_image_url",
												startUrl);
									}
								});
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		}

		case 1008: { // 取消关注
			HomeBallBean ball = (HomeBallBean) httpRequest
					.getParam("homeball");
			HttpResponse jsonObj = (HttpResponse) httpRequest.getResponse();
			try {
				// When validate throws, the body's result code decides the outcome instead.
				jsonObj.validate();
				ToastUtils.makeText(
						getActivity(),
						ball.getTitle()
								+ getString(R.string.subscibe_cancel_success),
						Toast.LENGTH_LONG);
				ToastUtils.show();
				// Drops the ball from the subscription cache and flags home_update so
				// refreshIfNeeded reloads.
				subscribedCache.remove(toSuberedItem(ball));
				OrderCacheUtils.put("home_update", true);
				refreshIfNeeded();// 取消关注成功
				// The progress dialog is dismissed only on the success paths.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				// 200 is handled like success; 500 and 501 show their own messages; any other code
				// shows nothing.
				int code = jsonObj.getBody().get("result").getAsInt();
				if (code == 200) {
					ToastUtils.makeText(
							getActivity(),
							ball.getTitle()
									+ getString(R.string.subscibe_cancel_success),
							Toast.LENGTH_LONG);
					ToastUtils.show();
					subscribedCache.remove(toSuberedItem(ball));
					OrderCacheUtils.put("home_update", true);
					refreshIfNeeded();// 取消关注成功
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				} else if (code == 500) {
					ToastUtils.makeText(getActivity(),
							R.string.subscibe_delete_fail, Toast.LENGTH_LONG);
					ToastUtils.show();
				} else if (code == 501) {
					ToastUtils.makeText(getActivity(),
							R.string.cricle_admin_no_quit_setting_text,
							Toast.LENGTH_LONG);
					ToastUtils.show();
				}
			}
			break;
		}
		case 38004:
		{
			HttpResponse jsonObj = (HttpResponse) httpRequest.getResponse();
			Gson gson = new Gson();
			// Menu items come from the "menus" array of the body.
			ArrayList<TradeCityTItle> titlelist = gson.fromJson(jsonObj.getBody().getAsJsonArray("menus")
			, new TypeToken<ArrayList<TradeCityTItle>>() 
			{
			}.getType());
			// Tiles and pages are cleared first, so the old city's content disappears even when
			// the reply has no menu.
			clearBalls();	
			if(titlelist!= null  && titlelist.size()>0)
			{
				if(jsonObj.getBody().has("app_alias"))
				{
					String cityalias = jsonObj.getBody().get("app_alias").getAsString();
					OrderCacheUtils.getInstance().put("KEY_SAVE_CITY_APPNAME",cityalias);
				}
				rootView.findViewById(R.id.rv_big_app_root).setVisibility(View.VISIBLE);			
				// Only the first four items get tiles, one per titleLayoutIds entry; extra items
				// are ignored.
				for (int i = 0; i < titlelist.size(); i++) 
				{
					if(i < titleLayoutIds.length)
					{
						View v = rootView.findViewById(titleLayoutIds[i]);
						TradeCityTItle item = titlelist.get(i);
						// The item is stored as the tile's tag; onClick's default branch reads it
						// to decide where to go.
						v.setTag(item);
						v.setOnClickListener(this);
						v.setVisibility(View.VISIBLE);
						ImageView icon = (ImageView)v.findViewById(R.id.title_icon);
						PhotoUtils.showImage(PhotoUtils.UriType.HTTP, item.getLogo(), icon, ImageOptions.defaultOptions);
						TextView title = (TextView) v.findViewById(R.id.title_name);

						title.setText(shortenName(item.getName()));
					}
					
				}
			}
			else
			{
				rootView.findViewById(R.id.rv_big_app_root).setVisibility(View.GONE);
			}
			String appuuid = "";
			String app_alias = "";
			// Balls are requested only when both appuuid and app_alias are present; appUuid is
			// kept for the 38003 comparison.
			if(jsonObj.getBody().has("appuuid") && jsonObj.getBody().has("app_alias") )
			{
				appuuid = jsonObj.getBody().get("appuuid").getAsString();
				app_alias = jsonObj.getBody().get("app_alias").getAsString();
				appUuid = appuuid;
				requestManager.requestHomeBalls(1001, UserManager.getInstance().getUserName(), 1,
						true , false, CityHeadlinesFragment.this, "city", app_alias);
			}
			if(jsonObj.getBody().has("show_name"))
			{
				String showname = jsonObj.getBody().get("show_name").getAsString();
				if(showname!= null)
				{
					cityNameText.setText(shortenName(showname));	
				}
				
			}
			// Runs the location check once per fragment, and only when a city id was saved at view
			// creation.
			if(hasCityId)
			{
				//只刷新第一次的选择
				hasCityId = false;
				requestBallsByType(38003);
			}
		}
			break;
		case 38003:
		{
			HttpResponse jsonObj = (HttpResponse) httpRequest.getResponse();
				if(jsonObj.getBody().has("appuuid"))
				{
					String topAppUuid = jsonObj.getBody().get("appuuid").getAsString();
					// A differing appuuid means the located city differs from the shown one, so
					// the user is offered a switch.
					if(topAppUuid != null && !topAppUuid.equals(appUuid))
						{
							String cityName = OrderCacheUtils.getInstance().get("KEY_STREET", "");
							String shortName = shortenName(cityName);
							if(shortName!=null && shortName.length() > 4)
							{
								shortName = shortName.substring(0, 4) + "...";
							}	
							// The dialog is not cancelable, so only its two buttons close it.
							cityChangeDialog = new CommonDialog(
									getActivity(),R.layout.ydy_city_change_dialog,null);
							
							cityChangeDialog.show();
							TextView cityalert = (TextView)cityChangeDialog.findViewById(R.id.common_dialog_content);
							cityalert.setText("当前定位您在"+shortName+"，是否切换？");
							Button btn_ok = (Button)cityChangeDialog.findViewById(R.id.common_dialog_btn_sure);
						
							btn_ok.setText("切换到"+ shortName);
							Button btn_cancel = (Button)cityChangeDialog.findViewById(R.id.common_dialog_btn_cancel);
							final String shownCity = shortName; 
							btn_ok.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Guards against double taps, then reloads the menu for the
									// located city with an empty id.
									if (!ClickGuard.isFastClick()) {
										loadingView.showLoading();
										cityNameText.setText(shownCity);
										requestBallsByType(38004);
										if
										(cityChangeDialog != null) {
											cityChangeDialog.dismiss();
										}
								
									}
								}
							});
							btn_cancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (cityChangeDialog != null) {
										cityChangeDialog.dismiss();
									}
								}
							});
							cityChangeDialog.setCancelable(false);
						}	
				}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		//切换城市
		if(requestCode == 100 && resultCode == Activity.RESULT_OK)
		{			
			 // Result of the city picker started from ll_userlevel; requestBalls then uses this
			 // city's id.
			 selectedCity = (TradeCity) intent.getSerializableExtra("TRADECITY");
			 requestBalls();
		}
		else
		{
			// Other results go to the current page's view; exceptions, such as no view at that
			// position, are printed and dropped.
			try {
				int posi = viewPager.getCurrentItem();
				AFragmentBaseView base = pagerAdapter.viewAt(posi);
				base.onActivityResult(requestCode, resultCode, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		// State 1 is the start of a drag on the tab strip and is logged.
		if (state == 1) {
			MobclickAgent.onEvent(getActivity(), "ball_slide");
		}
	}

	@Override
	public boolean onBallClick(BaseAdapter adapter, View view, int position,
			long id) {
		// The click is logged as left, right or home by comparing the ball with middleIndex.
		boolean ret = true;
		int middleid = circleTitleView.getCenterIndex();
		HomeBallBean tags = ballAdapter.getBall(position);
		isUserClick = true;
		if (position < middleIndex) {
			MobclickAgent.onEvent(getActivity(), "ball_left_click");
			StatisticsHelper.ballLeftClick(getActivity(), tags.getTitle(),
					tags.getSrpId(), tags.getKeyword());
		} else if (position > middleIndex) {
			MobclickAgent.onEvent(getActivity(), "ball_right_click");
			StatisticsHelper.ballRightClick(getActivity(), tags.getTitle(),
					tags.getSrpId(), tags.getKeyword());
		} else {
			StatisticsHelper.homeBallClick(getActivity(), tags.getTitle(),
					tags.getSrpId(), tags.getKeyword());
		}
		boolean isSub = tags.isSubscription(); // 是否是加号
		boolean isSeparator = tags.isSub(); // 是否是分开榜和圈子的按钮
		// Tapping a non-centred ball: a padding ball returns false, the separator jumps with fixed
		// arguments, any other ball scrolls to centre and returns true.
		if (middleid != position) {
			if (!isSub) {
				if (isSeparator) {
					IntentUtils.jump(8,
							getActivity(),
							"2131362623");
				} else {
					StatisticsHelper.ballSwitchClick(getActivity());
					circleTitleView.scrollToBall(position);
				}
				ret = true;
			} else {
				ret = false;
			}
		} else {
			// Tapping the centred ball opens it and returns false.
			StatisticsHelper.middleBallClick(getActivity()); // 用户点击了小球中
			MobclickAgent.onEvent(getActivity(), "ball_middle_click");
			invokeBall(tags, isSub);
			ret = false;
		}
		return ret;
	}
	
	private void invokeBall(HomeBallBean ball, boolean isSub) {
		String category = ball.getCategory();
		ball.getMD5();
		int invokeType = ball.getInvokeType();
		// invokeType is checked before category, so types 70 and 23 win whatever the category;
		// unmatched categories do nothing.
		if (invokeType == 70)
		{
			WebLauncher.openByTitle(getActivity(), ball.getTitle());
		} else if (invokeType == 23) {
			InCommunityActivity.invoke(getActivity(), ball.getSrpId(),
					ball.getKeyword(), "", "", "", "", 0L);
		} else if (category.equals(HomeBallBean.SRP) || category.equals(HomeBallBean.SPECIAL) || category.equals(HomeBallBean.OTHERWEB)) {
			// Padding balls among srp-like categories jump with the same fixed arguments as the
			// separator instead of opening a keyword page.
			if (isSub) {
				IntentUtils.jump(8,
						getActivity(),
						"2131362623");
			} else {
				IntentUtils.jump(
						0,
						getActivity(),
						ball.getKeyword(),
						ball.getSrpId(),
						ball.getImage());
			}
		} else if (category.equals(HomeBallBean.INTEREST)) {
			// Interest balls are opened through a BaseInvoke built from type, srpId and keyword.
			BaseInvoke invoke = new BaseInvoke();
			invoke.setType(ball.getInvokeType());
			invoke.setSrpId(ball.getSrpId());
			invoke.setKeyword(ball.getKeyword());
			IntentUtils.invoke(getActivity(), invoke);
		}
	}

	// pageview 变化
	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		// Container interception is off while the pager moves and back on when it settles, so
		// vertical header drags do not steal horizontal swipes.
		tabContainer.setInterceptEnabled(false);
		if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
			pageScrollMode = 1;
		} else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			// When paging stops, the settled page loads its data.
			scheduleSelectedCheck();
			tabContainer.setInterceptEnabled(true);
		}

	}

	private void scheduleSelectedCheck() {
		// Posted so getCurrentItem reflects the settled page.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				int index = viewPager.getCurrentItem();
				// Skips a page already loaded, and indexes past the end of homeBalls.
				if (currentIndex == index || index > homeBalls.size())
					return;
				currentIndex = index;
				AFragmentBaseView view = pagerAdapter
						.viewAt(currentIndex);
				// Every other live page is paused before the selected one loads without forcing a
				// refresh.
				pagerAdapter
						.pauseExcept(currentIndex);

				if (view != null) {
					view.loadData(false);
				}
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The tab strip follows every scroll, including ones skipped below.
		if (tabMode == 1) {
			tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		// Ignores the first callbacks after showHomeBalls rebinds the pager.
		if (skipScrollCount > 0) {
			skipScrollCount--;
		} else if (pageScrollMode == 1) {
			float ballAlpha = 1;
			circleTitleView.onPagerScrolled(true, position, positionOffset);
			currentPage = position;
			// When the scrolled page equals the last selected page the drag heads to the next
			// page, so the target is position + 1; otherwise it heads back to position.
			int scrollIndex = (currentPage == lastSelectedPosition) ? currentPage + 1
					: currentPage;			
			
			boolean isEnabled = isIndexEnabled(scrollIndex);
			boolean wasEnabled = wasCurEnabled;

			// Fades the button between pages. From enabled page 3 back toward disabled page 2,
			// alpha equals positionOffset and falls from 1 toward 0 as the drag proceeds.
			if (isEnabled && !wasEnabled) {
				ballAlpha = currentPage < lastSelectedPosition ? (1 - positionOffset)
						: positionOffset;
			} else if (!isEnabled && !wasEnabled) {
				ballAlpha = 0;
			} else if (isEnabled && wasEnabled) {
				ballAlpha = 1;
			} else if (!isEnabled && wasEnabled) {
				ballAlpha = currentPage < lastSelectedPosition ? positionOffset : 1 - positionOffset;
			}
			setFabAlpha(ballAlpha);
		}
	}

	// 当前小球可用时同步右下角按钮的透明度
	@Override
	public void onAlphaChange(float p1) {
		// Ball-strip fades drive the button only while the current ball is enabled.
		if(isIndexEnabled(currentIndex)){
			setFabAlpha(p1);
		}		
	}
	
	private boolean isIndexEnabled(int index) {
		// Also stores the result in isCurEnabled as a side effect.
		isCurEnabled = checkBallEnabled(index);
		return isCurEnabled;
	}

	private boolean checkBallEnabled(int curIndex) {
		// Indexes at or past the end of homeBalls count as enabled.
		if (curIndex >= homeBalls.size())
			return true;
		HomeBallBean tag = homeBalls.get(curIndex);
		return HomeBallBean.isEnable(tag.getCategory());
	}

	@SuppressLint("NewApi")
	private void setFabAlpha(float ballAlpha) {
		// Unchanged values are skipped. Below 0.01 the button goes GONE; pre-API-12 devices use
		// the 0 to 255 int overload, so 0.5 becomes 127.
		if (ballAlpha != alphaValue) {
			if (ballAlpha < 0.01) {
				enterButton.setVisibility(View.GONE);
			} else {
				enterButton.setVisibility(View.VISIBLE);
			}
			if (Build.VERSION.SDK_INT > 11) {
				enterButton.setAlpha(ballAlpha);
			} else {
				enterButton.setAlpha((int) (ballAlpha * 255));
			}
			alphaValue = ballAlpha;
		}
	}

	@Override
	public void onPageSelected(int index) {
		int middleid = circleTitleView.getCenterIndex();
		// Positions outside homeBalls are ignored entirely.
		if(index < homeBalls.size())
		{
		HomeBallBean homeballbean = homeBalls.get(index);
		// Only swipes are logged; a ball tap sets isUserClick and is cleared here.
		if (!isUserClick) {
			if (middleid < middleIndex) {
				MobclickAgent.onEvent(getActivity(), "ball_left_selected");
				StatisticsHelper.ballLeftSelected(getActivity(),
						homeballbean.getTitle(), homeballbean.getSrpId(),
						homeballbean.getKeyword());
			} else if (middleid > middleIndex) {
				MobclickAgent.onEvent(getActivity(), "ball_right_selected");
				StatisticsHelper.ballRightSelected(getActivity(),
						homeballbean.getTitle(), homeballbean.getSrpId(),
						homeballbean.getKeyword());
			}
		}
		isUserClick = false;
		MobclickAgent.onEvent(getActivity(), "");
		// lastSelectedPosition and wasCurEnabled feed the fade direction in onPageScrolled.
		lastSelectedPosition = index;
		wasCurEnabled = checkBallEnabled(lastSelectedPosition);
		if (wasCurEnabled) {
			enterButton.setEnabled(wasCurEnabled);
			setFabAlpha(1);
		} else {
			setFabAlpha(0);
		}

		// Only the first selection after new data schedules a load; later ones rely on
		// onPageScrollStateChanged.
		if (pendingSelectCheck) {
			pendingSelectCheck = false;
			scheduleSelectedCheck();
		}}
	}

	//小球对应的动画，文字显示
	@Override
	public void onPositionChange(int state) {
		// With middleIndex 5 and two padding balls, ball 2 shows the left arrow, ball 8 the right,
		// and 3 to 7 hide whichever is shown.
		if (state < middleIndex
				- subscriptionCount) {
			if (arrowLeft.getVisibility() == View.INVISIBLE) {
				arrowLeft.startAnimation(rightInAnim);
				arrowLeft.setVisibility(View.VISIBLE);
				arrowRight.setVisibility(View.INVISIBLE);
			}
		} else if (state > middleIndex
				+ subscriptionCount) {
			if (arrowRight.getVisibility() == View.INVISIBLE) {
				arrowRight.startAnimation(leftInAnim);
				arrowRight.setVisibility(View.VISIBLE);
				arrowLeft.setVisibility(View.INVISIBLE);
			}
		} else {
			if (arrowRight.getVisibility() == View.VISIBLE) {
				arrowRight.setVisibility(View.INVISIBLE);
				arrowRight.startAnimation(rightOutAnim);
			} else if (arrowLeft.getVisibility() == View.VISIBLE) {
				arrowLeft.setVisibility(View.INVISIBLE);
				arrowLeft.startAnimation(leftOutAnim);
			}
		}
		// The centre caption shows the title of the ball at this position.
		HomeBallBean bean = ballAdapter.getBall(state);
		if (bean != null) {
			centerTitleText.setText(bean.getTitle());
		}
	}

	// 底部小球
	@Override
	public void onBallSelect(int position) {
		final int pos;
		// Clamps the position to the adapter range: with six balls, 9 becomes 5 and -1 becomes 0.
		int pageCount = ballAdapter.getCount();
		if (position >= pageCount) {
			pos = pageCount - 1;
		} else if (position < 0) {
			pos = 0;
		} else {
			pos = position;
		}
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				if (null == ballAdapter || null == viewPager) {
					return;
				}
				// Mode 0 keeps onPageScrolled from fading the button during this programmatic
				// move.
				pageScrollMode = 0;
				// The first selection after new data jumps without animation; if the pager is
				// already there, onPageSelected is called directly because ViewPager reports no
				// change.
				if (hasBalls) {
					hasBalls = false;
					int index = viewPager.getCurrentItem();
					// Ball index minus the leading padding is the page index: with two padding
					// balls, ball 3 is page 1.
					int cur = pos - subscriptionCount;
					if (index == cur) {
						onPageSelected(cur);
					} else {
						viewPager.setCurrentItem(pos - subscriptionCount > 0 ? pos - subscriptionCount
										: 0, false);
					}
				} else {
					// Later selections animate to the page.
					viewPager.setCurrentItem(pos - subscriptionCount);
				}
				// Updates the arrows and caption for the new ball.
				onPositionChange(pos);
			}
		});
	}
	private void clearBalls()
	{
		// Clears the saved city alias before the new reply stores it again.
		OrderCacheUtils.getInstance().put("KEY_SAVE_CITY_APPNAME","");
		for(int i = 0; i< titleLayoutIds.length ; i++)
		{
			// Tiles become INVISIBLE, keeping their space, until the next menu reply shows them.
			rootView.findViewById(titleLayoutIds[i]).setVisibility(View.INVISIBLE);
		}
		if(homeBalls!= null)
		{
			// homeBalls is also the tab strip's list, so clearing it here empties both.
			homeBalls.clear();
		}
		if(pagerAdapter!= null)
		{
			pagerAdapter.notifyDataSetChanged();
		}
	}

	// 处理viewpage 和tab
	private List<HomeBallBean> getCircleList() {
		// Returns the live homeBalls list itself, not a copy.
		return homeBalls;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_userlevel : {
			// Opens the city picker with request code 100; onActivityResult handles the picked
			// city.
			Intent intentCity = new Intent(getActivity(), TradeCityActivity.class);
			startActivityForResult(intentCity, 100);	
		}
			break;
		case R.id.input_bg_view : {
			// Search opens with the first tab UUID of the application's title configuration.
			SearchAllActivity.invoke(getActivity(),
					MainApplication.getInstance().getTitleConfigList().get(0).getTabUUID());
		}
			break;
		case R.id.rl_home_subcribe : {
			Intent intent = new Intent(getActivity(),ScaningActivity.class);
			startActivity(intent);
		}
			break;
		default : {
			// Menu tiles carry their item as a tag; type "orgsquare" opens the business screen,
			// any other opens its extension as a web page.
			if(v.getTag()!= null && v.getTag() instanceof TradeCityTItle) 
			{
				TradeCityTItle cityTitle = (TradeCityTItle)v.getTag();
				String type = cityTitle.getType();
				if("orgsquare".equals(type))
				{
					// 进入商圈
					BusinessSnsActivity.invoke(getActivity());
				}
				else
			{
				// 进入h5
				WebLauncher.openUrl(getActivity(), cityTitle.getExtension(), "");
			}
			}
			else if( circleTitleView != null && ballAdapter != null)
			{
				// Views without a tile tag, such as the corner button, open whichever ball is
				// centred.
				int middleid = circleTitleView.getCenterIndex();
				HomeBallBean tags = ballAdapter.getBall(middleid);
				if (tags != null) {
					MobclickAgent.onEvent(getActivity(), "home_right_down_click");
					boolean isSub = tags.isSubscription(); // 是否是加号
					StatisticsHelper.enterButtonClick(getActivity());
					invokeBall(tags, isSub);
				}
			}
		}
		break;
	}	

}

	final class CityPagerAdapter extends PagerAdapter {

		/**
		 * Holds the fragment's activity; inflater is taken from it.
		 */
		private Context context;
		/**
		 * Live pages keyed by position; filled in instantiateItem and emptied in destroyItem.
		 */
		Map<Integer, View> views;
		/**
		 * Countdown set by notifyDataSetChanged; getItemPosition spends it.
		 */
		private int count = 0;
		private LayoutInflater inflater;
		/**
		 * Pools destroyed pages by view type: 0 for list pages, 1 for web pages.
		 */
		private Map<Integer, List<View>> recycled = new HashMap<Integer, List<View>>();

		public CityPagerAdapter(Context context) {
			this.context = context;
			views = new HashMap<Integer, View>();
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses a pooled view of the right type when one exists; otherwise inflates and
			// initialises a new one. Either way it is bound to this position's ball.
			int type = pageType(position);
			List<View> list = recycled.get(type);
			View view = list == null ? null : getRetview(list);
			if (view == null) {
				int b = pageType(position);
				view = getBaseView(b);
				((AFragmentBaseView) view).setActivity(getActivity());
				((AFragmentBaseView) view).init();
			}
			((AFragmentBaseView) view).bindData(homeBalls.get(position),CityHeadlinesFragment.this);
			views.put(position, view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {			
			// Pages are destroyed and pooled by their class, HomeWebPageView as type 1 and
			// everything else as type 0.
			View view = views.remove(position);
			((AFragmentBaseView) view).destroy(true);
			container.removeView(view);
			int b = view instanceof HomeWebPageView ? 1 : 0;
			List<View> list = recycled.get(b);
			if (list == null) {
				list = new ArrayList<View>();
				list.add(view);
				recycled.put(b, list);
			} else if (!list.contains(view)) {
				list.add(view);
			}
		}

		public AFragmentBaseView viewAt(int position) {
			// Null for positions the pager has not instantiated.
			return (AFragmentBaseView) views.get(position);
		}

		@Override
		public int getCount() {
			// Recomputed from homeBalls on each call; null data means no pages.
			count = 0;
			if (homeBalls != null) {
				count = homeBalls.size();
			} else {
				count = 0;
			}
			return count;
		}

		private int pageType(int position) {
			int i = 0;
			// Out-of-range positions fall back to type 0; special and otherweb categories use web
			// pages.
			if (position >= getCount()) {
				return i;
			}
			String cortary = homeBalls.get(position).getCategory();
			if (cortary != null && (cortary.equals(HomeBallBean.SPECIAL)
					|| cortary.equals(HomeBallBean.OTHERWEB))) {
				i = 1;
			}
			return i;
		}

		private View getBaseView(int type) {
			// Pages are inflated without a parent; instantiateItem adds them to the container.
			return type == 0 ? inflater
					.inflate(R.layout.fragment_priritor_tab_recommond, null)
					: (type == 1 ? inflater.inflate(
							R.layout.fragment_priritor_tab_web, null) : null);
		}

		/**
		 * Takes the first pooled view and removes it from the pool; an empty pool yields null.
		 */
		private View getRetview(List<View> list) {
			View returnView = null;
			for (Iterator<View> iterator = list.iterator(); iterator.hasNext();) {
				returnView = iterator.next();// 只取第一个可复用的页面
				break;
			}
			if (returnView != null) 
				list.remove(returnView);
			return returnView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			// Loads the countdown with the current page count, so the next getItemPosition calls
			// report POSITION_NONE and existing pages are rebuilt. With five pages the first five
			// calls return NONE.
			count = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Once the countdown reaches zero the superclass answer applies again.
			if (count > 0) {
				count--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		public void pauseExcept(int position) {
			// Iterates the fragment's pagerAdapter field, which holds this same adapter.
			for (Entry<Integer, View> view : pagerAdapter.views.entrySet()) {
				if (view.getKey() != position) {
					((AFragmentBaseView) view.getValue()).pause();
				}
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles feed the tab strip; positions must be inside homeBalls.
			return homeBalls.get(position).getTitle();
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onViewCreated.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/*
	 * 再次选中当前小球时打开对应页面
	 */
	@Override
	public void onBallChange(int i, int j) {
		// When both indexes are equal the current ball was selected again, so its page or target
		// is opened.
		if (circleTitleView != null) {
			if (ballAdapter == null)
				return;
			if (i == j) {
				HomeBallBean tags = ballAdapter.getBall(j);
				if (tags != null) {
					boolean isSub = tags.isSubscription(); // 是否是加号
					// 首页圆球点击事件
					invokeBall(tags, isSub);
				}
			}
		}
	}
	
	/**
	 * 重置标题栏滚动
	 */
	@Override
	public final void onTabShown() {
		// Showing the tab again restores the header to fully shown.
		super.onTabShown();
		resetScroll();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleFlag = isVisibleToUser;
		// Visible after onCreate: isResumedVisible stops the following onResume from refreshing
		// again.
		if (isVisibleToUser && viewCreated) {			
			isResumedVisible = true;
			if (tabContainer != null) {
				tabContainer.setHeaderScrollEnabled(false);
			}
			// A restored list is shown once on the UI thread and then dropped; without one, the
			// normal refresh check runs.
			if (circleList != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showHomeBalls(circleList, srpId);
						circleList = null;
						srpId = null;
					}
				});
			} else if (tabMode == 0 || tabMode == 1) {
				refreshIfNeeded();
			}
		} else {
			// When hidden, the header is scrolled back to offset 0.
			isResumedVisible = false;
			if (tabContainer != null) {
				tabContainer.setHeaderScrollEnabled(false);
				scrollHeaderTo(0);
			}
		}

		// Only the current page's ListManager is paused or resumed with visibility; other pages
		// are left as they are.
		if (viewPager != null) {
			int index = viewPager.getCurrentItem();
			AFragmentBaseView v = pagerAdapter
					.viewAt(index);
			if (v != null) {
				final ListManager manager = v.getListManager();
				if (isVisibleToUser) {
					if (manager != null) {
						manager.setPaused(false);
					}
				} else {
					if (manager != null) {
						manager.setPaused(true);
					}
				}
			}
		}
	}

	private void refreshIfNeeded() {
		 // Any of the four flags marks the home as stale: updateFRAGMENT and home_update are set,
		 // update and updateCircle cleared.
		 if (OrderCacheUtils.get("registerSuccess", false) ||
		 OrderCacheUtils.get("update", false) ||
		 OrderCacheUtils.get("updateCircle", false) ||
		 OrderCacheUtils.get("user_update", false)) {
		 OrderCacheUtils.put("updateFRAGMENT", true);
		 OrderCacheUtils.put("home_update", true);
		 OrderCacheUtils.remove("update");
		 OrderCacheUtils.remove("updateCircle");
		   // User changes also reset user state, force needRefresh and clear their own flags.
		   if (OrderCacheUtils.get("user_update", false) ||
		   OrderCacheUtils.get("registerSuccess", false)) {
		   ScreenUtils.onUserChanged();
		   needRefresh = true;
		   OrderCacheUtils.remove("user_update");
		   OrderCacheUtils.remove("registerSuccess");
		 }
		}
		// home_update stays set until showHomeBalls clears it, so this runs again until a list is
		// shown.
		if (OrderCacheUtils.get("home_update", false) || needRefresh) {
			boolean isSend = false;
			// Without a cache this requests and clears needRefresh; with one, hasCachedBalls has
			// already requested.
			if (!hasCachedBalls()) {
				requestBalls();
				needRefresh = false;
				isSend = true;				
			}
			// With a cache and needRefresh set, a second requestBalls is sent.
			if (needRefresh && !isSend) {					
				needRefresh = false;
				requestBalls();
			}
			// Existing pages are emptied while the new list loads.
			if (homeBalls != null && homeBalls.size() > 0) {
				homeBalls.clear();
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void scrollChanged(int l, int t, int oldl, int oldt) {
		
	}

	@Override
	public void measureChanged(int specWidth, int specHeight) {
		
	}

	final void deleteSplashCache() {
		// Does nothing unless a previous splash URL is known; then it deletes that file from the
		// image loader's disk cache and removes all seven splash keys.
		if (StringUtils.isNotEmpty(lastSplashImageUrl)) {
			File file = imageLoader.getDiskCache().get(
					lastSplashImageUrl);
			if (file != null && file.exists()) {
				file.delete();
			}
			OrderCacheUtils.remove( "last_splash_image_url");
               OrderCacheUtils.remove( "splash_display_time");
               OrderCacheUtils.remove( "splash_is_display_jump");
               OrderCacheUtils.remove( "splash_jump_type");
               OrderCacheUtils.remove( "splash_jump_url");
               OrderCacheUtils.remove( "splash_last_id");
               OrderCacheUtils.remove( "splash_id");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {		
		super.onHiddenChanged(hidden);
	}
}
