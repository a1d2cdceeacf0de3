package com.veldania.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The app's image loader and default options (see utils.ImageLoader) under these screens' names. */
public final class ImageLoaderUtils {

    /**
     * The upper- and lower-case names point at the same loader and options objects.
     */
    public static final com.nostra13.universalimageloader.core.ImageLoader IMAGE_LOADER = ImageLoader.instance;
    public static final com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.instance;
    public static final DisplayImageOptions DEFAULT_OPTIONS = ImageLoader.defaultOptions;
    public static final DisplayImageOptions defaultOptions = ImageLoader.defaultOptions;

    private ImageLoaderUtils() {
    }
}
