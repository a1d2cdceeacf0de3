package com.veldania.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The app's image loader and default options (see utils.ImageLoader) under this screen's names. */
public final class ImageHelper {

    /**
     * These are the same objects as ImageLoader.instance and defaultOptions, each under two names.
     */
    public static final com.nostra13.universalimageloader.core.ImageLoader loader = ImageLoader.instance;
    public static final com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.instance;
    public static final DisplayImageOptions options = ImageLoader.defaultOptions;
    public static final DisplayImageOptions defaultOptions = ImageLoader.defaultOptions;

    private ImageHelper() {
    }
}
