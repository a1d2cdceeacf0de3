package com.veldania.priritor.live.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Content uris for the app's photo files (through the FileProvider "<package>.fileprovider",
 * paths in res/xml/live_file_paths.xml), and the time left until a start.
 */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, String path) {
        // The authority has to match the provider declared in the manifest. A path outside the
        // provider's configured paths throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public static Uri getUriForPath(Context context, String path) {
        return getUriForFile(context, path);
    }

    /**
     * Milliseconds from now until begin, never below 0; the last value is kept under key in the
     * preferences "live_countdown".
     */
    public static long getRemainingMillis(Context context, long begin, long now, String key) {
        // Clamped so a start already past reads 0: begin 10,000 and now 4,000 give 6,000; begin
        // 3,000 gives 0.
        long remaining = Math.max(0, begin - now);
        // Written on every call; apply saves in the background without blocking the caller.
        context.getSharedPreferences("live_countdown", Context.MODE_PRIVATE).edit().putLong(key, remaining).apply();
        return remaining;
    }
}
