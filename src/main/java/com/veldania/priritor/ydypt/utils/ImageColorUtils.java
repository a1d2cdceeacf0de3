/*
 * Finds the colour an image mostly shows. toBitmap turns any drawable into a bitmap, drawing
 * non-bitmap ones at their intrinsic size. getColor samples that bitmap on a grid, counts the
 * mostly opaque pixels in coarse colour bins, and returns the average colour of the fullest bin,
 * or black when nothing was counted.
 */
package com.veldania.priritor.ydypt.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** The colour that an image mostly shows, for tinting the bars around it. */
public final class ImageColorUtils {

	private ImageColorUtils() {
	}

	/** The most frequent colour of the image, its pixels sampled on a grid and binned coarsely. */
	public static int getColor(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return Color.BLACK;
		}
		// The step keeps sampling to about 64 points along the longer side; for example, 1280x720
		// gives step 20 and a 64x36 sample grid.
		int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
		int[] counts = new int[4096];
		long[][] sums = new long[4096][3];
		int best = -1;
		for (int y = 0; y < bitmap.getHeight(); y += step) {
			for (int x = 0; x < bitmap.getWidth(); x += step) {
				int c = bitmap.getPixel(x, y);
				if (Color.alpha(c) < 128) {
					continue;
				}
				int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// The top four bits of each channel form a 12-bit index into 4096 bins; for
				// example, r=200, g=100, b=50 gives 12<<8 | 6<<4 | 3 = 3171.
				int bin = (r >> 4) << 8 | (g >> 4) << 4 | (b >> 4);
				counts[bin]++;
				sums[bin][0] += r;
				sums[bin][1] += g;
				sums[bin][2] += b;
				// The comparison is strict, so on a tie the bin that reached that count first
				// stays the best.
				if (best < 0 || counts[bin] > counts[best]) {
					best = bin;
				}
			}
		}
		if (best < 0) {
			return Color.BLACK;
		}
		int n = counts[best];
		return Color.rgb((int) (sums[best][0] / n), (int) (sums[best][1] / n), (int) (sums[best][2] / n));
	}

	public static int getColor(Drawable drawable) {
		return getColor(toBitmap(drawable));
	}

	static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, which is clamped to a 1x1 bitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
