package com.veldania.priritor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scroll view of a detail page whose content (the player, then the comment list) scrolls as
 * one. It scrolls only while scrollable and not locked (a dialog over it locks it), and can jump
 * to its end, the comments.
 */
public class PairScrollView extends ScrollView {

    private boolean scrollable = true;
    private boolean locked;

    public PairScrollView(Context context) {
        super(context);
    }

    public PairScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PairScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private boolean canScroll() {
        return scrollable && !locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, the view neither takes touches from its children nor scrolls.
        return canScroll() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll() && super.onTouchEvent(ev);
    }

    public void scrollToBottom() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            // Scrolls to the first child's height minus the view's, never below 0. For example,
            // 2400 px of content in a 1600 px view scrolls to 800.
            smoothScrollTo(0, Math.max(0, child.getHeight() - getHeight()));
        }
    }
}
