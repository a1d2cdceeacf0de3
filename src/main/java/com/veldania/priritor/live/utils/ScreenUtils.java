package com.veldania.priritor.live.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/** Screen size and the camera preview size that fits it best. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static Point getScreenSize(Context context, Point out) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(out);
        return out;
    }

    /**
     * Of the preview sizes (landscape, width > height), the one whose aspect is closest to the
     * screen's in landscape; of equal aspects, the larger.
     */
    public static Camera.Size getOptimalSize(Context context, List<Camera.Size> sizes) {
        Point screen = getScreenSize(context, new Point());
        // Width and height are put in landscape order to match the preview sizes. The max(1, ...)
        // avoids a division by zero. A 1920x1080 screen gives 1.778.
        double target = (double) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        // An empty list returns null.
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - target);
            // Aspects within 0.001 of each other count as equal; then the wider size wins.
            // Otherwise a size must be better by more than 0.001 to replace the current best.
            if (best == null || diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
