package com.veldania.priritor.ydypt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The second part of a YdyPairScrollView: as high as the visible window, so that once the header
 * has scrolled away it fills the screen.
 */
public class YdySecondScrollView extends LinearLayout {

	private int visibleHeight;

	public YdySecondScrollView(Context context) {
		super(context);
	}

	public YdySecondScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the height of the window's visible area, less the status bar, from the context. */
	public void init(Context context) {
		Rect frame = new Rect();
		if (context instanceof Activity) {
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		}
		// Without an activity, or before the window has a frame, the full display height is used,
		// and that height includes the status bar.
		visibleHeight = frame.height() > 0 ? frame.height() : context.getResources().getDisplayMetrics().heightPixels;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until init has run, the view measures like a plain LinearLayout.
		if (visibleHeight > 0) {
			// EXACTLY overrides what the parent offers, such as the unbounded height inside a
			// ScrollView.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(visibleHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
