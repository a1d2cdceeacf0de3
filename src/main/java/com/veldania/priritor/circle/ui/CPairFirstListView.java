package com.veldania.priritor.circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The first part of a pair scroll: a column of the page's header rows, scrolled away first. */
public class CPairFirstListView extends LinearLayout {

    public CPairFirstListView(Context context) {
        this(context, null);
    }

    public CPairFirstListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical so the header rows stack; LinearLayout otherwise lays them side by side.
        setOrientation(VERTICAL);
    }
}
