package com.veldania.priritor.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The second part of a pair scroll (e.g. the comments under a video): a column as tall as the
 * activity's content area, so that once the first part has scrolled away it fills the screen.
 */
public class CPairSecondListView extends LinearLayout {

    private Activity activity;

    public CPairSecondListView(Context context) {
        this(context, null);
    }

    public CPairSecondListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Asks for a new measure so the content height applies now that the activity is known.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        // Before the content area is laid out, its height is 0, and then the parent's own spec is
        // kept.
        if (content != null && content.getHeight() > 0) {
            // The height is exact. For example, 1800 px of content makes this column 1800 px tall,
            // whatever its children need.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(content.getHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
