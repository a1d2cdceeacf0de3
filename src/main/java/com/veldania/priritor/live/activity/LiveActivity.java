package com.veldania.priritor.live.activity;

import android.content.Context;

import java.util.HashMap;

/** A live room, watched or hosted: plays the room's stream (LivePlayActivity). */
public class LiveActivity extends LivePlayActivity {

    /**
     * from: where it was opened from (0 a list, 1 the publish screen); isHost: the user hosts it;
     * cameraMode: the host's camera (0 back, 1 front).
     */
    public static void invoke(Context context, int from, boolean isHost, String hostId, String hostName,
            String hostImage, int roomId, int watchCount, String shortUrl, String title, String liveId,
            int cameraMode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("liveId", liveId == null ? "" : liveId);
        params.put("hostId", hostId == null ? "" : hostId);
        params.put("isHost", isHost ? "1" : "0");
        String info = (isHost ? "我的直播" : hostName) + " · " + watchCount + "参与";
        start(context, LiveActivity.class, "live/room_play.groovy", params, title, info);
    }
}
