package com.veldania.priritor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.QbSdk;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.module.SearchResultItem;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import java.util.ArrayList;
import java.util.Map;

import http.BaseRequest;

/**
 * Opens the app's pages: a web page in WebSrcViewActivity (with its params added to the url),
 * and the login screen. The callers name the same jobs with several words; each leads to
 * openWeb or toLogin.
 */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static boolean isLogin() {
        // Signed in means a user is held in memory or saved in the settings, since getUser reads
        // the settings when memory is empty.
        return UserManager.getInstance().getUser() != null;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Opens the login screen; with onlyLogin it returns to the caller once signed in. */
    public static void toLogin(Context context, boolean onlyLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("Only_Login", onlyLogin);
        // A context that is not an activity has no task to start a screen in, so
        // FLAG_ACTIVITY_NEW_TASK is needed or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toLogin(Context context) {
        toLogin(context, false);
    }

    public static void gotoLogin(Context context) {
        toLogin(context, false);
    }

    public static void openLogin(Context context) {
        toLogin(context, false);
    }

    public static void openLogin(Context context, boolean onlyLogin) {
        toLogin(context, onlyLogin);
    }

    public static void openLoginPage(Context context) {
        toLogin(context);
    }

    public static void showLogin(Context context) {
        toLogin(context);
    }

    public static void startLogin(Context context) {
        toLogin(context);
    }

    /** The url with the params added to its query. */
    static String withParams(String url, Map<String, String> params) {
        // No params, or an empty map, leaves the url untouched and unparsed.
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The builder encodes each value and adds it after the url's existing parameters. A
            // key the url already holds then appears twice, and new pairs follow the map's
            // iteration order.
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** Opens a web page titled title; pageType is the page's kind, e.g. "interactWeb". */
    public static void openWeb(Context context, String title, String url, String pageType, int requestCode) {
        Intent intent = new Intent(context, WebSrcViewActivity.class);
        intent.putExtra("source_url", url);
        intent.putExtra("web_center_title", title);
        intent.putExtra("page_type", pageType);
        // Only an activity can wait for a result, and only with a code above 0. Any other case
        // just opens the page.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            // Returning here keeps the page from being started a second time below.
            return;
        }
        // The same rule as in toLogin: a context without a task needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWeb(Context context, String url, String pageType, Map<String, String> params) {
        // Opens with an empty title and without waiting for a result.
        openWeb(context, "", withParams(url, params), pageType, 0);
    }

    public static void launch(Context context, String url, String pageType, Map<String, String> params) {
        openWeb(context, url, pageType, params);
    }

    public static void open(Context context, String url, String pageType, Map<String, String> params) {
        openWeb(context, url, pageType, params);
    }

    public static void openUrl(Context context, String url, String pageType) {
        openWeb(context, "", url, pageType, 0);
    }

    public static void openWebPage(Context context, String url, String pageType) {
        openUrl(context, url, pageType);
    }

    public static void openWebAlternate(Context context, String url, String pageType, Map<String, String> params) {
        openWeb(context, url, pageType, params);
    }

    public static void openWebUrl(Context context, String title, String url, String pageType, int requestCode) {
        openWeb(context, title, url, pageType, requestCode);
    }

    public static void startWebActivity(Context context, String title, String url, String pageType, int requestCode) {
        openWeb(context, title, url, pageType, requestCode);
    }

    public static void startWebView(Context context, String url, String pageType, int requestCode) {
        openWeb(context, "", url, pageType, requestCode);
    }

    /**
     * Opens an app link (a url of a scheme other than http) in the screen that takes it; false
     * when none does.
     */
    public static boolean openLocalSchema(Context context, String url) {
        // Any scheme is handed to the system. The check below finds whether some screen takes it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without a screen to take the link, startActivity would throw ActivityNotFoundException,
        // so false is returned instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The pay page, named rather than imported, so that this class builds without it. */
    static final String PAY_PAGE = "com.veldania.priritor.ydypt.activity.SuperChainCheckPayActivity";

    /**
     * Opens the pay page for a web page's order: its name (title), order number (id), kind (type)
     * and the page to show once paid (callback), with the ways to pay that are offered.
     */
    public static void openPayPage(Context context, JSClick click, boolean isWx, boolean isAli) {
        // A class given by name is not checked at build time. A wrong name fails only when
        // startActivity runs.
        Intent intent = new Intent().setClassName(context, PAY_PAGE);
        intent.putExtra("subject", click.title());
        intent.putExtra("out_trade_no", click.getId());
        intent.putExtra("super_type", click.getType());
        intent.putExtra("callback_url", click.getCallback());
        intent.putExtra("isWx", isWx);
        intent.putExtra("isAli", isAli);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPay(Context context, JSClick click, boolean isWx, boolean isAli) {
        openPayPage(context, click, isWx, isAli);
    }

    public static void openPayment(Context context, JSClick click, boolean isWx, boolean isAli) {
        openPayPage(context, click, isWx, isAli);
    }

    public static void pay(Context context, JSClick click, boolean isWx, boolean isAli) {
        openPayPage(context, click, isWx, isAli);
    }

    /** Opens the gallery picker for up to 9 pictures less the count already chosen (result 512). */
    public static void openImagePicker(Activity activity, int chosenCount) {
        Intent intent = new Intent(activity, CircleSelImgGroupActivity.class);
        intent.putExtra("piclen", chosenCount);
        // The picked pictures come back to this activity's onActivityResult under RESULT_SELECTED.
        activity.startActivityForResult(intent, CircleSelImgGroupActivity.RESULT_SELECTED);
    }

    public static void launch(Context context, String url, String title, String pageType) {
        openWeb(context, title, url, pageType, 0);
    }

    /** Opens a detail item's own web page (its url) under its title. */
    public static void openWebDetail(Context context, DetailItem item, int requestCode) {
        // A missing title becomes empty text, and the page opens as interactWeb.
        openWeb(context, item.getTitle() == null ? "" : item.getTitle(), item.getUrl(), "interactWeb", requestCode);
    }

    /** Opens a circle's post (blog) by its id: the blog's detail page. */
    public static void openBlogDetail(Context context, DetailItem item, int requestCode) {
        // The url is joined by hand, so blogId and srpId go in unencoded. A null srpId leaves
        // "srpId=" with no value.
        String url = BaseRequest.getHost() + "detail/blog.detail.main.groovy?blogId=" + item.getBlogId()
                + "&srpId=" + (item.getSrpId() == null ? "" : item.getSrpId());
        openWeb(context, item.getTitle() == null ? "" : item.getTitle(), url, "interactWeb", requestCode);
    }

    /** Opens an interest circle's community page. */
    public static void openInterest(Activity activity, String srpId, String keyword, String interestName,
            String iconUrl, String md5) {
        InCommunityActivity.invoke(activity, srpId, keyword, interestName, iconUrl, md5, "", 0L);
    }

    /** Brings the main tab host to the front on the first of the given tabs. */
    public static void openMainTab(Context context, int[] tabIndexes) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward and closes the screens
        // above it instead of making a second one. NEW_TASK lets any context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Only the first index is sent. A null or empty array leaves the tab as it is.
        if (tabIndexes != null && tabIndexes.length > 0) {
            context.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_TAB).putExtra("tabIndex", tabIndexes[0]));
        }
    }

    public static void invokeWebWithParams(Context context, String url, String pageType, Map<String, String> params) {
        openWeb(context, url, pageType, params);
    }


    /** A channel's web page; the org alias goes along in the url as org_alias. */
    public static void invokeWeb(Context context, String url, String title, String pageType, String orgAlias,
            boolean interactive, boolean showTitle) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // A null or empty alias adds nothing.
        if (orgAlias != null && orgAlias.length() > 0) {
            builder.appendQueryParameter("org_alias", orgAlias);
        }
        openWeb(context, showTitle ? title : "", builder.build().toString(), pageType, 0);
    }

    public static void openWebPage(Activity activity, String title, String url, String pageType, int requestCode) {
        openWeb(activity, title, url, pageType, requestCode);
    }

    public static void startWebPage(Activity activity, String title, String url, String pageType, int requestCode) {
        openWeb(activity, title, url, pageType, requestCode);
    }

    /** A post's detail: its own web page when it has a url, else the blog's page by its id. */
    public static void openDetail(Context context, DetailItem item, int requestCode) {
        // An empty url counts as no url, so the blog page opens instead.
        if (item.getUrl() != null && item.getUrl().length() > 0) {
            openWebDetail(context, item, requestCode);
        } else {
            openBlogDetail(context, item, requestCode);
        }
    }

    public static void toDetail(Context context, DetailItem item, int requestCode) {
        openDetail(context, item, requestCode);
    }

    public static void launch(Context context, DetailItem item, int requestCode) {
        openDetail(context, item, requestCode);
    }

    /** The post just published, shown as its detail page. */
    public static void openPublishedPost(Activity activity, SearchResultItem item, int from, String tagId,
            String tagName, boolean published) {
        DetailItem detail = new DetailItem();
        // The blog id doubles as the detail's id. With a url, the post's own page opens; otherwise
        // the blog page by id opens.
        detail.setId(String.valueOf(item.getBlog_id()));
        detail.setBlogId(item.getBlog_id());
        detail.setSrpId(item.srpId());
        detail.setTitle(item.title());
        detail.setUrl(item.url());
        // Opened without waiting for a result.
        openDetail(activity, detail, 0);
    }

    /** Whether the user is signed in (the pages that need it open the login screen otherwise). */
    public static boolean isEnabled() {
        return isLogin();
    }

    /** The login screen, for a page that needs a signed-in user. */
    public static void launch(Context context) {
        toLogin(context);
    }

    public static void launchLogin(Context context) {
        toLogin(context);
    }

    /** The main tab host on the first of the given tabs. */
    public static void launch(Context context, int[] tabIndexes) {
        openMainTab(context, tabIndexes);
    }

    /** A web page, opened for a result when requestCode is above 0. */
    public static void openUrl(Context context, String url, String pageType, int requestCode) {
        openWeb(context, "", url, pageType, requestCode);
    }

    /** Launch code 3 is the message page (the IM tab of the main host); another opens the click's page. */
    public static void launch(Context context, JSClick click, int code) {
        // With any other code and a null click, nothing opens.
        if (code == 3) {
            openMainTab(context, new int[]{MainApplication.IM_INDEX});
        } else if (click != null) {
            openWeb(context, click.title(), click.url(), "interactWeb", 0);
        }
    }

    /** The main tab titled title (a home ball of invoke type 70 names one); false when none is. */
    public static boolean openByTitle(Context context, String title) {
        ArrayList<CloudingConfigBean.CloudingTab> tabs = MainApplication.getInstance().getTitleConfigList();
        // The first tab whose name equals title exactly wins, and its position in the list is sent
        // as the tab index. A null title never matches.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabName() != null && tabs.get(i).getTabName().equals(title)) {
                openMainTab(context, new int[]{i});
                return true;
            }
        }
        return false;
    }

    /** Readies the web engine before the first web page opens. */
    public static void prepare(Context context) {
        // The application context keeps the setup from holding an activity. No callback is given,
        // so nothing reports when the engine is ready.
        QbSdk.initX5Environment(context.getApplicationContext(), null);
    }

    /**
     * The menu of the user's own page (the main tab of type INTERACTWEBTAB shows it), or the login
     * screen when signed out.
     */
    public static void openMenu(Context context) {
        // When signed out, only the login screen opens, not the menu.
        if (!isLogin()) {
            toLogin(context);
            return;
        }
        openMainTab(context, null);
        // This tab is chosen by its type rather than by an index.
        context.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_TAB).putExtra("tabType", "INTERACTWEBTAB"));
    }

    /** Signs the user out, then opens the login screen for another account. */
    public static void switchAccount(Context context) {
        // Sign-out comes first, so the login screen opens with no user held.
        UserManager.logout(context);
        toLogin(context, false);
    }
}
