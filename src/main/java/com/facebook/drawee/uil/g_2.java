package com.facebook.drawee.uil;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The app's display-options factory for ZSImageView and ImageLoader calls: each method builds
 * Universal Image Loader options (cached in memory and on disk), held in field a.
 */
public final class g_2 {
    public final DisplayImageOptions a;

    private g_2(DisplayImageOptions options) {
        this.a = options;
    }

    /** No placeholder. */
    public static g_2 a(Context context) {
        return new g_2(builder(0).build());
    }

    /** The placeholder shows while loading, for an empty URL and on failure. */
    public static g_2 a(Context context, int placeholder) {
        return new g_2(builder(placeholder).build());
    }

    /** As a(context, placeholder), with corners rounded by radius dp. */
    public static g_2 a(Context context, int placeholder, float radius) {
        int radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        return new g_2(builder(placeholder).displayer(new RoundedBitmapDisplayer(radiusPx)).build());
    }

    public static g_2 b(Context context, int placeholder) {
        return a(context, placeholder);
    }

    public static g_2 c(Context context, int placeholder) {
        return a(context, placeholder);
    }

    public static g_2 d(Context context, int placeholder) {
        return a(context, placeholder);
    }

    private static DisplayImageOptions.Builder builder(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true);
    }
}
