package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's image view: loads a URL through Universal Image Loader with ZSImageOptions and can keep
 * a fixed aspect ratio (width / height).
 */
public class ZSImageView extends ImageView {
    private float ratio;

    public ZSImageView(Context context) {
        super(context);
    }

    public ZSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height follows width / ratio; 0 or less leaves the size to the layout. */
    public void setAspectRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure apply the new ratio without waiting for another layout
        // change.
        requestLayout();
    }

    public void setImageUrl(String url, ZSImageOptions options) {
        setImageUrl(url, options, null);
    }

    /** Loads url with the default options (no placeholder). */
    public void setImageUrl(String url) {
        setImageUrl(url, ZSImageOptions.create(getContext()));
    }

    public void setImageUrl(String url, ZSImageOptions options, ImageLoadingListener listener) {
        // options must not be null: its options field is read directly.
        ImageLoader.getInstance().displayImage(url, this, options.options, listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring normally first gives the width that the height is derived from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // Example: width 300 with ratio 1.5 gives height 200; the measured width is kept as
            // is.
            setMeasuredDimension(width, Math.round(width / ratio));
        }
    }
}
