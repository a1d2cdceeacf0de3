/*
 * Shows one bottom-tab web page in a custom WebView. The page address comes from the application's
 * tab configuration, plus query parameters for the user, device, network and location, and the
 * page reloads whenever the signed-in user changes. loadTab runs from onCreateView, onResume and
 * onTabShown, and the currentUser field records whom the loaded page was built for, so clearing it
 * makes the next loadTab rebuild and reload. Taps reported by the page's JavaScript bridge arrive
 * in onJSClick, which routes them to login, publishing, payment, mall pages or a shared click
 * handler. Replies to requests started with this fragment as callback come back through
 * onHttpResponse, while the hasLoaded and redirectPending flags steer handleUrlLoading between
 * opening links in place or in a new page.
 */
package com.veldania.priritor.ydypt.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.net.NetworkUtils;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.ZSSecret;
import com.veldania.priritor.utils.PageStatsRecorder;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.DialogBuilder;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;
import com.veldania.priritor.ydypt.module.MineBean;
import com.veldania.priritor.ydypt.ui.webview.CGridWebView;
import com.veldania.priritor.ydypt.utils.PstripStyles;
import com.veldania.priritor.ydypt.utils.YDYBaseWebChromeClient;

import app.info.AppUtils;

import login.LoginHelper;

import publish.PublishRequest;

import http.RequestManager;
import http.HttpRequest;
import http.HttpCallback;

import router.ActivityRouter;

import dialog.ImageSaveDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener of its web view's JavaScript bridge, and as the callback target of
 * the network requests it passes itself to.
 */
public class WebGridFragment1 extends BaseTabFragment implements JavascriptInterface.JsClickListener {

	/**
	 * Overwritten in loadTab before each load; appendUserParams reads this field to pick the
	 * separator for the appended query string.
	 */
	private String url = "http://203.0.113.10/Home/index?pfAppName=com.example.app"; // 默认值
	/**
	 * The user the loaded page was built for; null forces the next loadTab to rebuild the address
	 * and reload.
	 */
	private User currentUser;
	/**
	 * Read from the "tabIndex" argument, -1 when absent; index 2 gets forced reloads in some app
	 * variants.
	 */
	private int tabIndex;
	private String tabName = "";
	private TextView titleView;
	CGridWebView webView;
	YDYBaseWebChromeClient chromeClient;
	JSClick jsClick;
	private SearchResultItem searchItem;
	private int payResult; 
	/**
	 * Last user-parameter suffix appended to the tab address, kept after each load.
	 */
	private String queryString;
	/**
	 * File-chooser callbacks in the single-Uri form and the array form; onActivityResult answers
	 * them itself only when no chrome client exists.
	 */
	ValueCallback<Uri> fileCallback;
	ValueCallback<Uri[]> fileCallbackLollipop;
	/**
	 * While true, links the user taps open in a separate page instead of replacing this tab's
	 * page.
	 */
	boolean openInBrowser = true;
	/**
	 * Set once the chrome client receives the first page title while openInBrowser is on; until
	 * then handleUrlLoading treats taps as part of the initial load.
	 */
	boolean hasLoaded = false;
	/**
	 * True from the start of loadTab until the next page finishes, so navigations in that window,
	 * such as redirects of the tab's own load, stay in this view.
	 */
	boolean redirectPending = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = View.inflate(getActivity(), R.layout.layout_fragment_webgrid, null);
		webView = (CGridWebView) root.findViewById(R.id.wv_grid);
		webView.setOnJSClickListener(this);
		// Long-pressing an image offers a save dialog for the image address the hit test reports;
		// returning false still lets the WebView handle the long press.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult htr = webView.getHitTestResult();
                if(htr.getType() == WebView.HitTestResult.IMAGE_TYPE || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    ImageSaveDialog dialog = new ImageSaveDialog(getActivity(), htr.getExtra());
                    dialog.show();
                }
                return false;
            }
        });
		webView.setHorizontalScrollBarEnabled(false);
		titleView = (TextView) root.findViewById(R.id.tv_news_title);
		// The loading indicator is shown before any page is requested.
		loadingHelper = new LoadingHelper(getActivity(), root.findViewById(R.id.ll_data_loading));
		loadingHelper.goLoading();
		PstripStyles.setTitleStyle(titleView);
		CloudingConfigBean.CloudingTab tab = getCurrentTabConfig();
		// Chooses the title bar layout by app variant and the current tab's name: hidden, the
		// donation style with an extra action and a centered white title, or the shared style from
		// applyTitleBarStyle.
		if (AppUtils.isCustomerServiceApp() && tab != null && "".equals(tab.getTabName())
				|| AppUtils.isCenteredTitleApp() && tab != null && "".equals(tab.getTabName())) {
			root.findViewById(R.id.ll_news_title).setVisibility(View.GONE);
		} else if (AppUtils.isDonationApp()) {

			root.findViewById(R.id.ll_news_title).setBackgroundColor(Color.parseColor(""));
			TextView view = (TextView) root.findViewById(R.id.huiai_lejuan);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-in users get the extra web page; everyone else is sent to login
                    // first.
                    if (LoginHelper.isLoggedIn()) {
                        WebLauncher.startWebActivity(hostActivity,"", UrlConfig.getHuiaiHost()+"webHtml/ljAdd","interactWeb",1);
                        
                    } else {
                    	
                    	WebLauncher.startLogin(hostActivity);
                    }
                }
            });
			((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setTextColor(Color.WHITE);
		} else {
			applyTitleBarStyle(root, R.id.ll_news_title);
		}
		// Link navigations are decided by handleUrlLoading; finishing any page closes the redirect
		// window that loadTab opens.
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                redirectPending = false;
            }
        });
		// 启用定位
		webView.getSettings().setGeolocationEnabled(true);
		// Receiving a title is the signal that the first page has loaded; the progress callback
		// does nothing here.
		chromeClient = new YDYBaseWebChromeClient(this.getActivity(), fileCallback, fileCallbackLollipop) {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (openInBrowser && !hasLoaded) {
					hasLoaded = true;
				}
			}

			@Override
			public void onProgressChanged(WebView arg0, int arg1) {

			}
		};
		webView.setWebChromeClient(chromeClient);
		// Must be read before loadTab, which picks the tab by this index; getArguments() has to be
		// non-null at this point.
		tabIndex = getArguments().getInt("tabIndex", -1);
		loadTab();
		// These variants fetch profile data as request id 100; the reply in onHttpResponse caches
		// the profile ids.
		if(AppUtils.isCustomerServiceApp() || AppUtils.isMemberShopApp(getContext())){
			RequestManager.getInstance().requestMineInfo(100, UserManager.getInstance().getToken(), this);
		}
		return root;
	}

	// 按点击类型决定链接在当前页加载还是另开页面，返回 true 表示已另开页面
	private boolean handleUrlLoading(WebView view, String url) {
		// The hit test describes the last touch, which separates user taps from script or server
		// redirects.
		WebView.HitTestResult hitTestResult = view.getHitTestResult();
		if (hitTestResult != null) {
			switch (hitTestResult.getType()) {
				case WebView.HitTestResult.UNKNOWN_TYPE:
				case WebView.HitTestResult.IMAGE_TYPE:
				case WebView.HitTestResult.SRC_ANCHOR_TYPE:
				case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
					if (!hasLoaded) {
						if (openInBrowser && !AppUtils.isTabReloadApp()) {
							WebLauncher.openWebPage(hostActivity, url, "");
							return true;
						}
						view.loadUrl(url);
						return false;
					}
					if (!redirectPending) {
						if (openInBrowser) {
							WebLauncher.openWebPage(hostActivity, url, "");
							return true;
						}
						view.loadUrl(url);
						return false;
					}
					// A pending redirect falls through and loads in place, so the tab's own
					// start-up redirects are never moved to a separate page.
					break;
				default:
					break;
			}
		}
		// Any other hit type, or no hit test result, keeps the navigation in this view.
		view.loadUrl(url);
		return false;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the chrome client exists it receives the result; otherwise request code 1 answers
        // the platform-matching callback with the picked Uri, or null on cancel or missing data,
        // and clears it so it is answered only once.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1) {
            if (fileCallback != null || fileCallbackLollipop != null) {
                Uri result = data != null && resultCode == Activity.RESULT_OK
                        ? data.getData() : null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (fileCallbackLollipop != null) {
                        if (result != null) {
                            fileCallbackLollipop.onReceiveValue(new Uri[] { result });
                        } else {
                            fileCallbackLollipop.onReceiveValue(null);
                        }
                        fileCallbackLollipop = null;
                    }
                } else {
                    if (fileCallback != null) {
                        if (result != null) {
                            fileCallback.onReceiveValue(result);
                        } else {
                            fileCallback.onReceiveValue(null);
                        }
                        fileCallback = null;
                    }
                }
            }
        }
    }


    /**
     * Looks up the tab configuration at the host activity's current tab position; returns null for
     * any other host activity.
     */
    private CloudingConfigBean.CloudingTab getCurrentTabConfig() {
        CloudingConfigBean.CloudingTab tab = null;
        if (getActivity() instanceof MainActivity) {
            MainActivity main = (MainActivity) getActivity();
            tab = MainApplication.getInstance().getTabBarConfigList().get(main.getCurrentTab());
        } else if (getActivity() instanceof MainAppCompatActivity) {
            MainAppCompatActivity main = (MainAppCompatActivity) getActivity();
            tab = MainApplication.getInstance().getTabBarConfigList().get(main.getCurrentTab());
        }
        return tab;
    }

    /**
     * Rebuilds and loads the page only when forced: customer-service variant, a publish just
     * succeeded, no user, no recorded user, or a different user than the one recorded. Otherwise
     * one variant reloads the current page in place.
     */
    private void loadTab() {
        // Set even when no load follows; only the next onPageFinished clears it.
        redirectPending = true;
        User user = UserManager.getInstance().getUser();
        if (AppUtils.isCustomerServiceApp()
                || PublishActivity.ISSENDSUCCESS
                || user == null
                || currentUser == null
                || !currentUser.equals(user)) {
            // 登录后状态变化后刷新一下地址
            PublishActivity.ISSENDSUCCESS = false;
            if (getActivity() instanceof MainActivity) {
                MainActivity main = (MainActivity) getActivity();
                ArrayList<CloudingConfigBean.CloudingTab> list = MainApplication.getInstance().getTabBarConfigList();
                CloudingConfigBean.CloudingTab tab;
                // -1 means no index was passed, so the activity's current tab is used.
                if (tabIndex != -1) {
                    tab = list.get(tabIndex);
                } else {
                    tab = list.get(main.getCurrentTab());
                }
                tabName = tab.getTabName();
                String tabType = tab.getTabType().toUpperCase();
                // These tab types return before an address is built or the title is set, leaving
                // currentUser as it was.
                if ("HOMEPAGE".equals(tabType) || "INTERACTWEBTAB".equals(tabType) ||
                        "INTERACTWEBTAB11".equals(tabType) || "INTERACTWEBTAB111".equals(tabType) || "INTERACTWEB".equals(tabType)) {
                    return;
                }
                if (!(tabType.contains("") || tabType.equals("") || tabType.equals("INKE") ||
                        tabType.equals("") || tabType.equals("STAR")))
                    currentUser = null;
                // Only userType "1" counts as logged in; the result is sent as the anonymous
                // parameter.
                boolean islogin = user != null && user.userType().equals("1");
                StringBuilder sb = new StringBuilder();
                // This variant builds its own address from the user's picture plus an encrypted
                // JSON holding id and name; signed-out users send empty values.
                if(AppUtils.isCustomerServiceApp() && "".equals(tab.getTabName())){
                    String userName = "";
                    String userId = "";
                    String picurl = "";
                    if(LoginHelper.isLoggedIn()){
                        userName = user.userName();
                        userId = user.userId()+"";
                        picurl = user.image();
                    }
                    url = UrlConfig.afbOperation+"?face_img="+picurl+""
                            +ZSSecret.encrypt("{\"userId\":\""+userId+"\",\"userName\":\""+userName+"\"}");
                }else if(AppUtils.isMemberShopApp(getContext()) && "".equals(tab.getTabName())){
                    url= "http://shop.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
                }else {
                    url = tab.getTabUrl();
                }
                // A "tabUrl" argument replaces whatever address was chosen above.
                if(null != getArguments()){
                    String url = getArguments().getString("tabUrl");
                    if(null != url){
                        this.url = url;
                    }
                }
                // Without an address the tab is not marked as loaded, so the next loadTab tries
                // again.
                if (StringUtils.isEmpty(url)) {
                    currentUser = null;
                    return;
                }
                // Recorded before loading, so later calls for the same user skip the reload.
                currentUser = user;
                sb = appendUserParams(sb, user, islogin);
                // Page statistics record the bare address, without the user parameters.
                PageStatsRecorder.record(hostActivity, url);
                if (null != sb) {
                    queryString = sb.toString();
                    webView.loadUrl(url + queryString);
                } else {
                    webView.loadUrl(url);
                }
            } else if (getActivity() instanceof MainAppCompatActivity) {
                MainAppCompatActivity main = (MainAppCompatActivity) getActivity();
                CloudingConfigBean.CloudingTab tab = MainApplication.getInstance().getTabBarConfigList().get(main.getCurrentTab());
                tabName = tab.getTabName();
                String tabType = tab.getTabType().toUpperCase();
                if ("HOMEPAGE".equals(tabType) || "INTERACTWEBTAB1".equals(tabType) ||
                        "INTERACTWEBTAB11".equals(tabType) || "INTERACTWEBTAB111".equals(tabType) || "INTERACTWEBTAB".equals(tabType)) {
                    return;
                }
                if (!(tabType.contains("") || tabType.equals("") || tabType.equals("INKE") ||
                        tabType.equals("") || tabType.equals("STAR")))
                    currentUser = null;
                boolean islogin = user != null && user.userType().equals("1");
                StringBuilder sb = new StringBuilder();
                if(AppUtils.isCustomerServiceApp() && "".equals(tab.getTabName())){
                    String userName = "";
                    String userId = "";
                    String picurl = "";
                    if(LoginHelper.isLoggedIn()){
                        userName = user.userName();
                        userId = user.userId()+"";
                        picurl = user.image();
                    }
                    url = UrlConfig.afbOperation+"?face_img="+picurl+""
                            +ZSSecret.encrypt("{\"userId\":\""+userId+"\",\"userName\":\""+userName+"\"}");
                }else if(AppUtils.isMemberShopApp(getContext()) && "".equals(tab.getTabName())){
                    url= "http://shop.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
                }else {
                    url = tab.getTabUrl();
                }
                if(null != getArguments()){
                    String url = getArguments().getString("tabUrl");
                    if(null != url){
                        this.url = url;
                    }
                }
                if (StringUtils.isEmpty(url)) {
                    currentUser = null;
                    return;
                }
                currentUser = user;
                sb = appendUserParams(sb, user, islogin);
                PageStatsRecorder.record(hostActivity, url);
                if (null != sb) {
                    queryString = sb.toString();
                    webView.loadUrl(url + queryString);
                } else {
                    webView.loadUrl(url);
                }
            }

            // Runs after either branch; for any other host activity the previous tabName is shown.
            titleView.setText(tabName);

            if (AppUtils.isCenteredTitleApp() && "".equals(tabName)) {
                ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            }

        } else if (AppUtils.isPushAnimationApp() && "".equals(getCurrentTabConfig().getTabName())) {
            webView.reload();
        }
    }

    @Override
    public final void onTabShown() {
        super.onTabShown();
        if (AppUtils.isAlwaysReloadApp() || (AppUtils.isTabReloadApp() && tabIndex == 2))
            currentUser = null;
        loadTab();
	}

	// 构造参数
	private StringBuilder appendUserParams(StringBuilder sb, User user, boolean islogin) {
        // A null address is treated as having no '?', so the query starts with "?userid=".
        if (null == url) {
            url = "";
        }
		if (null != url && url.contains("?")) {
			if (url.endsWith("&")) {
				sb.append("userid=");
			} else {
				sb.append("&userid=");
			}
		} else {
			sb.append("?userid=");
		}

		sb.append(user != null ? user.userId() : "")
				.append("&anonymous=").append(islogin ? 1 : 0)
				.append("&wifi=").append(NetworkUtils.isWifi(MainApplication.getInstance()) ? 1 : 0)
				.append("&imei=").append(DensityUtils.getDeviceId(MainApplication.getInstance()))
				.append("&pfAppName=").append(AppInfoUtils.getAppName(MainApplication.getInstance()))
				.append("&appname=").append(ActivityRouter.appName)
                .append("&api_appname=").append(AppInfoUtils.getAppName(MainApplication.getInstance()))
                .append("").append(NetConstants.getCommonParams()).append("&type=").append(NetConstants.TYPE)
                .append("&lat=").append(OrderCacheUtils.getInstance().getString("KEY_LAT", ""))
                .append("&long=").append(OrderCacheUtils.getInstance().getString("KEY_LNG", ""))
                .append("&province=").append(OrderCacheUtils.getInstance().getString("KEY_PROVINCE", ""))
                .append("").append(OrderCacheUtils.getInstance().getString("KEY_CITY", ""));
		StringUtils.appendParams(url, user, sb);
		return sb;
	}

	@Override
	public void onResume() {
        super.onResume();
        if (AppUtils.isTabReloadApp() && tabIndex == 2)
            currentUser = null;
		loadTab();
		if (AppUtils.isPushAnimationApp() && needPushCheck && !ClickGuard.isFastClick()) {
			webView.post(new Runnable() {

				@Override
				public void run() {
					// The script gets the previous and current stamps plus the user id only when a
					// previous stamp exists and a page was built for a user. Example: stored 1000
					// and now 5000 calls isPushAnimation('1000','5000',id), then stores 5000.
					long lastStamp = 0L;
					long currentStamp = 0L;
					currentStamp=System.currentTimeMillis();

                    lastStamp = OrderCacheUtils.getInstance().getLong("MA_YI_LAST_STAMP",0L);
					if(0!=lastStamp && null != currentUser)
						webView.loadUrl("javascript:isPushAnimation('"+lastStamp + "','"+currentStamp+"','"+currentUser.userId()+"')");

                    // Stored whether or not the script ran, so the next check compares against
                    // this visit.
                    OrderCacheUtils.getInstance().putLong("MA_YI_LAST_STAMP",currentStamp);
				}
			});
		}
		// Cleared after every resume; only onStop rearms it.
		needPushCheck = false;
	}

	/**
	 * Static, so shared by every instance; starts true so the first resume runs the check.
	 */
	public static boolean needPushCheck = true;

	@Override
	public void onStop() {
        super.onStop();
		// Rearmed only when the whole app has left the foreground, not when another screen of the
		// app covers this one.
		if (!DialogBuilder.isRunningForeground())
			needPushCheck = true;
	}

    @Override
	public void onJSClick(final JSClick jsc) {
    	try {
    		if(searchItem == null){
    			searchItem = new SearchResultItem();
    		}
    		searchItem.title_$eq(jsc.title());
    		searchItem.keyword_$eq(jsc.keyword());
    		searchItem.srpId_$eq(jsc.srpId());
    		searchItem.md5_$eq(jsc.md5());
    		searchItem.url_$eq(jsc.url());
    		ArrayList<String> images = new ArrayList<String>();
    		// The single image is wrapped in a one-element list.
    		images.add(jsc.image());
    		searchItem.image_$eq(new ArrayList<String>(images));
    		searchItem.description_$eq(jsc.description());
    		searchItem.callback_$eq(jsc.getCallback());
    		if ("publishMsg".equals(jsc.getCategory())) {
                boolean islogin = false;
                User user = UserManager.getInstance().getUser();
                if (null != user && user.userType().equals("1")) {
                    islogin = true;
                }
                // Publishing needs a userType "1" user; the publish dialog opens only after
                // request 10005 succeeds, and errors are ignored.
                if (!islogin) {
                    WebLauncher.showLogin(getContext());
                }else{
                    PublishRequest req = new PublishRequest(10005, new HttpCallback() {

                        @Override
                        public void onHttpStart(HttpRequest request) {
                        }

                        @Override
                        public void onHttpResponse(HttpRequest request) {
                            CircleDialogs.showPublishDialog(getContext(), null, jsc.getId(), jsc.getSrp_id(), 1, UserManager.getInstance().getUserName(), "");
                        }

                        @Override
                        public void onHttpError(HttpRequest request) {

                        }
                    });
                    req.setParams(UserManager.getInstance().getToken(), jsc.getId(), "");
                    RequestManager.getInstance().add(req);
                }
            } else if(jsc.isMallPay()) {
                boolean islogin = false;
                User user = UserManager.getInstance().getUser();
                if (null != user && user.userType().equals("1")) {
                    islogin = true;
                }
    			if(islogin){
    				// Mall payment opens the pay screen with both payment methods enabled.
    				WebLauncher.startPay(hostActivity,jsc,true,true);
    			} else {
    				WebLauncher.showLogin(this.getActivity());
    			}
            } else if (jsc.isContinuePay()) {
                // Posted so the load runs on the WebView's thread; the order-list address comes
                // from the cache, with the literal as default.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String mallurl = "http://orders.example/orderlists.php";
                        mallurl = OrderCacheUtils.getInstance().getString("",mallurl);
                        webView.loadUrl(mallurl);
                    }
                });
            } else  {
            	if ("GET_SETTING_ID".equals(jsc.getCategory())) {
					// Passing this fragment makes the reply arrive in onHttpResponse as id 100.
					RequestManager.getInstance().requestMineInfo(100, UserManager.getInstance().getToken(), this);
				}
            	if (jsc.isReturnMall()) {
					webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String mallurl = "http://orders.example/orderlists.php";
                            mallurl = OrderCacheUtils.getInstance().getString("",mallurl);
                            // A stored "YDYPT_RETURN_MAIL" address overrides the value read just
                            // before.
                            mallurl = OrderCacheUtils.getInstance().getString("YDYPT_RETURN_MAIL",mallurl);
                            webView.loadUrl(mallurl);
                        }
                    });
				} else {
					// Every other click goes to the shared handler together with the filled
					// searchItem.
					payResult =  JsClickHandler.handle(getActivity(), jsc, searchItem);
				}
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		switch (request.getId()) {
			case 250004:
				// Code "0" shows the server message; any other code stores the redirect address
				// and opens payment with whichever of the two flags is true. Missing flags throw,
				// and the error is logged and shown as a toast.
				JsonObject jsonObject = ((HttpResponse) request.getResponse()).body;
                if (jsonObject.get("code").getAsString().equals("0")) {
                    Toast.makeText(getActivity(), jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    OrderCacheUtils.getInstance().putString("",jsClick.redirecturl);
                    boolean isAli = false;
                    boolean isWeixin = false;
                    try {
                        isAli = jsonObject.get("aliPayInfo").getAsBoolean();
                        isWeixin = jsonObject.get("wxPayInfo").getAsBoolean();
                        if (isAli || isWeixin) {
                            WebLauncher.startPay(getActivity(),jsClick,isWeixin,isAli);
                        } else {
                            Toast.makeText(getActivity(), "商城暂不支持支付", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // 商城返回的信息失败
                        Log.e("PAY_GET", ""+e.getMessage());
                        Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 100:
                // Parses the body into MineBean and caches the ids of the "reader" and "setting"
                // entries; a later entry of the same category overwrites an earlier one.
                String json = ((HttpResponse) request.getResponse()).body.toString();
                try {
                    MineBean mineBean = new Gson().fromJson(json, MineBean.class);
                    List<MineBean.MineInfo> mineInfos = mineBean.getMineInfo();
				        	for (MineBean.MineInfo info : mineInfos) {
					        	String category = info.getCategory();
					        	if ("reader".equals(category)) {
					        		OrderCacheUtils.getInstance().putString("READER_ID", info.getId());
					        	} else if ("setting".equals(category)) {
					        		OrderCacheUtils.getInstance().putString("SETTING_ID", info.getId());
								}
							}
					// Written only after parsing succeeds; malformed JSON is printed and nothing
					// is cached.
					OrderCacheUtils.getInstance().putString("MINE_JSON",json);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        super.onHttpError(request);
    }
}
