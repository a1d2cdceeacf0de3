package com.veldania.priritor.live.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard for the live inputs, and the channel that the app was published through. */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens without an input service or a view, so a null view is accepted.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInput(View view) {
        // The view is made focusable and focused first, because the keyboard only opens for the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The manifest's meta-data "CHANNEL", or "" when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data may be absent altogether, or may lack the key.
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            // toString because a numeric meta-data value is read as a number, not a String; 123
            // becomes "123".
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Only reachable when the app's own package is not found; the result is then "" as
            // well.
            return "";
        }
    }
}
