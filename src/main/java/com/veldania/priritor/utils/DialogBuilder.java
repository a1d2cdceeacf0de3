package com.veldania.priritor.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.veldania.priritor.MainApplication;

import java.util.List;

/**
 * Whether the app is in the foreground, which the web tabs ask when they stop: a tab that
 * stops while the app stays in front (another screen of the app opened) reloads when it
 * shows again. isShowing and isRunningForeground are the same check; AppStatusUtils and
 * ForegroundChecker callers use it too.
 */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    public static boolean isRunningForeground() {
        Context context = MainApplication.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // No manager or no process list counts as not in front.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package counts.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts. Visible or background importance returns
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isShowing() {
        return isRunningForeground();
    }
}
