/*
 * Keeps the current Activity behind a weak reference in one process-wide instance, so other code
 * can reach it without keeping it alive once it is destroyed.
 */
package redpacket;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 保存当前 Activity 上下文
 */
public final class CurrentActivityHolder {
    private WeakReference<Activity> activityRef;

    private static CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    private CurrentActivityHolder() {

    }

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    /**
     * @return 当前 activity，未设置或已回收时为 null
     */
    public final Activity getActivity() {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        return activity;
    }

    /**
     * 设置 activity 上下文
     */
    public final void setActivity(Activity activity) {
        // Each call replaces the old reference; passing null gives a reference whose get() is
        // null.
        activityRef = new WeakReference<Activity>(activity);
    }
}
