package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics, which can't be had here: events are recorded nowhere. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Nothing is recorded or sent here, unlike Umeng, which records the event for its analytics.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
