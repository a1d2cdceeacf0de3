package com.priritor.special.activity.BaseAppCompat;

import android.app.Activity;

/** Status bar helpers for the screens that draw below the status bar. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** The status bar's height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        // Looked up by name, because no public framework constant holds this dimension.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, hence the 0 fallback.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
