package com.alibaba.sdk.android.oss.common;

import android.util.Log;

/** Replacement of the OSS SDK's log helper (OSS upload replacement of this project): writes a client error to the device log. */
public final class OSSLog {

    private OSSLog() {
    }

    public static void logThrowable(Throwable error) {
        Log.w("OSS", error.getMessage(), error);
    }
}
