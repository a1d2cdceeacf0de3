package com.veldania.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The app's image loader and the options of goods thumbnails (see utils.ImageLoader). */
public final class ImageLoaderHelper {

    public static final com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.instance;
    /**
     * goodsOptions is the plain default set.
     */
    public static final DisplayImageOptions thumbOptions = ImageLoader.goodsOptions;

    private ImageLoaderHelper() {
    }
}
