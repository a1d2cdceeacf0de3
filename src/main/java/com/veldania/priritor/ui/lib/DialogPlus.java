/*
 * Builds a title-less dialog with a white window placed at the bottom of the screen at full width,
 * with its height set by the screen type; a tap outside closes it.
 */
package com.veldania.priritor.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** A dialog that slides in from the bottom of the screen and takes half of it, or all of it. */
public class DialogPlus extends Dialog {

    public enum ScreenType {
        HALF, FULL
    }

    public DialogPlus(Context context, View content, ScreenType type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // HALF is half the display height in pixels, for example 1920 gives 960; FULL matches
            // the parent.
            params.height = type == ScreenType.FULL ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight / 2;
            window.setAttributes(params);
        }
    }
}
