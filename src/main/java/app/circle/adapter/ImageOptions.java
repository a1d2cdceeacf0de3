package app.circle.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.priritor.utils.ImageLoader;

/** The display options of the circle screens' small icons (the app's default ones). */
public final class ImageOptions {

    /**
     * This field takes ImageLoader.defaultOptions once, when this class loads.
     */
    public static final DisplayImageOptions defaultOptions = ImageLoader.defaultOptions;

    private ImageOptions() {
    }
}
