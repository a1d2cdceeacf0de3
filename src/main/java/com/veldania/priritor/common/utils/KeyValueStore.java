/*
 * Stores strings, booleans and longs in one private SharedPreferences file named key_value_store.
 * Each key is prefixed with the caller's uid, so the same key holds a separate value for each
 * user. Every call fetches the preferences from the application instance. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.veldania.priritor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.priritor.MainApplication;

/**
 * Values kept per user: each key is stored under the user's id (0 for values shared by all
 * users), in the app's SharedPreferences.
 */
public final class KeyValueStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    private static String key(long uid, String key) {
        // For example, uid 42 and key "theme" become "42_theme".
        return uid + "_" + key;
    }

    public String getString(long uid, String key, String defValue) {
        return prefs().getString(key(uid, key), defValue);
    }

    public void putString(long uid, String key, String value) {
        prefs().edit().putString(key(uid, key), value).apply();
    }

    /**
     * get and put are aliases of getString and putString, so both pairs read and write the same
     * entries.
     */
    public String get(long uid, String key, String defValue) {
        return getString(uid, key, defValue);
    }

    public void put(long uid, String key, String value) {
        putString(uid, key, value);
    }

    public boolean getBoolean(long uid, String key, boolean defValue) {
        return prefs().getBoolean(key(uid, key), defValue);
    }

    public void putBoolean(long uid, String key, boolean value) {
        prefs().edit().putBoolean(key(uid, key), value).apply();
    }

    public long getLong(long uid, String key, long defValue) {
        return prefs().getLong(key(uid, key), defValue);
    }

    public void putLong(long uid, String key, long value) {
        prefs().edit().putLong(key(uid, key), value).apply();
    }
}
