/*
 * Keeps one shared list of Activity instances in the order they were pushed, and treats the last
 * element as the top. getInstance must run before push, finishActivitiesExceptMain or
 * exitApplication, because that call creates the list. The static methods all work on that one
 * list, not on the instance. finishActivitiesExceptMain and exitApplication finish tracked
 * activities and drop them from the list, while clearAll only forgets them.
 */
package com.veldania.priritor.utils;

import android.app.Activity;

import com.priritor.special.activity.MainAppCompatActivity;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activity.MainActivity;

import network.NetworkStateUtils;

import java.util.Iterator;
import java.util.LinkedList;

public final class ActivityStack {

    /**
     * Stays null until the first getInstance call; before that, push, finishActivitiesExceptMain
     * and exitApplication would throw on it.
     */
    public static LinkedList<Activity> activities;
    private static ActivityStack instance = null;

    private ActivityStack() {
    }

    /**
     * 取Activity堆栈缓存的单例实例
     *
     * @return
     */
    public static synchronized ActivityStack getInstance() {
        // The lazy creation is synchronized, and the list is made together with the instance, so
        // both exist after the first call.
        if (instance == null) {
            instance = new ActivityStack();
            activities = new LinkedList<Activity>();
        }
        return instance;
    }

    /**
     * 进栈
     *
     * @param activity
     */
    public static void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 出栈
     *
     * @param activity
     */
    public static void remove(Activity activity) {
        // Only an activity that is already finishing is dropped; one that is still running stays
        // tracked. Entries match by reference, not by equals.
        if (activity.isFinishing()) {
            for (int i = 0; i < activities.size(); i++) {
                if (activity == activities.get(i)) {
                    activities.remove(i);
                }
            }
        }
    }

    /**
     * 获取栈顶的Activity
     *
     * @return
     */
    public static Activity getTopActivity() {
        // The top is the most recently pushed entry. On an empty list, get(-1) throws instead of
        // returning null.
        return activities != null ? activities
                .get(activities.size() - 1) : null;
    }

    /**
     * 结束除首页和专题首页外的Activity 切换用户使用
     */
    public static void finishActivitiesExceptMain() {
        // Removes finished activities from the list; activities kept open stay tracked.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // 判断activity是否被销毁掉
            if (!activity.isFinishing()) {
                // A running activity is finished only while the network check passes and it is
                // neither MainActivity nor MainAppCompatActivity; otherwise it stays open and in
                // the list.
                if (NetworkStateUtils.isAvailable() && !(activity instanceof MainActivity) && !(activity instanceof MainAppCompatActivity)) {
                    activity.finish();
                    iterator.remove();
                }
            } else {
                // It is already finishing, so it is only taken off the list.
                iterator.remove();
            }
        }
    }

    public static void exitApplication() {
        // 取消Service
        MainApplication.getInstance().killService();
        // 退出Application
        MainApplication.getInstance().exitActivity();
        // 清楚集合
        while (activities.size() != 0) {
            // poll takes from the head, so activities are finished oldest first until the list is
            // empty.
            Activity activity = activities.poll();
            // 判断activity是否被销毁掉
            if (!activity.isFinishing())
                activity.finish();
        }
    }

    /** Forgets every activity kept, finishing none. */
    public static void clearAll() {
        if (activities != null) {
            activities.clear();
        }
    }
}
