package com.veldania.priritor.GreenChina.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.veldania.priritor.view.ListScrollHelper;

/**
 * The list inside a ScrollLayout: the layout lets the list scroll its rows and takes a downward
 * drag for itself only while the list is at its top.
 */
public class ContentListView extends ListView {

    public ContentListView(Context context) {
        super(context);
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ScrollLayout asks this before taking a downward drag. True lets the sheet move instead of
     * the list scrolling.
     */
    public boolean isAtTop() {
        return ListScrollHelper.isAttached(this);
    }
}
