package com.veldania.priritor.utils;

/** The app's image loader (see utils.ImageLoader) under this screen's name. */
public final class ImageLoadUtils {

    /**
     * The same loader object as ImageLoader.instance, not a new one.
     */
    public static final com.nostra13.universalimageloader.core.ImageLoader loader = ImageLoader.instance;

    private ImageLoadUtils() {
    }
}
