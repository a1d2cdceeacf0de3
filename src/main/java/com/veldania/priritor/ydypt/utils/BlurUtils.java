package com.veldania.priritor.ydypt.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.veldania.priritor.MainApplication;

/** A blurred copy of an image, for a page's background behind its header. */
public final class BlurUtils {

	private static final int RADIUS = 8;

	private BlurUtils() {
	}

	public static Drawable blur(Drawable drawable) {
		return blur(ImageColorUtils.toBitmap(drawable));
	}

	/** Scales the image down and box-blurs it twice; null for no image. */
	public static Drawable blur(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Blurring a quarter-size copy cuts the work sixteenfold; for example, 800x600 becomes
		// 200x150. The max with 1 keeps a tiny image at one pixel or more.
		int w = Math.max(1, bitmap.getWidth() / 4);
		int h = Math.max(1, bitmap.getHeight() / 4);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Each pass runs across the rows into tmp and then down the columns back into pixels; two
		// box passes come close to a smoother, tent-shaped blur.
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, tmp, w, h, 1, w);
			// Swapping length and lines, with steps w and 1, walks the columns instead of the
			// rows.
			boxBlur(tmp, pixels, h, w, w, 1);
		}
		Bitmap out = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		return new BitmapDrawable(MainApplication.getInstance().getResources(), out);
	}

	/** Averages each pixel with RADIUS neighbours on either side along one axis. */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// Near an edge the window is cut off and n counts only the pixels inside it; for
				// example, at i = 0 there are 9 pixels, not 17, so edges do not darken.
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xFF;
					g += (c >> 8) & 0xFF;
					b += c & 0xFF;
					n++;
				}
				// Each channel, alpha included, is averaged on its own.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
