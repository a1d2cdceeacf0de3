package com.facebook.drawee.uil;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The app's display-options factory for ZSImageView and ImageLoader calls: each method builds
 * Universal Image Loader options (cached in memory and on disk), held in field options.
 */
public final class ZSImageOptions {
    public final DisplayImageOptions options;

    private ZSImageOptions(DisplayImageOptions options) {
        this.options = options;
    }

    /** No placeholder. */
    public static ZSImageOptions create(Context context) {
        // Resource id 0 means no image while loading, for an empty URL or on failure.
        return new ZSImageOptions(builder(0).build());
    }

    /** The placeholder shows while loading, for an empty URL and on failure. */
    public static ZSImageOptions withPlaceholder(Context context, int placeholder) {
        return new ZSImageOptions(builder(placeholder).build());
    }

    /** As withPlaceholder(context, placeholder), with corners rounded by radius dp. */
    public static ZSImageOptions withRoundedCorners(Context context, int placeholder, float radius) {
        // Example: radius 4 dp at density 3.0 gives 12 px.
        int radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        return new ZSImageOptions(builder(placeholder).displayer(new RoundedBitmapDisplayer(radiusPx)).build());
    }

    private static DisplayImageOptions.Builder builder(int placeholder) {
        // One placeholder serves all three states, and every option set here caches in both memory
        // and disk.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true);
    }
}
