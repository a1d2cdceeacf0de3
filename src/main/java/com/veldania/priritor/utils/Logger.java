package com.veldania.priritor.utils;

import android.util.Log;

/** The app's debug log; an empty tag logs under the app's own tag. */
public final class Logger {

    static final String DEFAULT_TAG = "priritor";

    private Logger() {
    }

    public static void log(String tag, String message) {
        // String.valueOf logs a null message as "null".
        Log.d(tag == null || tag.length() == 0 ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void error(String tag, Throwable error) {
        // Logs the error's text as the message, with its stack trace.
        Log.e(tag == null || tag.length() == 0 ? DEFAULT_TAG : tag, String.valueOf(error), error);
    }
}
