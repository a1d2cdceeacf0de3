package com.tuita.sdk;

import android.content.Context;

import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

/**
 * Stand-in for the IM SDK's AppInfoUtils (IM service stand-in of this project): who this app is
 * to the platform, read from the app's settings (OrderCacheUtils keys appId, appName, pfAppName,
 * orgAlias), falling back to the Android package name; the token is the signed-in
 * user's. orgAlias and lastUrl are the current community alias and web address the screens share.
 */
public final class AppInfoUtils {

    public static String orgAlias = "";
    public static String lastUrl = "";

    private AppInfoUtils() {
    }

    public static String getAppId(Context context) {
        return OrderCacheUtils.getString("appId", context.getPackageName());
    }

    public static String getAppName(Context context) {
        return OrderCacheUtils.getString("appName", getAppId(context));
    }

    public static String getPfAppName(Context context) {
        return OrderCacheUtils.getString("pfAppName", getAppName(context));
    }

    /** The app's own community alias. */
    public static String getAppOrgAlias(Context context) {
        return OrderCacheUtils.getString("orgAlias", getPfAppName(context));
    }

    /** The community in view: the one a screen set last, else the app's own. */
    public static String getOrgAlias(Context context) {
        return orgAlias != null && orgAlias.length() > 0 ? orgAlias : getAppOrgAlias(context);
    }

    public static String getOrgParams(Context context) {
        return getOrgAlias(context);
    }

    public static String getToken(Context context) {
        return UserManager.getInstance().getToken();
    }
}
