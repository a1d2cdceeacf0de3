package com.veldania.priritor.ydypt.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The app's title bar look. */
public final class PstripStyles {

    /**
     * The top byte 0xFF makes the colour fully opaque.
     */
    public static final int TITLE_BAR_COLOR = 0xFF2D8CF0;

    private PstripStyles() {
    }

    /** Gives a title bar the app's colour; a missing view is left alone. */
    public static void applyStyle(View titleBar) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(TITLE_BAR_COLOR);
        }
    }

    /** Set for the flavour whose tab bar keeps its own background. */
    public static boolean isYdypt;

    /**
     * This and each of the setters below only call applyStyle, so changing applyStyle changes all
     * of them.
     */
    public static void styleTitleBar(View titleBar) {
        applyStyle(titleBar);
    }

    public static void setTitleBar(View titleBar) {
        applyStyle(titleBar);
    }

    public static void setTitleBarStyle(View titleBar) {
        applyStyle(titleBar);
    }

    public static void applyTitleBarStyle(View titleBar) {
        applyStyle(titleBar);
    }

    public static void styleBottomBar(View bottomBar) {
        applyStyle(bottomBar);
    }

    /** Title text on the title bar's colour: white; a view that is not a text is left alone. */
    public static void styleTitleText(View title) {
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(Color.WHITE);
        }
    }

    /**
     * Like the ones below, this only calls styleTitleText.
     */
    public static void styleTitle(View title) {
        styleTitleText(title);
    }

    public static void setTitle(View title) {
        styleTitleText(title);
    }

    public static void setTitleStyle(View title) {
        styleTitleText(title);
    }

    public static void setTitleTextStyle(View title) {
        styleTitleText(title);
    }

    public static void applyTitleStyle(View title) {
        styleTitleText(title);
    }

    public static void applyTitleTextStyle(View title) {
        styleTitleText(title);
    }

    /** Makes a bar that sits under a see-through status bar taller by the status bar's height. */
    public static void fitStatusBar(View bar) {
        if (bar == null) {
            return;
        }
        Resources res = bar.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimension, the height is 0 and the bar stays as it is.
        int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Only a fixed height grows; match_parent (-1), wrap_content (-2) and 0 are left alone,
        // and the padding below makes room in every case.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            bar.setLayoutParams(params);
        }
        // This builds on the current padding and height, so a second call adds the status bar's
        // height again.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusBarHeight, bar.getPaddingRight(), bar.getPaddingBottom());
    }

    /** The typeface style of the tab strip's titles. */
    public static int getTabStyle() {
        return Typeface.NORMAL;
    }
}
