package com.veldania.priritor.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the live screens' events (a live started without sharing, a forecast opened from a
 * series, a series followed) in the preferences "live_events", one counter per event.
 */
public final class LiveShareHelper {
    private static final String PREFS = "live_events";

    private LiveShareHelper() {
    }

    public static void share(Context context) {
        // Despite the method's name, this only counts the "publish_no_share" event.
        track(context, "publish_no_share");
    }

    public static void trackForecastClick(Context context) {
        track(context, "forecast_click");
    }

    public static void trackFocus(Context context, String seriesId) {
        // Counts both the total of follows and a separate counter per series.
        track(context, "series_focus");
        track(context, "series_focus_" + seriesId);
    }

    public static int getCount(Context context, String event) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(event, 0);
    }

    private static void track(Context context, String event) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The read and the increment are not atomic; two calls racing on one event may count once.
        prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
        SxbLog.info("LiveEvent", event);
    }
}
