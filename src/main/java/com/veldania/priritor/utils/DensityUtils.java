package com.veldania.priritor.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * dp to pixels on this screen (callers name it dip2px, dipToPx, dpToPx and dp2px), the screen's
 * width, and what requests send about the device.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 10 dp is 15 px
        // and 1 dp is 2 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** dp to pixels at the device's display density (for callers without a context). */
    public static int dpToPx(float dp) {
        // Same rounding as dip2px, but with the system resources' density.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The device's Android id, the identifier that requests send as imei and device id. */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes empty text, so requests never carry null.
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return getImei(context);
    }

    public static String getModelType() {
        return Build.MODEL;
    }

    public static String getDeviceInfo(Context context) {
        // context isn't used. The text is the maker, the model, "Android" and the release,
        // separated by spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
