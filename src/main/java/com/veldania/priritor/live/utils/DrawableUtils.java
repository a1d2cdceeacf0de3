package com.veldania.priritor.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.veldania.priritor.live.R;

/**
 * The live screens' colours (theme, disabled, main, background) and the drawables built from
 * them: (fill, border, corner radius in px) backgrounds and pressed/selected image selectors.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static int getThemeColor(Context context) {
        // Both getThemeColor and getMainColor read the same colour resource.
        return context.getResources().getColor(R.color.colorTheme);
    }

    public static int getMainColor(Context context) {
        return context.getResources().getColor(R.color.colorTheme);
    }

    public static int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.colorThemeActive);
    }

    public static int getDisabledColor(Context context) {
        // The string resource must be a colour that Color.parseColor accepts, such as "#RRGGBB";
        // anything else throws IllegalArgumentException.
        return Color.parseColor(context.getString(R.string.disable_color));
    }

    /** A rectangle filled with fill, a 1px line in border, corners of radius px. */
    public static GradientDrawable createBackground(int fill, int border, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        // The border is always 1 px, whatever the screen density.
        d.setStroke(1, border);
        // radius is in px; pass a dp value converted first.
        d.setCornerRadius(radius);
        return d;
    }

    public static GradientDrawable createShapeDrawable(int fill, int border, int radius) {
        // createShapeDrawable, createRoundedBackground and createButtonBackground all build
        // exactly what createBackground does.
        return createBackground(fill, border, radius);
    }

    public static GradientDrawable createRoundedBackground(int fill, int border, int radius) {
        return createBackground(fill, border, radius);
    }

    public static GradientDrawable createButtonBackground(int fill, int border, int radius) {
        return createBackground(fill, border, radius);
    }

    /** A left-to-right gradient from start to end with corners of radius px. */
    public static GradientDrawable createGradient(int start, int end, int radius) {
        // The colours run from the left edge (start) to the right edge (end).
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        d.setCornerRadius(radius);
        return d;
    }

    /** normal, or pressed while the button is pressed. */
    public static void setImageButtonSelector(Context context, ImageButton button, int normal, int pressed) {
        button.setImageDrawable(selector(context, normal, pressed, android.R.attr.state_pressed));
    }

    /** normal, or selected while the view is selected. */
    public static void setImageSelector(Context context, ImageView view, int normal, int selected) {
        view.setImageDrawable(selector(context, normal, selected, android.R.attr.state_selected));
    }

    private static Drawable selector(Context context, int normal, int active, int state) {
        StateListDrawable d = new StateListDrawable();
        // The state entry has to be added before the empty one. A StateListDrawable uses the first
        // entry that matches, and an empty state set matches every state, so in the other order
        // active would never show.
        d.addState(new int[]{state}, context.getResources().getDrawable(active));
        d.addState(new int[]{}, context.getResources().getDrawable(normal));
        return d;
    }
}
