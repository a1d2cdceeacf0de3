package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement of the image-crop library's entry (crop replacement of this project): builds the
 * request that its crop screen (CropActivity) reads. of(source, output, extraOutput) starts it;
 * withAspectRatio(x, y) sets the aspect ratio, withMaxResultSize(w, h) the largest result size,
 * withCropActivity(class) the crop screen, and start(activity) starts that screen for result 69.
 * On the way back, getOutput(intent) gives the cropped image's Uri, getExtraOutput(intent) the
 * extra (square) image's Uri and getError(intent) the error, if any.
 */
public final class Crop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_OUTPUT_EXTRA_URI = "com.kevin.crop.OutputExtraUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.kevin.crop.MaxSizeY";
    public static final String EXTRA_ERROR = "com.kevin.crop.Error";

    private final Intent request = new Intent();
    private Class<?> cropActivity;

    private Crop(Uri source, Uri destination, Uri extraDestination) {
        request.putExtra(EXTRA_INPUT_URI, source);
        request.putExtra(EXTRA_OUTPUT_URI, destination);
        request.putExtra(EXTRA_OUTPUT_EXTRA_URI, extraDestination);
    }

    public static Crop of(Uri source, Uri destination, Uri extraDestination) {
        return new Crop(source, destination, extraDestination);
    }

    public Crop withAspectRatio(float x, float y) {
        request.putExtra(EXTRA_ASPECT_RATIO_X, x);
        request.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public Crop withMaxResultSize(int width, int height) {
        request.putExtra(EXTRA_MAX_SIZE_X, width);
        request.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public Crop withCropActivity(Class<?> cropActivity) {
        this.cropActivity = cropActivity;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(request).setClass(activity, cropActivity), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Uri getExtraOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_EXTRA_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
