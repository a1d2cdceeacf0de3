package com.veldania.priritor.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows images through the app's image loader; the uri type says where the path points. */
public final class PhotoUtils {

    /** Where an image path points; each type gives the loader's scheme for it. */
    public enum UriType {
        /**
         * startsWith("") is always true, so HTTP and CONTENT paths pass through unchanged and must
         * already be full uris. DRAWABLE takes a resource id as text.
         */
        HTTP(""), FILE("file://"), CONTENT(""), ASSETS("assets://"), DRAWABLE("drawable://");

        private final String scheme;

        UriType(String scheme) {
            this.scheme = scheme;
        }

        /** The path as the loader reads it; a path that already has the scheme stays as it is. */
        public String wrap(String path) {
            if (path == null || path.length() == 0 || path.startsWith(scheme)) {
                return path;
            }
            return scheme + path;
        }
    }

    private PhotoUtils() {
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static void displayImage(UriType type, String path, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(type.wrap(path), view, options);
    }

    public static void loadImage(UriType type, String path, ImageView view, DisplayImageOptions options) {
        displayImage(type, path, view, options);
    }

    public static void showImage(UriType type, String path, ImageView view, DisplayImageOptions options) {
        displayImage(type, path, view, options);
    }
}
