package com.veldania.priritor.live.activity;

import android.content.Context;

/** Lives found by a keyword that the user types (LiveListActivity with its search box). */
public class LiveSearchActivity extends LiveListActivity {

    public static void invoke(Context context) {
        // true turns on the search box; the list stays empty until a keyword is typed.
        start(context, LiveSearchActivity.class, "搜索直播", "live/search.groovy", null, true);
    }
}
