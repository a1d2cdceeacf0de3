package com.veldania.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * The app's image loader (Universal Image Loader) under the names the screens use, with the
 * display options they show images with: plain ones cached in memory and on disk, and round
 * ones for heads. ImageHelper, ImageLoadUtils, ImageLoaderHelper and ImageLoaderUtils hand on
 * these same ones.
 */
public final class ImageLoader {

    /**
     * The library's single shared loader. Every alias below is this same object.
     */
    public static final com.nostra13.universalimageloader.core.ImageLoader instance =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    public static final com.nostra13.universalimageloader.core.ImageLoader loader = instance;
    public static final com.nostra13.universalimageloader.core.ImageLoader imageLoader = instance;

    /**
     * One options object is shared by all the plain names, so changing builder() changes every
     * plain image.
     */
    public static final DisplayImageOptions defaultOptions = builder().build();
    public static final DisplayImageOptions options = defaultOptions;
    public static final DisplayImageOptions displayOptions = defaultOptions;
    public static final DisplayImageOptions goodsOptions = defaultOptions;
    public static final DisplayImageOptions logoOptions = defaultOptions;
    /**
     * Heads get the same caching plus a round displayer.
     */
    public static final DisplayImageOptions headOptions = builder().displayer(new CircleBitmapDisplayer()).build();
    public static final DisplayImageOptions headImageOptions = headOptions;
    public static final DisplayImageOptions headIconOptions = headOptions;

    private ImageLoader() {
    }

    /**
     * Caches in memory and on disk, and applies the EXIF orientation when decoding.
     */
    static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true);
    }
}
