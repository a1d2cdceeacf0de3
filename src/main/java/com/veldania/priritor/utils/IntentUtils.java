package com.veldania.priritor.utils;

import android.app.Activity;

import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.module.listmodule.BaseInvoke;

/**
 * Opens what a home ball names. jump(TYPE_SRP, act, keyword, srpId, image) opens the ball's
 * community page; jump(TYPE_SUBSCRIBE, act, pageId) is the "+" ball, which asks for the
 * subscription page: the city home has it on its own channel strip, so here the current screen
 * stays. invoke opens an interest ball's page.
 */
public final class IntentUtils {

    public static final int TYPE_SRP = 0;
    public static final int TYPE_SUBSCRIBE = 8;

    private IntentUtils() {
    }

    public static void jump(int type, Activity activity, String... args) {
        if (activity == null) {
            return;
        }
        // args are keyword then srpId, and invoke takes the srp id first, so they are swapped
        // here.
        if (type == TYPE_SRP && args.length >= 2) {
            InCommunityActivity.invoke(activity, args[1], args[0], "", "", "", "", 0L);
        } else {
            // TYPE_SUBSCRIBE and any other type only log, and the current screen stays.
            Logger.log("IntentUtils", "no page of type " + type + " for " + (args.length > 0 ? args[0] : ""));
        }
    }

    public static void invoke(Activity activity, BaseInvoke invoke) {
        // A null activity or invoke does nothing.
        if (activity != null && invoke != null) {
            InCommunityActivity.invoke(activity, invoke.getSrpId(), invoke.getKeyword(), "", "", "", "", 0L);
        }
    }
}
