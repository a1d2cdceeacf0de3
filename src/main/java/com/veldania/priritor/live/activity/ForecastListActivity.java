package com.veldania.priritor.live.activity;

import android.content.Context;

/** Lives that are announced and yet to start (LiveListActivity). */
public class ForecastListActivity extends LiveListActivity {

    public static void invoke(Context context) {
        start(context, ForecastListActivity.class, "直播预告", "live/forecast_list.groovy", null, false);
    }
}
