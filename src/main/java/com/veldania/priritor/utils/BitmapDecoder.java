package com.veldania.priritor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes an image file into a bitmap, shrunk by powers of two to at most MAX_SIDE a side. */
public final class BitmapDecoder {

    static final int MAX_SIDE = 1024;

    private BitmapDecoder() {
    }

    /** The bitmap, or null when the file is missing or not an image. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size, so no pixels are allocated yet.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A size of zero or less means the file is missing or can't be decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: a 4000×3000 file gives sample 4, so it decodes to about 1000×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
