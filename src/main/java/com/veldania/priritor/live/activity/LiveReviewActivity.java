package com.veldania.priritor.live.activity;

import android.content.Context;

/** Finished lives that can be replayed (LiveListActivity). */
public class LiveReviewActivity extends LiveListActivity {

    public static void invoke(Context context) {
        // null means no extra params, and false means no search box, unlike LiveSearchActivity.
        start(context, LiveReviewActivity.class, "精彩回顾", "live/review_list.groovy", null, false);
    }
}
