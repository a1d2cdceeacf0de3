package com.veldania.priritor.live.activity;

import android.content.Context;

import java.util.HashMap;

/** A meeting live (LivePlayActivity); a password-protected one is entered with its token. */
public class LiveMeetingActivity extends LivePlayActivity {

    public static void invoke(Context context, String foreshowId, String liveImage, String inviter) {
        invoke(context, foreshowId, liveImage, false, inviter, "");
    }

    public static void invoke(Context context, String foreshowId, String liveImage, boolean fromInternal,
            String inviter, String passwordToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("foreshowId", foreshowId);
        params.put("inviter", inviter == null ? "" : inviter);
        params.put("token", passwordToken == null ? "" : passwordToken);
        start(context, LiveMeetingActivity.class, "live/meeting_play.groovy", params, "", "");
    }
}
