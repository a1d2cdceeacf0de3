/*
 * Colours the status bar only from Lollipop on, by clearing the translucent flag and letting the
 * window draw the bar backgrounds; below Lollipop, or with no activity, nothing changes. The
 * height comes from ScreenUtils.
 */
package com.veldania.priritor.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.veldania.priritor.utils.ScreenUtils;

/** The status bar of a screen: its colour (Lollipop and later) and its height. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // With the translucent flag set, or without the draw flag, setStatusBarColor has no
        // visible effect, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
