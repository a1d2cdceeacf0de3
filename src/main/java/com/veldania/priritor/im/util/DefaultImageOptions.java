package com.veldania.priritor.im.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** The IM's image-loader options: plain images, pictures in messages and round-cornered avatars. */
public final class DefaultImageOptions {

    /**
     * A resource id of 0 shows no placeholder, so the view is left as it is.
     */
    public static final DisplayImageOptions defaultOptions = create(0);

    /**
     * Follows the photo's EXIF orientation, so camera pictures stand the right way up.
     */
    public static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /**
     * Corners rounded with a radius of 8 px.
     */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(8)).build();

    private DefaultImageOptions() {
    }

    /** Options that show the placeholder while loading, for an empty path and on failure. */
    public static DisplayImageOptions create(int placeholder) {
        // placeholder is a drawable resource id, or 0 for none.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
