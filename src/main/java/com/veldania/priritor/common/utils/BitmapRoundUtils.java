/*
 * Makes a rounded-corner copy of a bitmap by drawing a rounded rectangle as a mask and then
 * drawing the source through it, and turns dp into pixels by handing off to DensityUtils.
 */
package com.veldania.priritor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.veldania.priritor.utils.DensityUtils;

/** Rounds a bitmap's corners; dp to pixels. */
public final class BitmapRoundUtils {

    private BitmapRoundUtils() {
    }

    /** A copy of the bitmap with its corners rounded by the given radius in pixels. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // ARGB_8888 has an alpha channel, so the cut-away corners can stay transparent whatever
        // the source bitmap's config is.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The anti-aliased rounded rectangle is the mask, and only the pixels it covers survive
        // the next draw.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the mask was drawn, taking the mask's alpha, so it
        // must be set after drawRoundRect or the mask itself would never appear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
