package com.veldania.priritor.live.activity;

import android.content.Context;

import java.util.HashMap;

/** The lives that the people a user follows are in (LiveListActivity). */
public class LiveFanceActivity extends LiveListActivity {

    public static void invoke(Context context, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        start(context, LiveFanceActivity.class, "围观", "live/fance_list.groovy", params, false);
    }
}
