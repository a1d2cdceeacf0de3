package com.veldania.priritor.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.utils.DensityUtils;

/** Values about the app and the device that requests and web pages send. */
public final class NetConstants {

    /** The client type that requests and web pages send. */
    public static final String TYPE = "Android";
    public static final String type = TYPE;
    public static final String clientType = TYPE;
    /** The version of the backend's API that the app speaks. */
    public static final String API_VERSION = "5.6.5";
    /**
     * Read once, when the class is loaded.
     */
    public static final String systemVersion = Build.VERSION.RELEASE;

    /** The app's name, set when the app starts. */
    public static String appName = "";

    private NetConstants() {
    }

    public static String getVersionName() {
        try {
            // getInstance may be null before the application object exists; the
            // NullPointerException catch below covers that.
            Context app = MainApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    public static String getVersion() {
        return getVersionName();
    }

    /** The app's version code, sent as pfvc. */
    public static int getPfvc() {
        try {
            // Unlike getVersionName, this catches only NameNotFoundException, so a null
            // application instance throws here.
            Context app = MainApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getApiVersion() {
        return API_VERSION;
    }

    public static int getScreenWidth() {
        // widthPixels follows the current orientation, so the value changes when the screen
        // rotates.
        return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getImei() {
        return DensityUtils.getImei(MainApplication.getInstance());
    }

    /** The store the app was installed from: the manifest's "channel" meta-data, if any. */
    public static String getChannel(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf is used because Android stores a numeric meta-data value as a number,
            // so a channel of 1001 gives "1001".
            return meta == null || meta.get("channel") == null ? "" : String.valueOf(meta.get("channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The text size of web pages, from the display's font scale: 1 small, 2 normal, 3 large. */
    public static int getFontSize() {
        float scale = MainApplication.getInstance().getResources().getConfiguration().fontScale;
        // For example, a scale of 0.85 gives 1, 1.0 and 1.15 give 2, and 1.3 gives 3.
        return scale < 1f ? 1 : scale > 1.15f ? 3 : 2;
    }

    /** The query part that every web page of the app gets: version, api version, device. */
    public static String getCommonParams() {
        // The text starts with "&", so it goes after a url that already has a query, as in
        // "&version=<name>&v=5.6.5&imei=<imei>". The values are not URL-encoded.
        return "&version=" + getVersionName() + "&v=" + API_VERSION + "&imei=" + getImei();
    }

    public static String getParams() {
        return getCommonParams();
    }
}
