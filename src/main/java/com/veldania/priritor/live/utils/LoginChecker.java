package com.veldania.priritor.live.utils;

import android.content.Context;

import http.RequestManager;

/**
 * The network check that the live screens and lists make before they load or act: every name
 * here asks whether the device is online now.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isNetworkConnected(Context context) {
        return context != null && RequestManager.isNetworkAvailable(context);
    }

    public static boolean check(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isLoggedIn(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isLogin(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isLoginValid(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
