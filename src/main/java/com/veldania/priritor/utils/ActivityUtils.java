package com.veldania.priritor.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Window styles of a screen: apply lays the screen's header image under a see-through status bar. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void apply(Activity activity) {
        // The flag exists only from KitKat (API 19) on. A screen that is finishing is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !activity.isFinishing()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
