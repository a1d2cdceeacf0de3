package com.veldania.priritor.utils;

import android.os.SystemClock;

/** Tells a second tap that comes too soon after the last one, so that it can be ignored. */
public final class ClickGuard {

    static final long MIN_INTERVAL = 800;
    /**
     * Shared app-wide: a tap anywhere counts as the last one for every caller.
     */
    private static long lastClickTime;

    private ClickGuard() {
    }

    /** True when the last tap was less than MIN_INTERVAL ago; the tap counts as the last one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The very first tap (lastClickTime still 0) is never fast. Every call, fast or not,
        // resets the time.
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
