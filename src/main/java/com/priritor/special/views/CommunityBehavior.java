/*
 * Scrolling-view behavior whose overrides all defer to AppBarLayout.ScrollingViewBehavior. It adds
 * only debug log lines for the pre-fling, pre-scroll and stop-scroll events, so layout and
 * scrolling behave exactly as in the base class. The class and its overrides are final, so they
 * cannot be changed by subclassing.
 */
package com.priritor.special.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 2.带有appbar头部的会去重写behavior
 */
public final class CommunityBehavior extends AppBarLayout.ScrollingViewBehavior {


    public CommunityBehavior() {
        Log.d("11111", "CommunityBehavior");
    }

    /**
     * CoordinatorLayout uses the context-and-attributes constructor when a behavior is named in a
     * layout attribute. Passing attrs on to the base class keeps its own attributes working.
     */
    public CommunityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);

    }


    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        Log.d("111111", "onNestedPreFling velocityY:" + velocityY);
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        Log.d("11111", "onNestedPreScroll");
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        Log.d("11111", "onStopNestedScroll");
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

}
