package com.veldania.priritor.live.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinning indicator shown while a live is being created. */
public class BallSpinLoadingView extends ProgressBar {

    public BallSpinLoadingView(Context context) {
        super(context);
        // Indeterminate in both constructors, so the view never shows a progress value.
        setIndeterminate(true);
    }

    public BallSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
