/*
 * Small screen, file and JSON helpers. The one shared state is refreshTimes, a process-wide map
 * from a list's key to its last refresh time, guarded by the class lock. A screen asks needRefresh
 * before loading, calls saveRefreshTime after a load, and onUserChanged clears the whole map so
 * every list loads again. The map lives only in memory, so a new process starts with every list
 * due.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.priritor.MainApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screen sizes, picked files, JSON fields with defaults, times, and when a list was last
 * refreshed (a list is due again after REFRESH_INTERVAL, or once the user changed).
 */
public final class ScreenUtils {

    /**
     * Ten minutes in milliseconds, 600000.
     */
    static final long REFRESH_INTERVAL = 10 * 60 * 1000L;
    private static final Map<String, Long> refreshTimes = new HashMap<String, Long>();

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(MainApplication.getInstance());
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's own resources; gives 0 when the platform has no
        // such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getJsonInt(JsonObject json, String key, int defValue) {
        JsonElement value = json == null ? null : json.get(key);
        // A missing key, a null object or a JSON null gives the default. Any other value goes
        // through Gson's getAsInt, which throws for a value it can't read as a number.
        return value == null || value.isJsonNull() ? defValue : value.getAsInt();
    }

    public static boolean getJsonBoolean(JsonObject json, String key, boolean defValue) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? defValue : value.getAsBoolean();
    }

    /** The file path behind a picked or captured image's uri. */
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path. Any other uri is asked of the content resolver for
        // the image's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // Falls back to the uri's own path when the query finds no row; the finally closes the
            // cursor on every return.
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static String getPicPathFromUri(Uri uri, Context context) {
        return getPathFromUri(uri, context);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one installed activity can take the intent, so a screen can check
        // before starting it.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isSdCardAvailable();
    }

    /** The time in milliseconds, or -1 when the text doesn't match the pattern. */
    public static long parseTime(String time, String pattern) {
        try {
            // Locale.CHINA fixes how names of months and days are read. A null time or pattern
            // throws NullPointerException, which gives -1 as a mismatch does.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static synchronized boolean needRefresh(String key) {
        Long last = refreshTimes.get(key);
        // Example: saved at time t, a call at t + 599999 gives false and one at t + 600000 gives
        // true. A key never saved gives true.
        return last == null || System.currentTimeMillis() - last >= REFRESH_INTERVAL;
    }

    public static synchronized void saveRefreshTime(String key) {
        refreshTimes.put(key, System.currentTimeMillis());
    }

    public static synchronized void resetRefreshTimes() {
        refreshTimes.clear();
    }

    /** Another user signed in or out: every list is due again. */
    public static void onUserChanged() {
        // Clearing the map makes needRefresh true for each key until that list saves a new time.
        resetRefreshTimes();
    }

    /** The key under which a user's cached home data is kept. */
    public static String toCacheKey(String userName) {
        // Every name that StringUtils counts as empty maps to the single key "guest", so
        // signed-out data shares one entry.
        return StringUtils.isEmpty(userName) ? "guest" : userName;
    }
}
