package com.facebook.drawee.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * Looks up the bitmap of an image URL in the image loader's memory cache.
 */
public final class ZSImageCache {

    /** A cached bitmap of url in any size, or null when none is in memory. */
    public static Bitmap getBitmap(String url) {
        // Matches url in any cached size; the first match is returned, whatever its dimensions.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }
}
