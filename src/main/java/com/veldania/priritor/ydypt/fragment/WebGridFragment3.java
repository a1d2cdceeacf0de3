/*
 * Shows one tab's web page in a CGridWebView. onCreateView reads the tab config for the host
 * activity's current tab, styles or hides the title bar, and installs a WebViewClient and a chrome
 * client. It then calls loadTabContent, which builds the page URL with user, device and location
 * query parameters and loads it. loadTabContent runs again from onResume and onTabShown, and uses
 * currentUser to skip reloading while the same user stays logged in. Clicks from the page's script
 * arrive at onJSClick and go to publishing, payment, mall navigation or JsClickHandler, while HTTP
 * replies 100 and 250004 cache mine-info ids and drive payment.
 */
package com.veldania.priritor.ydypt.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.priritor.special.activity.MainAppCompatActivity;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.circle.activity.PublishActivity;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.SearchResultItem;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.net.NetworkUtils;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.DialogBuilder;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.PageStatsRecorder;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.utils.ZSSecret;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;
import com.veldania.priritor.ydypt.module.MineBean;
import com.veldania.priritor.ydypt.ui.webview.CGridWebView;
import com.veldania.priritor.ydypt.utils.PstripStyles;
import com.veldania.priritor.ydypt.utils.YDYBaseWebChromeClient;

import app.info.AppUtils;

import login.LoginHelper;

import publish.PublishRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import router.ActivityRouter;

import dialog.ImageSaveDialog;

import java.util.ArrayList;
import java.util.List;

public class WebGridFragment3 extends BaseTabFragment implements
		JavascriptInterface.JsClickListener {

	CGridWebView webView;
	private TextView titleView;
	/**
	 * Starts true; while true, handleUrlLoading hands link taps to WebLauncher.openUrl instead of
	 * loading them in this view.
	 */
	boolean interceptExternal = true;
	/**
	 * Both upload callbacks are passed to the chrome client while still null; onActivityResult
	 * only uses them itself when no chrome client exists.
	 */
	ValueCallback<Uri> uploadCallback;
	ValueCallback<Uri[]> uploadCallbackLollipop;
	YDYBaseWebChromeClient chromeClient;
	
	/**
	 * The user for whom the current page was loaded; setting it to null makes the next
	 * loadTabContent call load the page again.
	 */
	private User currentUser;
	private String queryString;
	private SearchResultItem searchResult;
	/**
	 * Holds the return value of the last JsClickHandler.handle call.
	 */
	private int lastActionResult;
	/**
	 * Static, so it is shared by every instance: onStop sets it true unless a dialog is showing,
	 * and each onResume clears it after using it.
	 */
	public static boolean reloadOnResume = true;
	/**
	 * Default only; loadTabContent replaces it from the tab config, the fragment arguments or the
	 * per-app URLs before loading.
	 */
	private String tabUrl = "http://203.0.113.10/Home/index?pfAppName=com.example.grid";
	private String tabName = "";
	/**
	 * Becomes true once the chrome client receives the first page title, and switches
	 * handleUrlLoading to its second rule set.
	 */
	boolean hasLoadedUrl = false;
	/**
	 * Read by the 250004 reply for its redirect URL and as the payment request passed to
	 * WebLauncher.pay.
	 */
	JSClick jsClickInfo;
	/**
	 * Taken from the "tabIndex" argument; -1 means the MainActivity branch uses the activity's
	 * current tab instead.
	 */
	private int tabIndex;
	/**
	 * True from the start of loadTabContent until onPageFinished, so link taps during that window
	 * load in place.
	 */
	boolean pendingLoad = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = View.inflate(getActivity(),
				R.layout.layout_fragment_webgrid, null);
		webView = (CGridWebView) fragmentView.findViewById(R.id.wv_grid);
		webView.setOnJSClickListener(this);
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long-pressing an image opens a save dialog with the image URL from the hit test;
				// returning false lets the view's default long-press handling still run.
				WebView.HitTestResult htr = webView.getHitTestResult();
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					new ImageSaveDialog(getActivity(), htr.getExtra()).show();
				}
				return false;
			}
		});
		webView.setHorizontalScrollBarEnabled(false);
		titleView = (TextView) fragmentView.findViewById(R.id.tv_news_title);
		loadingHelper = new LoadingHelper(getActivity(),
				fragmentView.findViewById(R.id.ll_data_loading));
		loadingHelper.showLoading();// 显示loading动画
		PstripStyles.styleTitle(titleView);
		// Stays null when the host is neither activity type, and then the title bar is never
		// hidden.
		CloudingConfigBean.CloudingTab clou = null;
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			clou = MainApplication.getInstance().getTabBarConfigList()
					.get(mainActivity.getCurrentTab());
		}else if(getActivity() instanceof MainAppCompatActivity){
			MainAppCompatActivity mainActivity = (MainAppCompatActivity) getActivity();
			clou = MainApplication.getInstance().getTabBarConfigList()
					.get(mainActivity.getCurrentTab());
		}
		// && binds tighter than ||, so the title bar is hidden when either app-type check holds
		// together with a present config whose tab name is empty.
		if (AppUtils.isOperationApp() && clou != null && "".equals(clou.getTabName())
				|| AppUtils.isCenteredTitleApp() && clou != null && "".equals(clou.getTabName())){
			fragmentView.findViewById(R.id.ll_news_title).setVisibility(View.GONE);
		}else if(AppUtils.isDonationApp()){
			fragmentView.findViewById(R.id.ll_news_title).setBackgroundColor(Color.parseColor(""));
			TextView lejuan = (TextView) fragmentView.findViewById(R.id.huiai_lejuan);
			lejuan.setVisibility(View.VISIBLE);
			lejuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logged-in users get the add page in a web screen; everyone else is sent to
					// login.
					if(LoginHelper.isLoggedIn()){
						WebLauncher.openWeb(WebGridFragment3.this.activity, "", UrlConfig.getHuiaiHost() + "webHtml/ljAdd", "interactWeb", 1);
					}else{
						WebLauncher.toLogin((Context) WebGridFragment3.this.activity);
					}
				}
			});
			// The layout params are changed in place and take effect at the next layout, which
			// centres the title.
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setTextColor(Color.WHITE);
		}else{
			applyTitleBarStyle(fragmentView, R.id.ll_news_title);
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (loadingHelper != null)
					loadingHelper.showError();// 停止loading动画，弹出网络请求失败的View
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Clearing pendingLoad here means later link taps in the finished page follow the
				// interceptExternal rule in handleUrlLoading.
				pendingLoad = false;
				if (loadingHelper != null)
					loadingHelper.hideLoading();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return handleUrlLoading(view, url);
			}
		});

		webView.getSettings().setGeolocationEnabled(true);
		chromeClient = new YDYBaseWebChromeClient(getActivity(), uploadCallback, uploadCallbackLollipop) {
			@Override
			protected void onReceivedTitle(String title) {
				hasLoadedUrl = true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// If either location permission is missing, the origin is answered at once with
				// allow false and retain false, so the page is refused without being remembered.
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						|| ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, false, false);
				} else {
					super.onGeolocationPermissionsShowPrompt(origin, callback);
				}
			}
		};
		webView.setWebChromeClient(chromeClient);

		Bundle bundle = getArguments();
		// A missing "tabIndex" key gives -1, which makes loadTabContent fall back to the
		// activity's current tab.
		tabIndex = bundle.getInt("tabIndex", -1);
		loadTabContent();

		// 每次进来请求setting和mine的id
		if(AppUtils.isOperationApp()||AppUtils.isShopApp(getContext())){
			// The reply arrives in onHttpResponse as request id 100, which caches the reader and
			// setting ids.
			RequestManager.getInstance().requestMineInfo(100, UserManager.getInstance().getToken(), this);
		}
		return fragmentView;
	}

	// 根据点击类型决定在当前WebView加载还是新开页面打开
	private boolean handleUrlLoading(WebView view, String url) {
		// With no hit test result (for example a script or server redirect), the URL is loaded in
		// place.
		WebView.HitTestResult hitTestResult = view.getHitTestResult();
		if (hitTestResult != null) {
			switch (hitTestResult.getType()) {
			case WebView.HitTestResult.UNKNOWN_TYPE:
			case WebView.HitTestResult.IMAGE_TYPE:
			case WebView.HitTestResult.SRC_ANCHOR_TYPE:
			case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
				// Before any title has arrived, taps leave the page unless the app keeps links in
				// the page. For example, on SRC_ANCHOR_TYPE with interceptExternal true and
				// keepsLinksInPage false, the URL opens in a new page and true is returned.
				if (!hasLoadedUrl) {
					if (interceptExternal && !AppUtils.keepsLinksInPage()) {
						WebLauncher.openUrl(activity, url, "");
						return true;
					}
					view.loadUrl(url);
					return false;
				}
				// After the first title, taps open externally only once loading has finished;
				// while pendingLoad is true, the code falls through to load in place.
				if (!pendingLoad) {
					if (interceptExternal) {
						WebLauncher.openUrl(activity, url, "");
						return true;
					}
					view.loadUrl(url);
					return false;
				}
				break;
			default:
				break;
			}
		}
		// Loads the URL here and also returns false, so the WebView goes on with its own handling
		// of the same URL.
		view.loadUrl(url);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// chromeClient is assigned in onCreateView, so the fallback below only runs for results
		// that arrive before the view exists.
		if (chromeClient != null)
			chromeClient.onActivityResult(requestCode, resultCode, intent);
		else {
			// Only request code 1 is treated as a file-chooser result.
			if (requestCode != 1) {
				return;
			}
			if (uploadCallback == null && uploadCallbackLollipop == null)
				return;
			// A cancelled chooser or an empty intent yields null, which is still delivered so the
			// page's file input is released.
			Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null
					: intent.getData();
			// API 21+ uses the array callback. Each callback is cleared after one delivery because
			// the WebView expects a single answer per chooser.
			if (Build.VERSION.SDK_INT >= 21) {
				if (uploadCallbackLollipop != null) {
					if (result != null)
						uploadCallbackLollipop
								.onReceiveValue(new Uri[] { result });
					else
						uploadCallbackLollipop.onReceiveValue(null);
					uploadCallbackLollipop = null;
				}
			} else {
				if (uploadCallback == null)
					return;
				if (result != null)
					uploadCallback.onReceiveValue(result);
				else
					uploadCallback.onReceiveValue(null);
				uploadCallback = null;
			}
		}
	}

	/**
	 * Picks the URL for this tab, appends the user query and loads it, unless the guard below
	 * decides the loaded page is still current.
	 */
	private void loadTabContent() {
		// Set before every early return, so a skipped load leaves it true until some page
		// finishes.
		pendingLoad = true;
		User u = UserManager.getInstance().getUser();
		// For apps other than the operation type, reloading is skipped when nothing was just
		// published and the logged-in user equals the one the page was loaded for.
		if (!AppUtils.isOperationApp() &&
				!PublishActivity.ISSENDSUCCESS && u != null && currentUser != null && currentUser.equals(u)) {
			// Mall apps refresh the existing page instead of rebuilding the URL.
			if (AppUtils.isMallApp()) {
				webView.reload();
			}
			return;
		}
		// Clearing the published flag lets later calls skip again once this load has run.
		PublishActivity.ISSENDSUCCESS = false;


		if (getActivity() instanceof MainActivity) {
			final MainActivity mainActivity = (MainActivity) getActivity();
			ArrayList<CloudingConfigBean.CloudingTab> cloudingTabList = MainApplication
					.getInstance().getTabBarConfigList();
			CloudingConfigBean.CloudingTab clou;
			// An explicit tabIndex argument wins over the activity's current tab.
			if (tabIndex != -1){
				clou = cloudingTabList.get(tabIndex);
			} else {
				clou = cloudingTabList.get(mainActivity.getCurrentTab());
			}
			tabName = clou.getTabName();
			String tabType=clou.getTabType().toUpperCase();

			// These tab types return before any URL load and before the title text is set.
			if("HOMEPAGE".equals(tabType)
					|| "INTERACTWEBTAB1".equals(tabType)
					|| "INTERACTWEBTAB11".equals(tabType)
					|| "INTERACTWEBTAB".equals(tabType)
					|| "INTERACTWEB".equals(tabType)){
				return;
			}
			if (!tabType.contains("")
					&& !tabType.equals("")
					&& !tabType.equals("INKE")
					&& !tabType.equals("")
					&& !tabType.equals("STAR")) {
				currentUser = null;
			}

			// Users whose type is "1" send anonymous=1 in the query; all others, including no
			// user, send 0.
			boolean isYDYUser = (u != null && u.userType().equals("1"));
			StringBuilder addToQueryString = new StringBuilder();
			// 特定版本且标签名为空时，在URL中加入加密的用户参数
			if(AppUtils.isOperationApp() && "".equals(clou.getTabName())){
				String header = "";
				String id = "";
				String name = "";
				if(LoginHelper.isLoggedIn()){
					name=u.userName();
					id=u.userId()+"";					header=u.image();
				}
				String t="{\"userId\":\""+id+"\",\"userName\":\""+name+"\"}";
				// The JSON with user id and name is encrypted by ZSSecret and appended directly
				// after the face_img value; the fields stay empty when logged out.
				String ncode=ZSSecret.encrypt(t);
				tabUrl = UrlConfig.afbOperation+"?face_img="+header+""+ncode;
			}else if(AppUtils.isShopApp(getContext()) && "".equals(clou.getTabName())){
				tabUrl="http://shop.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
			} else {
				tabUrl = clou.getTabUrl();
			}

			// A "tabUrl" argument overrides every URL chosen above.
			if(getArguments() != null) {
				String url = getArguments().getString("tabUrl");
				if(url != null)
					tabUrl = url;
			}
			// An empty URL clears currentUser so that the next call tries again instead of
			// skipping.
			if (StringUtils.isEmpty((Object) tabUrl)) {
				currentUser = null;
				return;
			}
			// Recorded before loading, so later calls for the same user hit the skip guard.
			currentUser = u;
			addToQueryString = appendUserParams(addToQueryString, u, isYDYUser);
			PageStatsRecorder.record(activity, tabUrl);

			if (addToQueryString != null) {
				queryString = addToQueryString.toString();
				webView.loadUrl(tabUrl + queryString);
			} else {
				webView.loadUrl(tabUrl);
			}
		}else if (getActivity() instanceof MainAppCompatActivity) {
			// Mirrors the MainActivity branch, except it always uses the activity's current tab
			// and has a slightly different list of tab types that return early.
			final MainAppCompatActivity mainActivity = (MainAppCompatActivity) getActivity();
			ArrayList<CloudingConfigBean.CloudingTab> cloudingTabList = MainApplication
					.getInstance().getTabBarConfigList();
			CloudingConfigBean.CloudingTab clou=cloudingTabList.get(mainActivity.getCurrentTab());
			tabName = clou.getTabName();
			String tabType=clou.getTabType().toUpperCase();

			if("HOMEPAGE".equals(tabType)
					|| "INTERACTWEBTAB1".equals(tabType)
					|| "INTERACTWEBTAB11".equals(tabType)
					|| "INTERACTWEBTAB111".equals(tabType)
					|| "INTERACTWEBTAB".equals(tabType)){
				return;
			}
			if (!tabType.contains("")
					&& !tabType.equals("")
					&& !tabType.equals("INKE")
					&& !tabType.equals("")
					&& !tabType.equals("STAR")) {
				currentUser = null;
			}

			boolean isYDYUser = (u != null && u.userType().equals("1"));
			StringBuilder addToQueryString = new StringBuilder();
			// 特定版本且标签名为空时，在URL中加入加密的用户参数
			if(AppUtils.isOperationApp() && "".equals(clou.getTabName())){
				String header = "";
				String id = "";
				String name = "";
				if(LoginHelper.isLoggedIn()){
					name=u.userName();
					id=u.userId()+"";					header=u.image();
				}
				String t="{\"userId\":\""+id+"\",\"userName\":\""+name+"\"}";
				String ncode=ZSSecret.encrypt(t);
				tabUrl = UrlConfig.afbOperation+"?face_img="+header+""+ncode;
			}else if(AppUtils.isShopApp(getContext()) && "".equals(clou.getTabName())){
				tabUrl="http://shop.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
			} else {
				tabUrl = clou.getTabUrl();
			}

			if(getArguments() != null) {
				String url = getArguments().getString("tabUrl");
				if(url != null)
					tabUrl = url;
			}
			if (StringUtils.isEmpty((Object) tabUrl)) {
				currentUser = null;
				return;
			}
			currentUser = u;
			addToQueryString = appendUserParams(addToQueryString, u, isYDYUser);
			PageStatsRecorder.record(activity, tabUrl);

			if (addToQueryString != null) {
				queryString = addToQueryString.toString();
				webView.loadUrl(tabUrl + queryString);
			} else {
				webView.loadUrl(tabUrl);
			}
		}
		// Reached only after a load path, so the early returns above leave the title unchanged.
		titleView.setText(tabName);

		if (AppUtils.isCenteredTitleApp() && "".equals(tabName)){//名称为空时标题居中
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
	}

	@Override
	public final void onTabShown() {
		super.onTabShown();
		// 重置currentUser，使页面重新加载
		if (AppUtils.isRefreshOnShowApp()) {
			currentUser = null;

		}
		loadTabContent();
	}

	/**
	 * Builds the query that the caller appends to tabUrl, choosing the separator from tabUrl's
	 * shape. For example, "a?x=1&" gives "userid=…", "a?x=1" gives "&userid=…", and "a" gives
	 * "?userid=…".
	 */
	private StringBuilder appendUserParams(StringBuilder sb, User u,
										   boolean isYDYUser) {
		// A null URL becomes empty, so the checks below pick the "?userid=" separator.
		if (tabUrl == null)
			tabUrl = "";
		if (tabUrl != null && tabUrl.contains("?") && tabUrl.endsWith("&")) {
			sb.append("userid=");
		} else if (tabUrl != null && tabUrl.contains("?")) {
			sb.append("&userid=");
		} else {
			sb.append("?userid=");
		}
		// With no user, userid is left empty rather than omitted.
		sb.append((u != null) ? u.userId() : "")
		  .append("&anonymous=")
		  .append(isYDYUser ? 1 : 0)
		  .append("&wifi=")
		  .append(NetworkUtils.isWifi(MainApplication.getInstance()) ? "1" : "0")
		  .append("&imei=")
		  .append(DensityUtils.getImei(MainApplication.getInstance()))
		  .append("&pfAppName=")
		  .append(AppInfoUtils.getAppName(MainApplication.getInstance()))
		  .append("&appname=")
		  .append(ActivityRouter.appName)
		  .append("&api_appname=")
		  .append(AppInfoUtils.getAppName(MainApplication.getInstance())).append("")
		  .append(NetConstants.getParams())
		  .append("&type=")
		  .append(NetConstants.TYPE)
		  .append("&lat=");
		  OrderCacheUtils.getInstance();
		  // Location values come from the cache and default to empty when nothing was stored.
		  sb.append(
				  OrderCacheUtils.getString("KEY_LAT", ""))
				.append("&long=");
        OrderCacheUtils.getInstance();
        sb.append(OrderCacheUtils.getString("KEY_LNG", ""))
                .append("&province=");
        OrderCacheUtils.getInstance();
        sb.append(
                OrderCacheUtils.getString("KEY_PROVINCE", ""))
                .append("");
        OrderCacheUtils.getInstance();
        sb.append(
                OrderCacheUtils.getString("KEY_CITY", ""));
		// Lets StringUtils add further parameters for this URL and user to the same builder.
		StringUtils.appendExtraParams(tabUrl, u, sb);
		return sb;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume runs loadTabContent, and the guard there decides whether anything is
		// actually reloaded.
		loadTabContent();
		if (AppUtils.isMallApp()) {
			if (reloadOnResume && !ClickGuard.isFastClick()) {
				// Posted to the view so the script runs on the UI thread after the resume
				// finishes.
				webView.post(new Runnable() {
					@Override
					public void run() {
						long now = System.currentTimeMillis();
						OrderCacheUtils.getInstance();
						long last = OrderCacheUtils.getLong("MA_YI_LAST_STAMP", 0l);
						// The script is only called when a previous stamp exists and a user is
						// loaded; for example, the first resume with stamp 0 only stores now.
						if (last!=0L && currentUser != null) {
							webView.loadUrl("javascript:isPushAnimation('"+last+"','"+now+"','"+currentUser.userId()+"')");
						}
						OrderCacheUtils.getInstance();
						OrderCacheUtils.putLong("MA_YI_LAST_STAMP", now);
					}
				});
			}
		}
		// Cleared on every resume, so the script runs at most once per stop and resume cycle.
		reloadOnResume = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// While a dialog is showing, the flag stays false, so the next resume skips the script.
		if (!DialogBuilder.isShowing())
			reloadOnResume = true;
	}

	@Override
	public void onJSClick(final JSClick jsc) {
		// Every branch is wrapped so that an exception from a handler is only printed and never
		// reaches the caller.
		try {
			// One SearchResultItem is reused across clicks, and each click overwrites all of its
			// fields.
			if (searchResult == null) {
				searchResult = new SearchResultItem();
			}
			searchResult.title_$eq(jsc.title());
			searchResult.keyword_$eq(jsc.keyword());
			searchResult.srpId_$eq(jsc.srpId());
			searchResult.md5_$eq(jsc.md5());
			searchResult.url_$eq(jsc.url());
			List<String> list = new ArrayList<String>();
			// The single image is wrapped in a list, even when the click carries no image.
			list.add(jsc.image());
			searchResult.image_$eq(new ArrayList<String>(list));
			searchResult.description_$eq(jsc.description());
			searchResult.callback_$eq(jsc.getCallback());
			
			if ("publishMsg".equals(jsc.getCategory())) {
				boolean isYDYUser = false;
				User user = UserManager.getInstance().getUser();
				if (user != null && user.userType().equals("1")) {
					isYDYUser = true;
				}
				// Publishing needs a user of type "1"; anyone else gets the login prompt.
				if (!isYDYUser) {
					WebLauncher.showLogin(getContext());
				} else {
					// Request 10005 only acts on success, where it opens the circle dialog for the
					// clicked item; start and error are ignored.
					PublishRequest circleRequest = new PublishRequest(
							10005, new HttpCallback() {
								
								@Override
								public void onHttpStart(HttpRequest httpRequest) {
								}
								
								@Override
								public void onHttpResponse(HttpRequest httpRequest) {
									CircleDialogs.show(getContext(), null,
											jsc.getId(), jsc.getSrp_id(), 1, 
											UserManager.getInstance().getUserName(), "");
								}
								
								@Override
								public void onHttpError(HttpRequest httpRequest) {
								}
							});
					circleRequest.setParams(UserManager.getInstance().getToken(), jsc.getId(), "");
					RequestManager.getInstance().doRequest(circleRequest);				
				}
			} else if(jsc.isMallPay()) {
				boolean isYDYUser = false;
				User user = UserManager.getInstance().getUser();
				if (user != null && user.userType().equals("1")) {
					isYDYUser = true;
				}
				if (isYDYUser) {
					// Mall pay is started with both payment flags true for type "1" users; others
					// get the login prompt.
					WebLauncher.pay(activity, jsc, true, true);
				} else {
					WebLauncher.showLogin(getActivity());
				}
			} else if(jsc.isContinuePay()) {
				// Posted so the page load runs on the WebView's UI thread.
				webView.post(new Runnable() {
					@Override
					public void run() {
						OrderCacheUtils.getInstance();
						String mallurl = OrderCacheUtils.getString("",
								"http://mall-test.example/orderlists.php");
						webView.loadUrl(mallurl);
					}
				});
			} else {
				if ("GET_SETTING_ID".equals(jsc.getCategory())) {
					// Refreshes the mine ids; the reply is handled by case 100 below, and the
					// return-mall check still runs afterwards.
					RequestManager.getInstance().requestMineInfo(100, UserManager.getInstance().getToken(), this);
				}
				if (jsc.isReturnMall()) {
					webView.post(new Runnable() {
						@Override
						public void run() {
							OrderCacheUtils.getInstance();
							String mallurl = OrderCacheUtils.getString("",
									"http://mall-test.example/orderlists.php");
                            OrderCacheUtils.getInstance();
                            // The stored return URL is used if present; otherwise it falls back to
                            // the mall URL read just above.
                            String returnUrl = OrderCacheUtils.getString("YDYPT_RETURN_MAIL", mallurl);
							webView.loadUrl(returnUrl);
						}
					});
				} else {
					// Every other click goes to JsClickHandler along with the filled searchResult.
					lastActionResult = JsClickHandler.handle(getActivity(), jsc, searchResult
					);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResponse(HttpRequest httpRequest) {
		super.onHttpResponse(httpRequest);
		switch (httpRequest.getRequestId()) {
		case 100:
			// Parses the mine list with Gson, caches the ids of the "reader" and "setting"
			// entries, and then caches the whole JSON. Only JsonSyntaxException is caught.
			HttpResponse httpResponse = (HttpResponse) httpRequest.getResponse();
			String jsonString = httpResponse.body.toString();
			try {
				Gson gson = new Gson();
				List<MineBean.MineInfo> mineinfo_list = gson.fromJson(jsonString,
						MineBean.class).getMineInfo();
				for (MineBean.MineInfo info : mineinfo_list) {
					String category = info.getCategory();
					if ("reader".equals(category)) {
						OrderCacheUtils.getInstance();
						OrderCacheUtils.putString("READER_ID", info.getId());
					} else if ("setting".equals(category)) {
						OrderCacheUtils.getInstance();
						OrderCacheUtils.putString("SETTING_ID", info.getId());
					}
				}
				OrderCacheUtils.getInstance();
				OrderCacheUtils.putString("MINE_JSON", jsonString);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;
		case 250004:
			HttpResponse response = (HttpResponse) httpRequest.getResponse();
			JsonObject jsonObj = response.body;
			// A code of "0" just shows the server message. Any other code stores the redirect URL
			// and tries to start payment.
			if (jsonObj.get("code").getAsString()
					.equals("0")) {
				Toast.makeText(getActivity(),
						jsonObj.get("msg").getAsString(),
						Toast.LENGTH_SHORT).show();
			} else {
                OrderCacheUtils.getInstance();
                OrderCacheUtils.putString("",
						jsClickInfo.redirecturl);
				try {
					// A missing or non-boolean flag throws; the handler logs it and shows its
					// message as a toast.
					boolean aliPayInfo = jsonObj.get("aliPayInfo").getAsBoolean();
					boolean wxPayInfo = jsonObj.get("wxPayInfo").getAsBoolean();
					// Payment starts with whichever methods the reply enables; if neither is
					// enabled, the toast says the mall does not support payment.
					if (aliPayInfo || wxPayInfo) {
						WebLauncher.pay(getActivity(),
								jsClickInfo, wxPayInfo, aliPayInfo);
					} else {
						Toast.makeText(getActivity(), "商城暂不支持支付",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e("PAY_GET",e.getMessage()+ "");
					Toast.makeText(getActivity(), e.getMessage()+ "",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void onHttpError(HttpRequest httpRequest) {
		super.onHttpError(httpRequest);
	}
}
