/*
 * Saves and reads one integer under the key "wxstate" in a private preferences file of the same
 * name; a read before any save returns 0.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.priritor.MainApplication;

/**
 * 微信状态
 */
public final class WxStatePrefs {
    public static void saveWxState(int wxstate) {
        SharedPreferences preferences = MainApplication.getInstance()
                .getSharedPreferences("wxstate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("wxstate", wxstate);
        // commit writes synchronously, so the value is stored when the method returns.
        editor.commit();
    }

    public static int getWxState() {
        SharedPreferences preferences = MainApplication.getInstance()
                .getSharedPreferences("wxstate", Context.MODE_PRIVATE);
        return preferences.getInt("wxstate", 0);
    }
}
