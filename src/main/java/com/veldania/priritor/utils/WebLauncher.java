package com.veldania.priritor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;

import java.util.Map;

/**
 * Opens the app's pages: a web page in WebSrcViewActivity (with its params added to the url),
 * and the login screen. The callers name the same jobs with several words; each leads to
 * openWeb or toLogin.
 */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static boolean isLogin() {
        return UserManager.getInstance().getUser() != null;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Opens the login screen; with onlyLogin it returns to the caller once signed in. */
    public static void toLogin(Context context, boolean onlyLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("Only_Login", onlyLogin);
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

    /** The url with the params added to its query. */
    static String withParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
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
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWeb(Context context, String url, String pageType, Map<String, String> params) {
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
}
