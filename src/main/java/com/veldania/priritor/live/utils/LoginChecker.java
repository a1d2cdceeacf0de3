package com.veldania.priritor.live.utils;

import android.content.Context;

import com.veldania.priritor.utils.UserManager;

import http.RequestManager;

/**
 * The checks that the live screens and lists make before they load or act: isLoggedIn, isLogin
 * and isLoginValid ask whether a user is signed in; the other names whether the device is online.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context counts as offline, never as an exception.
        return context != null && RequestManager.isNetworkAvailable(context);
    }

    public static boolean check(Context context) {
        // check, isAvailable, isConnected and isNetworkAvailable all answer exactly what
        // isNetworkConnected does.
        return isNetworkConnected(context);
    }

    public static boolean isLoggedIn(Context context) {
        // The context is ignored; only whether UserManager holds a user counts.
        return UserManager.getInstance().getUser() != null;
    }

    public static boolean isAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isLoginValid(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
