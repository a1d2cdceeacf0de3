/*
 * The app's key-value store. All statics share one SharedPreferences file named "order_cache".
 * Every accessor goes through prefs(), which opens the file on first use if init() hasn't run, so
 * callers need no set-up step first. Writes use apply(), which updates the in-memory values at
 * once and saves to disk in the background. The get, put and getValue methods hand on to the typed
 * getters and setters.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.priritor.MainApplication;

/**
 * The app's key-value settings (location, user, flags), kept in SharedPreferences. Callers use
 * the statics directly or through getInstance().
 */
public final class OrderCacheUtils {

    private static final OrderCacheUtils INSTANCE = new OrderCacheUtils();
    /**
     * Set only by init(). getInstance() returns an object with no state of its own, so its
     * instance methods read this same static store.
     */
    private static SharedPreferences preferences;

    private OrderCacheUtils() {
    }

    public static OrderCacheUtils getInstance() {
        return INSTANCE;
    }

    public static void init() {
        preferences = MainApplication.getInstance().getSharedPreferences("order_cache", Context.MODE_PRIVATE);
    }

    /**
     * Opens the file lazily, so a static getter called before init() still works.
     */
    private static SharedPreferences prefs() {
        if (preferences == null) {
            init();
        }
        return preferences;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /**
     * Overloads are chosen by the type of the default. get("k", false) reads a boolean; get("k",
     * "") reads a string.
     */
    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Whether the user chose to read offline (the "offline_mode" setting). */
    public boolean isOffline(Context context) {
        return getBoolean("offline_mode", false);
    }

    public static String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * After removal, every getter returns the default it is given for this key.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
