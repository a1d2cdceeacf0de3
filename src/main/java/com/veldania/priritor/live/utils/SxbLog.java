/*
 * Every method logs under the one tag "Live" and puts the caller's tag in front of the message, so
 * a single logcat filter shows the error, info, debug and verbose lines.
 */
package com.veldania.priritor.live.utils;

import android.util.Log;

/** The live module's log, under the tag "Live". */
public final class SxbLog {
    private static final String TAG = "Live";

    private SxbLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void log(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
    }
}
