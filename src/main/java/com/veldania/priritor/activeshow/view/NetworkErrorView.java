package com.veldania.priritor.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.veldania.priritor.R;

/** The view a page shows when its data could not be loaded; the page makes a tap reload. */
public class NetworkErrorView extends FrameLayout {

    public NetworkErrorView(Context context) {
        this(context, null);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout becomes this frame's child and the frame itself is
        // the view a page adds.
        LayoutInflater.from(context).inflate(R.layout.network_error_view, this, true);
    }
}
