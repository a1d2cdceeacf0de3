package com.veldania.priritor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The city home's title bar (city, search and scan, laid out by the page's layout); the page
 * measures it to know how far the header may scroll away.
 */
public class HomeTitleView extends RelativeLayout {

    public HomeTitleView(Context context) {
        super(context);
    }

    /**
     * This is the constructor that layout inflation calls.
     */
    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
