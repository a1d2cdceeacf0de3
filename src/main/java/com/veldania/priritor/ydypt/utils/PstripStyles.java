package com.veldania.priritor.ydypt.utils;

import android.view.View;

/** The app's title bar look. */
public final class PstripStyles {

    public static final int TITLE_BAR_COLOR = 0xFF2D8CF0;

    private PstripStyles() {
    }

    /** Gives a title bar the app's colour; a missing view is left alone. */
    public static void applyStyle(View titleBar) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(TITLE_BAR_COLOR);
        }
    }
}
