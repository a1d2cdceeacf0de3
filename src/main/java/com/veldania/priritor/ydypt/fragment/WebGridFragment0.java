/*
 * Hosts one web-based tab: it builds the tab's page address from the app's tab-bar configuration
 * plus user and device query parameters, loads it into a grid WebView, and reloads it when the tab
 * is created, shown or resumed. loadTabPage is the central path, and the currentUser field lets it
 * skip a reload while the same user stays signed in. Link taps go through overrideUrlLoading,
 * which reads hitHandled (set once a page title arrives) and reloadPending (set before a load,
 * cleared when a page finishes) to choose between opening another page and loading in place.
 * Page-side clicks reach onJSClick, which dispatches to login, publishing, payment or a generic
 * handler. HTTP replies for request ids 100 and 250004 are handled in onHttpResponse.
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

/**
 * Registers itself as the JS click listener of its own WebView, so every page-side click reported
 * by CGridWebView comes back to onJSClick.
 */
public class WebGridFragment0 extends BaseTabFragment implements JavascriptInterface.OnJsClickListener {
    /**
     * Static, so it is shared by every instance. onResume clears it and onStop sets it again
     * unless a dialog is showing. It gates the push-animation script call in onResume.
     */
    public static boolean needRefresh = true;
    CGridWebView webView;
    private TextView titleView;
    /**
     * Only a starting value: loadTabPage replaces it before any load, and appendUserParams checks
     * it for a '?' to pick the query separator.
     */
    private String tabUrl = "http://203.0.113.10/Home/index?pfAppName=com.gongge4";
    private String tabName = "";
    /**
     * Starts true and is not reassigned anywhere in this class, so the branches in
     * overrideUrlLoading that test it take the "open elsewhere" path.
     */
    boolean useExternalBrowser = true;
    /**
     * Stays false until the chrome client receives its first page title. After that,
     * overrideUrlLoading decides by reloadPending instead.
     */
    boolean hitHandled = false;
    /**
     * Read by the 250004 response branch, both for its redirect address and as the argument passed
     * to the payment page.
     */
    JSClick clickData;
    YDYBaseWebChromeClient chromeClient;
    /**
     * Taken from the "tabIndex" argument, with -1 when absent. On -1, the host activity's current
     * tab is used instead. Only the MainActivity branch of loadTabPage honours it.
     */
    private int tabIndex;

    /**
     * True from the start of loadTabPage until onPageFinished, so link overrides during a tab load
     * are treated differently from user taps afterwards.
     */
    boolean reloadPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View view = View.inflate(getActivity(), R.layout.layout_fragment_webgrid, null);

        this.webView = (CGridWebView) view.findViewById(R.id.wv_grid);
        webView.setOnJSClickListener(this);
        // On a long press over an image or image link, offers to save the image at the address in
        // the hit result. It returns false, so the WebView's default long-press handling still
        // runs afterwards.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult testResult = webView.getHitTestResult();
                if (testResult.getType() == WebView.HitTestResult.IMAGE_TYPE || testResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    ImageSaveDialog builder;
                    builder = new ImageSaveDialog(getActivity(), testResult.getExtra());
                    builder.show();
                }
                return false;
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        titleView = (TextView) view.findViewById(R.id.tv_news_title);
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        // The loading overlay is shown before any page is requested.
        loadingHelper.showLoading();
        PstripStyles.styleTitle(titleView);
        // Looks up the tab-bar config entry for the host's current tab. Any other host type leaves
        // it null, which skips the hide-title branch below.
        final CloudingConfigBean.CloudingTab tab;
        if (getActivity() instanceof MainActivity) {
            MainActivity parentActivity = (MainActivity) getActivity();
            tab = MainApplication.getInstance().getTabBarConfigList().get(parentActivity.getCurrentTab());
        } else if (getActivity() instanceof MainAppCompatActivity) {
            MainAppCompatActivity parentActivity = (MainAppCompatActivity) getActivity();
            tab = MainApplication.getInstance().getTabBarConfigList().get(parentActivity.getCurrentTab());
        } else {
            tab = null;
        }
        // Picks one of three title-bar layouts: hidden for the matching app variants and tab name;
        // a centred white title with an extra button; or the base-class style applied by
        // applyTitleBarStyle.
        if ((AppUtils.isOperationApp() && tab != null && "".equals(tab.getTabName())) || (AppUtils.isCenteredTitleApp() && tab != null && "".equals(tab.getTabName()))) {
            view.findViewById(R.id.ll_news_title).setVisibility(View.GONE);
        } else if (AppUtils.hasLejuanButton()) {
            view.findViewById(R.id.ll_news_title).setBackgroundColor(Color.parseColor(""));
            TextView text = (TextView) view.findViewById(R.id.huiai_lejuan);
            text.setVisibility(View.VISIBLE);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Signed-in users get the add page in an in-app web view. Everyone else is
                    // sent to the login page first.
                    if (LoginHelper.isLoggedIn()) {
                        WebLauncher.openWebUrl(context, "", UrlConfig.getHuiaiHost() + "webHtml/ljAdd", "interactWeb", 1);
                    } else {
                        WebLauncher.openLoginPage(context);
                    }
                }
            });
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setTextColor(Color.WHITE);
        } else {
            applyTitleBarStyle(view, R.id.ll_news_title);
        }
        // Routes every link override through overrideUrlLoading and clears reloadPending once any
        // page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After this point, later overrides count as user navigation rather than part of
                // the tab load.
                reloadPending = false;
            }
        });
        webView.getSettings().setGeolocationEnabled(true);
        chromeClient = new YDYBaseWebChromeClient(getActivity(), uploadMessage, uploadMessageAboveL) {
            @Override
            protected void onReceivedTitle(String title) {
                // Any received title marks the first page as shown, which switches
                // overrideUrlLoading to its second check.
                hitHandled = true;
            }
        };
        // File-chooser results from this client come back through onActivityResult below.
        webView.setWebChromeClient(chromeClient);
        // Needs arguments to be set on the fragment; a missing "tabIndex" key falls back to -1.
        tabIndex = getArguments().getInt("tabIndex", -1);
        loadTabPage();
        if (AppUtils.isOperationApp() || AppUtils.isShopMemberApp(getContext())) {
            // Request 100 is answered in onHttpResponse, which caches the reader and setting ids
            // from the reply.
            RequestManager.getInstance().request(100, UserManager.getInstance().getUserId(), this);
        }
        return view;
    }

    // Decides whether a tapped link opens in a separate page or in this WebView.
    private boolean overrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the address was handled elsewhere, while returning
        // false lets loading continue. Example: before any title arrives, an anchor tap on a
        // variant without second-tab refresh opens through WebLauncher and returns true. Once a
        // title has arrived and no tab load is pending, the same tap also opens externally because
        // useExternalBrowser is true.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        if (hitTestResult != null) {
            switch (hitTestResult.getType()) {
                case WebView.HitTestResult.UNKNOWN_TYPE:
                case WebView.HitTestResult.IMAGE_TYPE:
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    // On the second-tab-refresh variant, a tap before the first title loads in
                    // place instead of opening another page.
                    if (!hitHandled) {
                        if (useExternalBrowser && !AppUtils.isSecondTabRefreshApp()) {
                            WebLauncher.openUrl(context, url, "");
                            return true;
                        }
                        view.loadUrl(url);
                        return false;
                    }
                    if (!reloadPending) {
                        if (useExternalBrowser) {
                            WebLauncher.openUrl(context, url, "");
                            return true;
                        }
                        view.loadUrl(url);
                        return false;
                    }
                    // Reaching here means a tab load is still pending, so the address falls
                    // through and loads in place. This keeps redirects during the initial load
                    // inside this WebView.
                    break;
                default:
                    break;
            }
        }
        // Other hit types, and a null hit result, always load in this WebView.
        view.loadUrl(url);
        return false;
    }

    /**
     * These two callbacks are only used by onActivityResult when chromeClient is null; otherwise
     * the chrome client handles upload results.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // chromeClient is assigned in onCreateView, so once the view exists every result goes to
        // it. The fallback below only reacts to request code 1.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == uploadMessageAboveL && null == uploadMessage) {
                    return;
                }
                // A cancelled or empty result becomes null. The callback still receives that null,
                // so the page's file picker is released. The callback is then cleared, so each one
                // is answered at most once.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (uploadMessageAboveL != null) {
                    if (result != null) {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadMessageAboveL.onReceiveValue(null);
                    }
                    uploadMessageAboveL = null;
                }
            } else {
                if (null == uploadMessage) {
                    return;
                }

                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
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

    /**
     * The user the current page was loaded for. Setting it to null forces the next loadTabPage
     * call to rebuild and reload the page.
     */
    private User currentUser;

    private void loadTabPage() {
        boolean islogin = true;
        // Set before the skip check, so overrides that arrive before the next onPageFinished are
        // treated as part of a load.
        reloadPending = true;
        User user = UserManager.getInstance().getCurrentUser();
        // Skips rebuilding when this is not the operation variant, no publish just succeeded, and
        // the same user is still current. Example: a second onResume with the same signed-in user
        // loads nothing, except on the push-animation variant, which calls reload.
        if (!AppUtils.isOperationApp() && !PublishActivity.ISSENDSUCCESS && user != null && currentUser != null && currentUser.equals(user)) {
            if (AppUtils.isPushAnimationApp()) {
                webView.reload();
            }
        } else {
            // Consumes the publish-success flag, so a successful publish forces exactly one
            // rebuild.
            PublishActivity.ISSENDSUCCESS = false;
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                ArrayList<CloudingConfigBean.CloudingTab> tabList = MainApplication.getInstance().getTabBarConfigList();
                CloudingConfigBean.CloudingTab tab;
                // An explicit tab index from the arguments wins over the activity's current tab.
                if (tabIndex != -1) {
                    tab = tabList.get(tabIndex);
                } else {
                    tab = tabList.get(activity.getCurrentTab());
                }
                tabName = tab.getTabName();
                // The type is upper-cased so the comparisons ignore case. The listed types return
                // early, before any load and before the title is set, so currentUser keeps its old
                // value.
                final String type = tab.getTabType().toUpperCase();
                if ("HOMEPAGE".equals(type) || "INTERACTWEBTAB1".equals(type) || "INTERACTWEBTAB11".equals(type) || "INTERACTWEBTAB111".equals(type) || "INTERACTWEB".equals(type)) {
                    return;
                }

                if (!type.contains("") && !type.equals("") && !type.equals("INKE") && !type.equals("") && !type.equals("STAR")) {
                    currentUser = null;
                }
                // A user counts as logged in only with user type "1". The result is sent as the
                // anonymous parameter in appendUserParams.
                if (user == null || !user.userType().equals("1")) {
                    islogin = false;
                }
                StringBuilder query = new StringBuilder();
                if (AppUtils.isOperationApp() && "".equals(tab.getTabName())) {
                    String userName = "";
                    String userId = "";
                    String picurl = "";
                    if (LoginHelper.isLoggedIn()) {
                        // user is only read here when LoginHelper reports a login; the values stay
                        // empty otherwise.
                        userName = user.userName();
                        userId = "" + user.userId();
                        picurl = user.image();
                    }
                    // For the operation variant, the address carries the face image plus an
                    // encrypted JSON payload holding the user id and name. Both are empty strings
                    // when nobody is logged in.
                    tabUrl = UrlConfig.afbOperation + "?face_img=" + picurl + "" +
                            ZSSecret.encrypt("{\"userId\":\"" + userId + "\",\"userName\":\"" + userName + "\"}");
                } else if (AppUtils.isShopMemberApp(getContext()) && "".equals(tab.getTabName())) {
                    tabUrl = "http://shop-member.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
                } else {
                    tabUrl = tab.getTabUrl();
                }
                // A "tabUrl" argument overrides whatever address the config or variant produced.
                if (getArguments() != null) {
                    String url = getArguments().getString("tabUrl");
                    if (url != null) {
                        tabUrl = url;
                    }
                }

                // With no address, currentUser is cleared, so the next call tries again instead of
                // being skipped as already loaded.
                if (StringUtils.isEmpty((Object) tabUrl)) {
                    currentUser = null;
                    return;
                }
                // Recorded before loading, so a later call for the same user is skipped.
                currentUser = user;
                query = appendUserParams(query, user, islogin);
                PageStatsRecorder.recordPage(context, tabUrl);
                // query is never null here, since appendUserParams returns the builder it was
                // given, so the first branch always runs.
                if (query != null) {
                    queryString = query.toString();
                    webView.loadUrl(tabUrl + queryString);
                } else {
                    webView.loadUrl(tabUrl);
                }
            } else if (getActivity() instanceof MainAppCompatActivity) {
                // Mirrors the MainActivity path, but always uses the activity's current tab,
                // ignoring tabIndex. Its early-return list also differs: "INTERACTWEBTAB" replaces
                // "INTERACTWEB".
                MainAppCompatActivity activity = (MainAppCompatActivity) getActivity();
                ArrayList<CloudingConfigBean.CloudingTab> tabList = MainApplication.getInstance().getTabBarConfigList();
                CloudingConfigBean.CloudingTab tab;
                tab = tabList.get(activity.getCurrentTab());
                tabName = tab.getTabName();
                final String type = tab.getTabType().toUpperCase();
                if ("HOMEPAGE".equals(type)
                        || "INTERACTWEBTAB1".equals(type)
                        || "INTERACTWEBTAB11".equals(type)
                        || "INTERACTWEBTAB111".equals(type)
                        || "INTERACTWEBTAB".equals(type)) {
                    return;
                }
                if (!type.contains("")
                        && !type.equals("")
                        && !type.equals("INKE")
                        && !type.equals("")
                        && !type.equals("STAR")) {
                    currentUser = null;
                }
                if (user == null || !user.userType().equals("1")) {
                    islogin = false;
                }
                StringBuilder query = new StringBuilder();
                if (AppUtils.isOperationApp() && "".equals(tab.getTabName())) {
                    String userName = "";
                    String userId = "";
                    String picurl = "";
                    if (LoginHelper.isLoggedIn()) {
                        userName = user.userName();
                        userId = "" + user.userId();
                        picurl = user.image();
                    }
                    tabUrl = UrlConfig.afbOperation + "?face_img=" + picurl + "" +
                            ZSSecret.encrypt("{\"userId\":\"" + userId + "\",\"userName\":\"" + userName + "\"}");
                } else if (AppUtils.isShopMemberApp(getContext()) && "".equals(tab.getTabName())) {
                    tabUrl = "http://shop-member.example/app/index.php?i=6&c=entry&m=ewei_shopv2&do=mobile&r=member";
                } else {
                    tabUrl = tab.getTabUrl();
                }
                if (getArguments() != null) {
                    String url = getArguments().getString("tabUrl");
                    if (url != null) {
                        tabUrl = url;
                    }
                }

                if (StringUtils.isEmpty((Object) tabUrl)) {
                    currentUser = null;
                    return;
                }
                currentUser = user;
                query = appendUserParams(query, user, islogin);
                PageStatsRecorder.recordPage(context, tabUrl);
                if (query != null) {
                    queryString = query.toString();
                    webView.loadUrl(tabUrl + queryString);
                } else {
                    webView.loadUrl(tabUrl);
                }
            }


            // Runs after either branch unless it returned early. For any other host type, this
            // re-applies the previous tabName.
            titleView.setText(tabName);
            if (AppUtils.isCenteredTitleApp() && "".equals(tabName)) {
                ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
    }

    @Override
    public final void onTabShown() {
        super.onTabShown();
        // && binds tighter than ||, so this reads: the tab-refresh variant, or the
        // second-tab-refresh variant on tab 1. In either case, clearing currentUser forces a full
        // rebuild when the tab is shown.
        if (AppUtils.isTabRefreshApp() || AppUtils.isSecondTabRefreshApp() && tabIndex == 1) {
            currentUser = null;
        }
        loadTabPage();
    }

    private String queryString;

    /**
     * The separator before userid depends on the address. Example: "…/index?a=1" gets "&userid=",
     * "…?a=1&" gets "userid=", and "…/index" gets "?userid=". Fixed keys follow: network, device,
     * app name, common parameters, type, and the cached latitude, longitude, province and city,
     * each defaulting to an empty string. StringUtils.appendUserInfo then adds further user fields
     * to the same builder.
     */
    private StringBuilder appendUserParams(StringBuilder query, User user, boolean islogin) {
        // Turns a null address into an empty one, so the '?' checks below cannot fail.
        if (tabUrl == null) {
            tabUrl = "";
        }
        if (tabUrl != null && tabUrl.contains("?")) {
            if (tabUrl.endsWith("&")) {
                query.append("userid=");
            } else {
                query.append("&userid=");
            }
        } else {
            query.append("?userid=");
        }

        // An absent user gives an empty userid. anonymous carries 1 for a type-1 user and 0
        // otherwise, and wifi is 1 only while connected over Wi-Fi.
        query.append(user != null ? user.userId() : "").append("&anonymous=").append(islogin ? 1 : 0)
                .append("&wifi=").append(NetworkUtils.isWifiConnected(MainApplication.getInstance()) ? "1" : "0")
                .append("&imei=").append(DensityUtils.getImei(MainApplication.getInstance()))
                .append("&pfAppName=").append(AppInfoUtils.getAppName(MainApplication.getInstance())).append("&appname=").append(ActivityRouter.appName)
                .append("&api_appname=").append(AppInfoUtils.getAppName(MainApplication.getInstance())).append("").append(NetConstants.getCommonParams())
                .append("&type=").append(NetConstants.type)
                .append("&lat=").append(OrderCacheUtils.getInstance().getString("KEY_LAT", ""))
                .append("&long=").append(OrderCacheUtils.getInstance().getString("KEY_LNG", ""))
                .append("&province=").append(OrderCacheUtils.getInstance().getString("KEY_PROVINCE", ""))
                .append("").append(OrderCacheUtils.getInstance().getString("KEY_CITY", ""));
        StringUtils.appendUserInfo(tabUrl, user, query);
        return query;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the second-tab-refresh variant, tab 1 is rebuilt on every resume.
        if (AppUtils.isSecondTabRefreshApp() && tabIndex == 1) {
            currentUser = null;
        }
        loadTabPage();
        // The script call runs only after the fragment was stopped without a dialog showing, and
        // only when the resume did not come from a fast repeated click.
        if (AppUtils.isPushAnimationApp() && needRefresh && !ClickGuard.isFastClick()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs on the view's thread after the queued work. If a previous
                    // stamp exists and a user is loaded, the page's isPushAnimation function
                    // receives the last stamp, the current stamp and the user id. The current
                    // stamp is then saved in every case. Example: on the first ever run the stored
                    // value is 0, so nothing is called and only the stamp is saved.
                    long currentStamp = System.currentTimeMillis();
                    long lastStamp = OrderCacheUtils.getInstance().getLong("MA_YI_LAST_STAMP", 0L);
                    if (lastStamp != 0 && currentUser != null) {
                        webView.loadUrl("javascript:isPushAnimation('" + lastStamp + "','" + currentStamp + "','" + currentUser.userId() + "')");
                    }
                    OrderCacheUtils.getInstance().putLong("MA_YI_LAST_STAMP", currentStamp);
                }
            });
        }
        // Cleared on every resume, whichever variant is running, so the script fires at most once
        // per stop.
        needRefresh = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop caused by a showing dialog leaves needRefresh false, so returning from that
        // dialog does not replay the script.
        if (!DialogBuilder.isShowing()) {
            needRefresh = true;
        }
    }

    /**
     * Holds the value returned by JsClickHandler for the last generic click.
     */
    private int jsResult;

    @Override
    public void onJSClick(final JSClick jsc) {
        try {
            // One SearchResultItem is reused and overwritten on each click. Its image list holds
            // just the click's single image.
            if (searchItem == null) {
                searchItem = new SearchResultItem();
            }
            searchItem.title_$eq(jsc.title());
            searchItem.keyword_$eq(jsc.keyword());
            searchItem.srpId_$eq(jsc.srpId());
            searchItem.md5_$eq(jsc.md5());
            searchItem.url_$eq(jsc.url());
            ArrayList<String> list = new ArrayList<String>();
            list.add(jsc.image());
            searchItem.image_$eq(new ArrayList<String>(list));
            searchItem.description_$eq(jsc.description());
            searchItem.callback_$eq(jsc.getCallback());
            // Dispatch order: the publishMsg category, then mall pay, then continue pay. Any other
            // click may first refresh the setting id, then either returns to the mall or goes to
            // the generic handler.
            if ("publishMsg".equals(jsc.getCategory())) {
                User user = UserManager.getInstance().getCurrentUser();
                boolean login = (user != null && user.userType().equals("1")) ? true : false;
                if (!login) {
                    WebLauncher.openLogin(getContext());
                } else {
                    // Request 10005 marks the publish. Only a successful response opens the circle
                    // dialog with the click's ids and the user token; start and error are ignored.
                    PublishRequest r = new PublishRequest(10005, new HttpCallback() {

                        @Override
                        public void onHttpStart(HttpRequest request) {

                        }

                        @Override
                        public void onHttpError(HttpRequest request) {

                        }

                        @Override
                        public void onHttpResponse(HttpRequest request) {
                            CircleDialogs.show(getContext(), null, jsc.getId(), jsc.getSrp_id(), 1, UserManager.getInstance().getToken(), "");
                        }
                    });
                    r.setParams(UserManager.getInstance().getUserId(), jsc.getId(), "");
                    RequestManager.getInstance().execute(r);
                }
            } else if (jsc.isMallPay()) {
                User user = UserManager.getInstance().getCurrentUser();
                boolean login = (user != null && user.userType().equals("1")) ? true : false;
                if (login) {
                    WebLauncher.openPayPage(context, jsc, true, true);
                } else {
                    WebLauncher.openLogin(getActivity());
                }
            } else if (jsc.isContinuePay()) {
                // Posted so the WebView load happens on the view's UI thread, whichever thread
                // delivered the click.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the cached order-list address, falling back to the built-in default
                        // when nothing is cached.
                        String mallurl = OrderCacheUtils.getInstance().getString("", "http://shop.example/orderlists.php");
                        webView.loadUrl(mallurl);
                    }
                });
            } else {
                if ("GET_SETTING_ID".equals(jsc.getCategory())) {
                    // Not exclusive: a GET_SETTING_ID click also goes on to the return-mall check
                    // or the generic handler below.
                    RequestManager.getInstance().request(100, UserManager.getInstance().getUserId(), this);
                }
                if (jsc.isReturnMall()) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String mallurl = OrderCacheUtils.getInstance().getString("", "http://shop.example/orderlists.php");
                            // Prefers the address cached under "YDYPT_RETURN_MAIL", and falls back
                            // to the order-list address.
                            String returnMallUrl = OrderCacheUtils.getInstance().getString("YDYPT_RETURN_MAIL", mallurl);
                            webView.loadUrl(returnMallUrl);
                        }
                    });
                } else {

                    jsResult = JsClickHandler.handle(getActivity(), jsc, searchItem);
                }
            }
        } catch (Exception e) {
            // Any exception while filling the item or dispatching is logged and swallowed, so one
            // malformed click cannot crash the tab.
            e.printStackTrace();
        }
    }

    private SearchResultItem searchItem;

    @Override
    public void onHttpResponse(HttpRequest request) {
        // The base class handles the response first; only request ids 100 and 250004 get extra
        // handling here.
        super.onHttpResponse(request);
        switch (request.getRequestId()) {
            case 100:
                // Stores the id of each "reader" and "setting" entry, so a repeated category keeps
                // the last one, and then caches the raw JSON. A parse failure is logged and leaves
                // every cache key unchanged.
                JsonObject result = ((HttpResponse) request.getResponse()).body;
                String json = result.toString();
                try {
                    MineBean bean = new Gson().fromJson(json, MineBean.class);
                    List<MineBean.MineInfo> mines = bean.getMineInfo();
                    for (MineBean.MineInfo mineInfo : mines) {
                        String category = mineInfo.getCategory();
                        if ("reader".equals(category)) {
                            OrderCacheUtils.getInstance().putString("READER_ID", mineInfo.getId());
                        } else if ("setting".equals(category)) {
                            OrderCacheUtils.getInstance().putString("SETTING_ID", mineInfo.getId());
                        } else {
                            continue;
                        }
                    }
                    OrderCacheUtils.getInstance().putString("MINE_JSON", json);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case 250004: {
                JsonObject response = ((HttpResponse) request.getResponse()).body;
                // Code "0" shows the server's message. Any other code stores the click's redirect
                // address and opens the payment page with the payment options the reply reports. A
                // missing or non-boolean flag throws inside the try, and its message is shown
                // instead.
                String code = response.get("code").getAsString();
                if (code.equals("0")) {
                    Toast.makeText(getActivity(), response.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    String returnMallUrl = clickData.redirecturl;
                    OrderCacheUtils.getInstance().putString("", returnMallUrl);
                    JsonObject data = response;
                    try {
                        // 支付宝
                        boolean hasAliPay = data.get("aliPayInfo").getAsBoolean();
                        // 微信
                        boolean hasWeiXin = data.get("wxPayInfo").getAsBoolean();
                        // When neither payment option is available, a notice is shown and no
                        // payment page is opened.
                        if (!hasAliPay && !hasWeiXin) {
                            Toast.makeText(getActivity(), "商城暂不支持支付", Toast.LENGTH_SHORT).show();
                        } else {
                            WebLauncher.openPayPage(getActivity(), clickData, hasWeiXin, hasAliPay);
                        }
                    } catch (Exception e) {
                        Log.e("PAY_GET", "" + e.getMessage());
                        Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Adds nothing to the base-class error handling.
        super.onHttpError(request);
    }

}
