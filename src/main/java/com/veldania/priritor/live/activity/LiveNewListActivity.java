package com.veldania.priritor.live.activity;

import android.content.Context;

/** The newest lives (LiveListActivity). */
public class LiveNewListActivity extends LiveListActivity {

    public static void invoke(Context context) {
        start(context, LiveNewListActivity.class, "最新直播", "live/new_list.groovy", null, false);
    }
}
