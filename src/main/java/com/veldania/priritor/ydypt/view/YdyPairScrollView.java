package com.veldania.priritor.ydypt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The outer scroll of a page whose header scrolls away above a second, screen-high part
 * (YdySecondScrollView); while not scrollable it leaves every touch to its children.
 */
public class YdyPairScrollView extends ScrollView {

	/**
	 * The view starts scrollable.
	 */
	private boolean scrollable = true;

	public YdyPairScrollView(Context context) {
		super(context);
	}

	public YdyPairScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the view is locked, not intercepting lets the inner view take the drag, and
		// returning false from onTouchEvent passes the touch back up.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}
}
