/*
 * An overlay with a solid background and an indeterminate ProgressBar in its centre. The colour
 * comes from a resource id and is resolved with the activity's resources when the view is built.
 */
package com.veldania.priritor.live.views;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A loading spinner centred on a background of the given colour resource. */
public class LiveCustomLoading extends FrameLayout {

    public LiveCustomLoading(Activity activity, int backgroundColorRes) {
        super(activity);
        setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
