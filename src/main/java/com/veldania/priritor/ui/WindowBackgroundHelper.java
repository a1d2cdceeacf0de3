package com.veldania.priritor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Puts an image (a blurred header, say) behind the whole screen, as its window background. */
public final class WindowBackgroundHelper {

    private WindowBackgroundHelper() {
    }

    /**
     * A null activity or drawable leaves the background unchanged.
     */
    public static void setBackground(Activity activity, Drawable drawable) {
        if (activity != null && drawable != null) {
            activity.getWindow().setBackgroundDrawable(drawable);
        }
    }

    public static void setBackground(Activity activity, Bitmap bitmap) {
        if (activity != null && bitmap != null) {
            // Wrapping with the activity's resources lets the bitmap follow the screen density.
            setBackground(activity, new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
