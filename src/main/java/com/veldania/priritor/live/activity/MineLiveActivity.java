/*
 * Opens the shared live list screen for the signed-in user's own lives. It sends their id as
 * "userId" to the mine_list script, with no search box.
 */
package com.veldania.priritor.live.activity;

import android.content.Context;

import com.veldania.priritor.live.model.MySelfInfo;

import java.util.HashMap;

/** The signed-in user's own lives (LiveListActivity). */
public class MineLiveActivity extends LiveListActivity {

    public static void invoke(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getId());
        start(context, MineLiveActivity.class, "我的直播", "live/mine_list.groovy", params, false);
    }
}
