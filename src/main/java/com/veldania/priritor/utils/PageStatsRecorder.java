package com.veldania.priritor.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Notes each web page the app shows in the app's log, and names a screen's page for the page's
 * own script (getPageId, the screen's class name).
 */
public final class PageStatsRecorder {

    private PageStatsRecorder() {
    }

    public static void recordPage(Context context, String url) {
        // A null context logs an empty screen name before the url.
        Logger.log("PageStats", (context == null ? "" : context.getClass().getSimpleName()) + " " + url);
    }

    public static void record(Context context, String url) {
        recordPage(context, url);
    }

    public static String getPageId(Activity activity) {
        // Uses the simple class name, so screens of the same name in different packages share an
        // id.
        return activity.getClass().getSimpleName();
    }
}
