package com.veldania.priritor.live.activity;

import android.content.Context;

import java.util.HashMap;

/** The lives of one community (srpId), titled with its keyword (LiveListActivity). */
public class CommunityListActivity extends LiveListActivity {

    public static void invoke(Context context, String srpId, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("srpId", srpId == null ? "" : srpId);
        params.put("keyword", keyword == null ? "" : keyword);
        start(context, CommunityListActivity.class, keyword, "live/community_list.groovy", params, false);
    }
}
