package com.veldania.priritor.live.activity;

import android.content.Context;

import java.util.HashMap;

/**
 * The host's side of a meeting live: starts the meeting on the backend and shows what it
 * broadcasts (LivePlayActivity); the camera push itself is the device's.
 */
public class LiveMeetingPushActivity extends LivePlayActivity {

    public static void invoke(Context context, int foreshowId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("foreshowId", String.valueOf(foreshowId));
        start(context, LiveMeetingPushActivity.class, "live/meeting_push.groovy", params, "", "我的会场直播");
    }
}
