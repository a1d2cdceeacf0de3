package com.veldania.priritor.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.veldania.priritor.R;

/** The loading view a page shows while its first data comes: a spinner over "加载中…". */
public class CustomLoading extends FrameLayout {

    public CustomLoading(Context context) {
        this(context, null);
    }

    public CustomLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout becomes this frame's child and the frame itself is
        // the view a page adds.
        LayoutInflater.from(context).inflate(R.layout.custom_loading, this, true);
    }
}
