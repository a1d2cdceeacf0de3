package com.veldania.priritor.live.activity;

import android.content.Context;

import java.util.HashMap;

/** A forecast that has started: goes straight into its live (LivePlayActivity). */
public class LiveSkipActivity extends LivePlayActivity {

    public static void invoke(Context context, String foreshowId, String liveThumb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("foreshowId", foreshowId);
        // Title and subtitle are empty, and liveThumb is not passed on.
        start(context, LiveSkipActivity.class, "live/foreshow_play.groovy", params, "", "");
    }
}
