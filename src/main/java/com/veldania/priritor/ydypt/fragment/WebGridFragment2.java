/*
 * Shows one tab of a main tab activity as a web page, choosing the URL from the app-wide tab-bar
 * configuration and adding user, device and location query parameters to it. onCreateView sets up
 * the WebView, its clients and the title bar, then calls loadTabPage. onResume and onTabShown call
 * loadTabPage again, and lastUser decides whether the page must really be reloaded. Clicks sent
 * from page JavaScript arrive at onJSClick, which routes them to publishing, payment, mall pages
 * or a shared handler. Network replies reach onHttpResponse, which stores mine-info ids (request
 * 100) or opens payment for an order (request 250004).
 */
package com.veldania.priritor.ydypt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.priritor.special.activity.MainAppCompatActivity;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.circle.activity.PublishActivity;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.SearchResultItem;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.NetworkUtils;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.ZSSecret;
import com.veldania.priritor.utils.PageStatsRecorder;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.utils.DialogBuilder;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;
import com.veldania.priritor.ydypt.module.MineBean;
import com.veldania.priritor.ydypt.ui.webview.CGridWebView;
import com.veldania.priritor.ydypt.utils.PstripStyles;
import com.veldania.priritor.ydypt.utils.YDYBaseWebChromeClient;

import app.info.AppUtils;

import longpress.LongPressMenu;

import login.LoginHelper;

import publish.PublishRequest;

import http.RequestManager;
import http.HttpRequest;
import http.HttpCallback;

import router.ActivityRouter;

import com.tuita.sdk.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class WebGridFragment2 extends BaseTabFragment implements JavascriptInterface.JsClickListener {

	/**
	 * Read from the arguments in onCreateView with -1 as the default; when it is not -1, the
	 * MainActivity branch of loadTabPage picks this config entry instead of the activity's current
	 * tab.
	 */
	private int tabIndex;

	/**
	 * Holds the value JsClickHandler.handle returned for the last click that reached it.
	 */
	private int payState;
	private CGridWebView webView;
	/**
	 * Replaced in loadTabPage before any load; appendQueryParams also reads it to choose the query
	 * separator.
	 */
	private String pageUrl = "http://203.0.113.10/Home/index?pfAppName=com.example.app";
	private String tabName = "";
	/**
	 * Upload callbacks handed to the chrome client at construction; onActivityResult answers them
	 * itself only when chromeClient is null.
	 */
	ValueCallback<Uri> uploadMessage;
	ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * Read with isNavigating, isRefreshing and keepsLinksInPage in handleUrlLoading to choose
	 * between opening a new page and loading in place.
	 */
	boolean isFirstPage = true;
	/**
	 * Set to true when the chrome client receives a title and back to false when a page finishes,
	 * so it marks a page that has shown content.
	 */
	boolean isNavigating = false;
	/**
	 * Set to true at the start of loadTabPage and back to false in onPageFinished.
	 */
	boolean isRefreshing = false;
	/**
	 * Its redirect URL is cached, and it is passed to the payment screen, when order request
	 * 250004 succeeds.
	 */
	JSClick jsClickData;
	private String queryString;
	private TextView titleView;
	/**
	 * Static, so it is shared by every instance; cleared on each resume and set again in onStop
	 * when the app is not in the foreground, so the push-animation script runs at most once per
	 * return.
	 */
	public static boolean pushAnimationEnabled = true;

	/**
	 * User the page was last loaded for; loadTabPage skips the reload while the current user
	 * equals it, and setting it to null forces the next call to load.
	 */
	private User lastUser;
	private SearchResultItem searchResult;
	private YDYBaseWebChromeClient chromeClient;

	// Decides whether a link is opened in a new page or loaded in place, depending on what was hit
	private boolean handleUrlLoading(WebView view, String url) {
		// Only link, image and unknown hits get special handling; every other hit type, and a null
		// hit result, reach the load at the bottom.
		WebView.HitTestResult hitTestResult = view.getHitTestResult();
		if (hitTestResult != null) {
			switch (hitTestResult.getType()) {
				case WebView.HitTestResult.UNKNOWN_TYPE:
				case WebView.HitTestResult.IMAGE_TYPE:
				case WebView.HitTestResult.SRC_ANCHOR_TYPE:
				case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
					// No title has been received since the last finished page, so this is the
					// first tap: with isFirstPage it opens a new page and returns true so this
					// WebView does not navigate.
					if (!isNavigating) {
						if (isFirstPage) {
							WebLauncher.openUrl(hostActivity, url, "");
							return true;
						}
						view.loadUrl(url);
						return false;
					}
					// A title was received and no tab reload is pending; links open in a new page
					// only when the app does not keep links in place.
					if (!isRefreshing) {
						if (isFirstPage && !AppUtils.keepsLinksInPage()) {
							WebLauncher.openUrl(hostActivity, url, "");
							return true;
						}
						view.loadUrl(url);
						return false;
					}
					// While a tab reload is still running the switch falls through to the plain
					// in-place load below.
					break;
				default:
					break;
			}
		}
		view.loadUrl(url);
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment returns this view from onCreateView.
		View view = View.inflate(getActivity(), R.layout.layout_fragment_webgrid, null);
		webView = (CGridWebView) view.findViewById(R.id.wv_grid);
		webView.setOnJSClickListener(this);

		// Returning false lets the WebView's own long-press handling still run after the menu is
		// shown.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult htr = webView.getHitTestResult();//获取所点击的内容
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { // 如果是图片
					LongPressMenu mdialog = new LongPressMenu(getActivity(), htr.getExtra());
					mdialog.show();//显示菜单
				}
				return false;
			}
		});
		webView.setHorizontalScrollBarEnabled(false);

		titleView = (TextView) view.findViewById(R.id.tv_news_title);
		loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
		// Stays visible until onPageFinished hides it.
		loadingHelper.show();
		PstripStyles.applyStyle(titleView);
		CloudingConfigBean.CloudingTab tabData = findCurrentTabConfig();
		// Picks one of three title bars: hidden for operation or centered-title apps on a matching
		// tab, the donate variant with a centered white title, or the base class's style.
		if ((AppUtils.isOperationApp() && tabData != null && "".equals(tabData.getTabName())) || (AppUtils.isCenteredTitleApp() && tabData != null && "".equals(tabData.getTabName()))) {
			view.findViewById(R.id.ll_news_title).setVisibility(View.GONE);

		} else if (AppUtils.hasDonateButton()) {

			View title = view.findViewById(R.id.ll_news_title);
			title.setBackgroundColor(Color.parseColor(""));
			TextView textView = (TextView) view.findViewById(R.id.huiai_lejuan);
			textView.setVisibility(View.VISIBLE);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (LoginHelper.isLogin()) {
						// Logged-in users get the donate web page; anyone else is sent to login
						// first.
						WebLauncher.openWeb(hostActivity, "", UrlConfig.getHuiaiHost()
								+ "webHtml/ljAdd", "interactWeb", 1);
					} else {
						WebLauncher.openLogin((Context) hostActivity);
					}
				}
			});
			// The cast requires the title's parent to be a RelativeLayout; CENTER_IN_PARENT
			// centers the title in it.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setTextColor(Color.WHITE);


		} else {

			applyTitleBarStyle(view, R.id.ll_news_title);

		}

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				// When WebLauncher handles a local-scheme resource, loading stops so the WebView
				// does not also fetch it.
				if (StringUtils.isLocalSchema(url) && WebLauncher.openLocalSchema(getActivity(), url)) {
					webView.stopLoading();
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return handleUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingHelper.show();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Clearing both flags makes handleUrlLoading treat the next tap as a first tap
				// again.
				isNavigating = false;
				loadingHelper.hide();
				isRefreshing = false;
				boolean islogin = false;
				islogin = (LoginHelper.isLogin());
				if (AppUtils.isOperationApp()) {
					// Tells the page the app kind and login state as strings, for example
					// isShowData('10','true') for a logged-in user outside the operation app.
					webView.loadUrl("javascript:isShowData('" + 11 + "','" + islogin + "')");
				} else {
					webView.loadUrl("javascript:isShowData('" + 10 + "','" + islogin + "')");
				}

				if (AppUtils.isOperationApp()) {
					CloudingConfigBean.CloudingTab tmp = null;
					tmp = findCurrentTabConfig();

					if (tmp != null && "".equals(tmp.getTabName())) {
						// On the operation app's matching tab, also passes the page a JSON title
						// object through callM.
						webView.loadUrl("javascript:callM('" + "{\"" + "title\":\"个人中心\"" + "}" + "')");
					}
				}

			}
		});

		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebChromeClient(chromeClient = new YDYBaseWebChromeClient(getActivity(),
				uploadMessage, uploadMessageAboveL) {
			@Override
			protected void onReceivedTitle(String title) {
				// Any received title counts as navigation having shown content, which changes how
				// handleUrlLoading treats later links.
				isNavigating = true;
			}
		});

		// getArguments must be non-null here or this throws; the tab index has to be known before
		// loadTabPage.
		tabIndex = getArguments().getInt("tabIndex", -1);
		loadTabPage();

		if (AppUtils.isOperationApp() || AppUtils.isShopApp(getContext())) {
			// Request code 100 routes the reply to the first case of onHttpResponse.
			RequestManager.getInstance().requestMineInfo(100, UserManager.getInstance().getToken(), this);
		}
		return view;
	}

	/**
	 * Always uses the activity's current tab, not tabIndex; returns null when the host is neither
	 * activity type, and list.get throws if the index is out of range.
	 */
	private CloudingConfigBean.CloudingTab findCurrentTabConfig() {
		CloudingConfigBean.CloudingTab tabData = null;
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity) getActivity();
			ArrayList<CloudingConfigBean.CloudingTab> list = MainApplication.getInstance().getTabBarConfigList();
			tabData = list.get(activity.getCurrentTab());
		} else if (getActivity() instanceof MainAppCompatActivity) {
			MainAppCompatActivity activity = (MainAppCompatActivity) getActivity();
			ArrayList<CloudingConfigBean.CloudingTab> list = MainApplication.getInstance().getTabBarConfigList();
			tabData = list.get(activity.getCurrentTab());
		}
		return tabData;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The chrome client normally owns file-chooser results; the code below runs only when it
		// is absent.
		if (chromeClient != null) {
			chromeClient.onActivityResult(requestCode, resultCode, intent);
		} else {
			// Request code 1 with a pending callback: a cancelled or empty result yields null, so
			// the page's chooser is still answered.
			if (requestCode == 1 && (uploadMessage != null || uploadMessageAboveL != null)) {
				Uri result = null;
				if (intent != null) {
					if (resultCode == Activity.RESULT_OK) {
						result = intent.getData();
					}
				}
				// Lollipop and later use the array callback, older versions the single-Uri one;
				// each is cleared after use so it is answered only once.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (uploadMessageAboveL != null) {
						if (result != null) {
							uploadMessageAboveL.onReceiveValue(new Uri[]{result});
						} else {
							uploadMessageAboveL.onReceiveValue(null);
						}
						uploadMessageAboveL = null;
					}
				} else {
					if (uploadMessage != null) {
						if (result != null) {
							uploadMessage.onReceiveValue(result);
						} else {
							uploadMessage.onReceiveValue(null);
						}
						uploadMessage = null;
					}
				}
			}
		}
	}

	private void loadTabPage() {
		boolean islogin = false;
		// Set before any early return; only onPageFinished clears it.
		isRefreshing = true;
		User user = UserManager.getInstance().getUser();
		// Reloads on the operation app, after a successful publish, with no current or previous
		// user, or when the user changed; otherwise the page is left as loaded.
		if (AppUtils.isOperationApp() || PublishActivity.ISSENDSUCCESS || user == null || lastUser == null || !lastUser.equals(user)) {
			// Cleared right away so a single publish causes only one reload.
			PublishActivity.ISSENDSUCCESS = false;

			if (getActivity() instanceof MainActivity) {
				MainActivity activity = (MainActivity) getActivity();
				ArrayList<CloudingConfigBean.CloudingTab> list = MainApplication.getInstance().getTabBarConfigList();
				CloudingConfigBean.CloudingTab tabData = null;
				if (tabIndex != -1) {
					tabData = list.get(tabIndex);
				} else {
					tabData = list.get(activity.getCurrentTab());
				}
				tabName = tabData.getTabName();
				// Upper-casing makes the match case-insensitive, for example homePage becomes
				// HOMEPAGE and returns without loading.
				String tabType = tabData.getTabType().toUpperCase();

				switch (tabType) {

					// These tab types return before any load and before the title is set below.
					case "HOMEPAGE":

						return;

					case "INTERACTWEBTAB1":
					case "INTERACTWEBTAB":
					case "INTERACTWEB":


					{

						return;
					}

					default:
						if (!tabType.contains("")
								&& !tabType.equals("")
								&& !tabType.equals("INKE")
								&& !tabType.equals("")
								&& !tabType.equals("STAR")) {
							lastUser = null;
						}

						// Only user type 1 counts as logged in; the flag becomes the anonymous
						// parameter, 1 for such a user.
						islogin = (user != null && user.userType().equals("1"));

						StringBuilder sb1 = new StringBuilder();

						// The operation app's matching tab gets its own URL with an encrypted JSON
						// of user id and name; when not logged in, name, id and picture keep their
						// initial values.
						if (AppUtils.isOperationApp() && "".equals(tabData.getTabName())) {

							String userName = "";
							String userId = "";
							String picurl = "";
							if (LoginHelper.isLogin()) {

								{
									userName = user.userName();
									userId = "" + user.userId();
									picurl = user.image();
								}
							}

							pageUrl = UrlConfig.afbOperation + "?face_img=" + picurl + "" + ZSSecret.encrypt("{\"userId\":\"" + userId + "\",\"userName\""
									+ ":\"" + userName + "\"}");
						} else if (AppUtils.isShopApp(getContext()) && "".equals(tabData.getTabName())) {
							pageUrl = "http://shop.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
						} else {
							pageUrl = tabData.getTabUrl();
						}

						// A tabUrl argument wins over every URL chosen above.
						if (getArguments() != null) {
							String tabUrl = getArguments().getString("tabUrl");

							if (tabUrl != null) {
								pageUrl = tabUrl;
							}
						}

						// With no URL nothing loads, and lastUser is cleared so the next call
						// tries again.
						if (StringUtils.isEmpty((Object) pageUrl)) {
							lastUser = null;
							return;
						}

						// Recorded before the load, so later calls for the same user skip
						// reloading.
						lastUser = user;

						{

							StringBuilder sb = appendQueryParams(sb1, user, islogin);

							// The page is recorded for stats before the WebView starts loading it.
							PageStatsRecorder.recordPage(hostActivity, pageUrl);
							if (sb != null) {
								queryString = sb.toString();
								webView.loadUrl(pageUrl + queryString);

							} else {
								webView.loadUrl(pageUrl);

							}

						}
						break;

				}


			} else if (getActivity() instanceof MainAppCompatActivity) {
				// Same flow as the MainActivity branch, but always uses the current tab and
				// matches a different set of interact-web types.
				MainAppCompatActivity activity = (MainAppCompatActivity) getActivity();
				ArrayList<CloudingConfigBean.CloudingTab> list = MainApplication.getInstance().getTabBarConfigList();
				CloudingConfigBean.CloudingTab tabData = list.get(activity.getCurrentTab());
				tabName = tabData.getTabName();
				String tabType = tabData.getTabType().toUpperCase();

				switch (tabType) {

					case "HOMEPAGE":

						return;

					case "INTERACTWEBTAB1":
					case "INTERACTWEBTAB11":
					case "INTERACTWEBTAB111":
					case "INTERACTWEBTAB":

					{

						return;
					}

					default:
						if (!tabType.contains("")
								&& !tabType.equals("")
								&& !tabType.equals("INKE")
								&& !tabType.equals("")
								&& !tabType.equals("STAR")) {
							lastUser = null;
						}

						islogin = (user != null && user.userType().equals("1"));

						StringBuilder sb1 = new StringBuilder();

						if (AppUtils.isOperationApp() && "".equals(tabData.getTabName())) {

							String userName = "";
							String userId = "";
							String picurl = "";
							if (LoginHelper.isLogin()) {

								{
									userName = user.userName();
									userId = "" + user.userId();
									picurl = user.image();
								}
							}

							pageUrl = UrlConfig.afbOperation + "?face_img=" + picurl + "" + ZSSecret.encrypt("{\"userId\":\"" + userId + "\",\"userName\""
									+ ":\"" + userName + "\"}");
						} else if (AppUtils.isShopApp(getContext()) && "".equals(tabData.getTabName())) {
							pageUrl = "http://shop.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
						} else {
							pageUrl = tabData.getTabUrl();
						}

						if (getArguments() != null) {
							String tabUrl = getArguments().getString("tabUrl");

							if (tabUrl != null) {
								pageUrl = tabUrl;
							}
						}

						if (StringUtils.isEmpty((Object) pageUrl)) {
							lastUser = null;
							return;
						}

						lastUser = user;

						{

							StringBuilder sb = appendQueryParams(sb1, user, islogin);

							PageStatsRecorder.recordPage(hostActivity, pageUrl);
							if (sb != null) {
								queryString = sb.toString();
								webView.loadUrl(pageUrl + queryString);

							} else {
								webView.loadUrl(pageUrl);

							}

						}
						break;

				}
			}

			// Reached only after a branch ends in break or when the host is neither activity type.
			titleView.setText(tabName);
			if (AppUtils.isCenteredTitleApp() && "".equals(tabName)) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
		} else if (AppUtils.isPushAnimationApp() && "".equals(findCurrentTabConfig().getTabName())) {
			// With no reload needed, push-animation apps still refresh the current page on a
			// matching tab.
			webView.reload();
		}
	}

	@Override
	public final void onTabShown() {
		super.onTabShown();
		// These apps clear lastUser so each time the tab is shown the page fully reloads.
		if (AppUtils.resetsUserOnTabShow()) {
			lastUser = null;
		}
		loadTabPage();
	}

	private StringBuilder appendQueryParams(StringBuilder sb, User user, boolean islogin) {
		// A null URL is treated as having no query, so the parameters start with ?userid=.
		if (pageUrl == null) {
			pageUrl = "";
		}
		if (pageUrl != null && pageUrl.contains("?")) {
			if (pageUrl.endsWith("&")) {
				sb.append("userid=");
			} else {
				sb.append("&userid=");
			}
		} else {
			sb.append("?userid=");
		}
		// With no user the userid value is left blank but the key stays.
		sb.append(user != null ? user.userId() : "");
		sb.append("&anonymous=").append(islogin ? 1 : 0);
		sb.append("&wifi=").append(
				NetworkUtils.isWifi(MainApplication.getInstance()) ? "1" : "0");
		sb.append("&imei=").append(
				DensityUtils.getDeviceId(MainApplication.getInstance()));
		sb.append("&pfAppName=").append(
				AppInfoUtils.getAppName(MainApplication.getInstance()));
		sb.append("&appname=").append(ActivityRouter.appName);
		sb.append("&api_appname=").append(AppInfoUtils.getAppName(MainApplication.getInstance())).append("")
				.append(NetConstants.getCommonParams());
		sb.append("&type=").append(NetConstants.clientType);

		// Location values come from cache and fall back to empty when nothing was stored.
		sb.append("&lat=").append(OrderCacheUtils.getInstance().getString("KEY_LAT", ""));
		sb.append("&long=").append(OrderCacheUtils.getInstance().getString("KEY_LNG", ""));
		sb.append("&province=").append(OrderCacheUtils.getInstance().getString("KEY_PROVINCE", "")).append("");
		sb.append(OrderCacheUtils.getInstance().getString("KEY_CITY", ""));

		// Hands the URL, user and builder to StringUtils.appendUserInfo, which may add more
		// fields.
		StringUtils.appendUserInfo(pageUrl, user, sb);
		return sb;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume rechecks the user, so logging in or out elsewhere reloads the tab.
		loadTabPage();
		// The animation script runs only for push-animation apps, with the flag set and the tap
		// not rejected by ClickGuard as a fast click.
		if (!AppUtils.isPushAnimationApp() || !pushAnimationEnabled) {
		} else if (!ClickGuard.isFastClick()) {
			// Posted so the script runs on the view's thread after its pending work.
			webView.post(new Runnable() {

				@Override
				public void run() {
					long currTime = System.currentTimeMillis();
					long lastTime = OrderCacheUtils.getInstance().getLong("MA_YI_LAST_STAMP", 0L);
					// On the first run the stored stamp is 0, so nothing is sent and only the
					// current time is saved for next time.
					if (lastTime != 0 && lastUser != null) {
						webView.loadUrl("javascript:isPushAnimation('" + lastTime + "','" + currTime + "','" + lastUser.userId() + "')");
					}
					OrderCacheUtils.getInstance().putLong("MA_YI_LAST_STAMP", currTime);
				}
			});
		}

		// Cleared on every resume, whichever path was taken above.
		pushAnimationEnabled = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Set again only when the app has left the foreground, so moving between the app's own
		// screens does not replay the animation.
		if (!DialogBuilder.isRunningForeground()) {
			pushAnimationEnabled = true;
		}
	}

	@Override
	public void onJSClick(final JSClick jsc) {

		try {
			// One item is reused for every click, and each field is overwritten from the latest
			// click.
			if (searchResult == null) {
				searchResult = new SearchResultItem();
			}
			searchResult.title_$eq(jsc.title());
			searchResult.keyword_$eq(jsc.keyword());
			searchResult.srpId_$eq(jsc.srpId());
			searchResult.md5_$eq(jsc.md5());
			searchResult.url_$eq(jsc.url());
			ArrayList list = new ArrayList();
			list.add(jsc.image());
			// The single image is wrapped in a new one-element list.
			searchResult.image_$eq(new ArrayList(list));
			searchResult.description_$eq(jsc.description());
			searchResult.callback_$eq(jsc.getCallback());
			// Publishing needs user type 1; the publish request 10005 shows the circle dialog once
			// it gets a response, and errors are ignored.
			if ("publishMsg".equals(jsc.getCategory())) {
				User user = UserManager.getInstance().getUser();

				boolean islogin = (user != null && user.userType().equals("1"));
				if (islogin) {
					PublishRequest publishRequest = new PublishRequest(10005, new HttpCallback() {
						@Override
						public void onHttpStart(HttpRequest request) {
						}

						@Override
						public void onHttpResponse(HttpRequest request) {
							CircleDialogs.show(getContext(), null, jsc.getId(), jsc.getSrp_id(), 1, UserManager.getInstance().getUserName(),
									"");
						}

						@Override
						public void onHttpError(HttpRequest request) {
						}
					});
					publishRequest.setParams(UserManager.getInstance().getToken(), jsc.getId(), "");
					RequestManager.getInstance().doRequest(publishRequest);
				} else {
					WebLauncher.openLoginPage(getContext());
				}
			} else if (jsc.isMallPay()) {
				User user = UserManager.getInstance().getUser();
				boolean islogin = (user != null && user.userType().equals("1"));

				if (islogin) {
					// Mall pay opens payment with both channel flags set to true.
					WebLauncher.openPayment(hostActivity, jsc, true, true);

				} else {
					WebLauncher.openLoginPage(getActivity());

				}
			} else if (jsc.isContinuePay()) {
				// Page loads are posted through webView.post so they run on the view's thread.
				webView.post(new Runnable() {
					@Override
					public void run() {
						String defaultmall = "http://mall.example/orderlists.php";
						String mallurl = OrderCacheUtils.getInstance().getString("", defaultmall);
						webView.loadUrl(mallurl);
					}
				});
			} else {
				// Refreshes mine info, then still goes on to the return-mall check below.
				if ("GET_SETTING_ID".equals(jsc.getCategory())) {
					RequestManager.getInstance().requestMineInfo(100, UserManager.getInstance().getToken(), this);
				}
				if (jsc.isReturnMall()) {
					webView.post(new Runnable() {
						@Override
						public void run() {
							String defaultmall = "http://mall.example/orderlists.php";
							String mallurl = OrderCacheUtils.getInstance().getString("", defaultmall);
							// Falls back to the cached mall URL, which in turn falls back to the
							// default order-list page.
							String returnMailUrl = OrderCacheUtils.getInstance().getString("YDYPT_RETURN_MAIL", mallurl);
							webView.loadUrl(returnMailUrl);
						}
					});
				} else {
					payState = JsClickHandler.handle(getActivity(), jsc, searchResult);
				}
			}
		} catch (Exception e) {
			// Any exception from a malformed click is printed and swallowed so the page keeps
			// working.
			e.printStackTrace();
		}

	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		switch (request.getRequestCode()) {
			case 100:
				// Only a JSON syntax error is caught below; a reply without mine info fails
				// outside that catch.
				String body = ((HttpResponse) request.getResponse()).body.toString();
				try {
					Gson gson = new Gson();
					MineBean mineBean = gson.fromJson(body, MineBean.class);
					List<MineBean.MineInfo> mineInfo = mineBean.getMineInfo();
					for (int i = 0; i < mineInfo.size(); i++) {
						if ("reader".equals(mineInfo.get(i).getCategory())) {
							// Reader and setting entries store their ids under separate keys, and
							// a later entry of the same category overwrites an earlier one.
							OrderCacheUtils.getInstance().putString("READER_ID", mineInfo.get(i).getId());
						} else if ("setting".equals(mineInfo.get(i).getCategory())) {
							OrderCacheUtils.getInstance().putString("SETTING_ID", mineInfo.get(i).getId());
						}
					}
					// The raw reply is cached as well, after the ids.
					OrderCacheUtils.getInstance().putString("MINE_JSON", body);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;

			case 250004:
				JsonObject body1 = ((HttpResponse) request.getResponse()).body;
				String code = body1.get("code").getAsString();
				// Code 0 is a failure and shows the server message; any other code is treated as a
				// created order.
				if (code.equals("0")) {
					Toast.makeText(getActivity(), body1.get("msg").getAsString(), Toast.LENGTH_SHORT).show();

				} else {
					//请求订单成功
					OrderCacheUtils.getInstance().putString("", jsClickData.redirecturl);
					try {
						boolean wechatAvaliable = body1.get("aliPayInfo").getAsBoolean();
						boolean alipayAvaliable = body1.get("wxPayInfo").getAsBoolean();
						// Payment opens when either flag in the reply is true; a missing flag
						// throws and its message is shown as a toast.
						if (wechatAvaliable || alipayAvaliable) {
							WebLauncher.openPayment(getActivity(), jsClickData,  alipayAvaliable,wechatAvaliable);
						} else {
							Toast.makeText(getActivity(), "商城暂不支持支付", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Log.e("PAY_GET", e.getMessage() + "");
						Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();

					}
				}
				break;
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		// Errors get only the base class handling, so a failed mine-info or order request leaves
		// cached values unchanged.
		super.onHttpError(request);
	}
}
