/*
 * Opens the replay player for a finished live, passing its live and forecast ids as request
 * parameters. The title and a subtitle of host nickname and watch count go to
 * LivePlayActivity.start.
 */
package com.veldania.priritor.live.activity;

import android.content.Context;

import com.veldania.priritor.live.model.LiveReviewInfo;

import java.util.HashMap;

/** The recording of a finished live, played part after part with a seek bar (LivePlayActivity). */
public class LiveReViewPlayActivity extends LivePlayActivity {

    public static void invoke(Context context, LiveReviewInfo info) {
        HashMap<String, String> params = new HashMap<>();
        // A null id is put as "", so the map never holds a null value for either key.
        params.put("liveId", info.getLiveId() == null ? "" : info.getLiveId());
        params.put("foreshowId", info.getForeshowId() == null ? "" : info.getForeshowId());
        // With no anchor info the host part is empty. For nickname "A" and 12 watchers the
        // subtitle is "A · 12参与"; without anchor info it is "12参与".
        String host = info.getAnchorInfo() == null ? "" : info.getAnchorInfo().getNickname() + " · ";
        start(context, LiveReViewPlayActivity.class, "live/review_status.groovy", params, info.getTitle(),
                host + info.getWatchCount() + "参与");
    }
}
