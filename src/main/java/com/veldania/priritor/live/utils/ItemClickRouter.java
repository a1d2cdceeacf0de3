package com.veldania.priritor.live.utils;

import android.content.Context;

import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.model.BaseDelegatedMod;

/** Opens what a tapped live list item names (a room, forecast, replay, series or meeting). */
public final class ItemClickRouter {

    private ItemClickRouter() {
    }

    public static void route(Context context, BaseDelegatedMod item) {
        // A null item is ignored, so a tap on an empty row does nothing.
        if (item != null) {
            LiveManager.getInstance().openLiveItem(context, item);
        }
    }
}
