package com.veldania.priritor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.priritor.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps for the screens: read from a file or a url (in the background), turned the way the
 * camera took them, shrunk, blurred for a page background, and saved as JPEG.
 */
public final class ImageUtils {

    public static final com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.instance;
    public static final DisplayImageOptions defaultOptions = ImageLoader.defaultOptions;

    /** How much a blurred bitmap is shrunk before it is drawn large again. */
    static final int BLUR_SCALE = 8;

    private ImageUtils() {
    }

    /** The rotation in degrees (0, 90, 180, 270) that the photo's EXIF data asks for. */
    public static int readPictureDegree(String path) {
        // An unreadable file counts as unrotated. So does any orientation other than the three
        // rotations, flips included.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getRotationDegree(String path) {
        return readPictureDegree(path);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapDecoder.decodeFile(path);
    }

    public static Bitmap getBitmapFromPath(String path) {
        return decodeFile(path);
    }

    /** Downloads the image at url; null when it can't be had. Not on the main thread. */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s to read, so a stalled server can't hold the calling thread
            // forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that isn't an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed and disconnected even when decoding throws.
                in.close();
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            // Bad urls, network errors and runtime errors all give null. This includes the cast
            // failing for a non-http url.
            return null;
        }
    }

    public static Bitmap loadAndroidBitmap(String url) {
        return getBitmapFromUrl(url);
    }

    /** The bitmap behind an http(s) url, a file uri or a file path. */
    public static Bitmap loadBitmap(String source) {
        // A null or empty source gives null without touching disk or network.
        if (source == null || source.length() == 0) {
            return null;
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            return getBitmapFromUrl(source);
        }
        if (source.startsWith("file://")) {
            // getPath drops the scheme and decodes escapes such as %20 into the plain path.
            return decodeFile(Uri.parse(source).getPath());
        }
        // Anything else is taken as a plain file path.
        return decodeFile(source);
    }

    public static Bitmap getBitmap(String source) {
        return loadBitmap(source);
    }

    /** The file at path, shrunk by powers of two until it has at most maxPixels pixels. */
    public static Bitmap decodeSampledBitmap(String path, int maxPixels) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Null when the file is missing or not an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Each halving quarters the pixels, and the long keeps the product from overflowing.
        // Example: 4000×3000 with maxPixels 1,000,000 gives sample 4, which is 1000×750.
        while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the bitmap as JPEG at path; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                // JPEG quality is 90 out of 100. The result is compress's own success flag.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The stream is closed even if compress throws. An IOException on close also
                // returns false.
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The folder where picked and shrunk images wait to be uploaded. */
    public static File getImageCacheDir() {
        File dir = new File(MainApplication.getInstance().getCacheDir(), "images");
        // The mkdirs result is ignored: an existing folder is fine, and a failure shows up only
        // when writing.
        dir.mkdirs();
        return dir;
    }

    /** A blurred copy: shrunk by BLUR_SCALE and drawn back to the full size with filtering. */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // The floor of 1 keeps tiny bitmaps valid. Example: 800×600 shrinks to 100×75 before being
        // drawn back up.
        int width = Math.max(1, bitmap.getWidth() / BLUR_SCALE);
        int height = Math.max(1, bitmap.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Filtering on the way up spreads each small pixel, which gives the blur. context isn't
        // used.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** A page background from a head image: blurred and darkened so white text stays readable. */
    public static Bitmap createBackground(Bitmap bitmap, Context context) {
        Bitmap blurred = blurBitmap(bitmap, context);
        if (blurred == null) {
            return null;
        }
        // copy gives a mutable ARGB_8888 bitmap, which a Canvas needs to draw on.
        Bitmap background = blurred.copy(Bitmap.Config.ARGB_8888, true);
        // Alpha 0x66 is about 40% black laid over the blur.
        new Canvas(background).drawColor(Color.argb(0x66, 0, 0, 0));
        return background;
    }
}
