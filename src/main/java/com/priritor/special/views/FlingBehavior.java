/*
 * AppBarLayout behavior that replays a fling after a fast nested scroll stops and enforces a
 * minimum fling speed. onNestedPreScroll marks a pending fling when a single step moves more than
 * 50 pixels down. onStopNestedScroll then replays it through onNestedFling, which adjusts consumed
 * by target type before calling the base class. flinging and pendingVelocity carry the state
 * between these calls.
 */
package com.priritor.special.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 1.AppBarLayout 的behavior，快速滑动停止后补发fling
 */

public final class FlingBehavior extends AppBarLayout.Behavior {
    private static final String TAG = FlingBehavior.class.getName();
    boolean flinging = false;
    float pendingVelocity = 0f;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        if (dy > 50) {
            flinging = true;
            // The step distance dy, not a measured speed, becomes the replayed velocity. For
            // example, the clamp in onNestedFling lifts a dy of 80 to 3500.
            pendingVelocity = dy;
        } else {
            flinging = false;
        }
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        super.onStopNestedScroll(coordinatorLayout, abl, target);

        if (flinging) {
            flinging = false;
            onNestedFling(coordinatorLayout, abl, target, 0f, pendingVelocity, true);
        }
    }

    @Override
    public final boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        Log.d("111111", "onNestedFling:" + velocityX + ",velocityY:" + velocityY + ",target:" + target.getClass());


        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // For an upward fling on a list, consumed is true only when the first visible child is
            // past adapter position 1, meaning the list is not at its first two rows.
            consumed = childAdapterPosition > 1;
        } else if (target instanceof NestedScrollView && velocityY > 0) {
            consumed = true;
        }

        // Velocities below 3500 in magnitude are raised to 3500 with the same sign: -200 becomes
        // -3500, 0 becomes 3500, and 5000 stays as it is.
        boolean fling = super.onNestedFling(coordinatorLayout, child, target, velocityX, Math.abs(velocityY) < 3500 ? 3500 * (velocityY < 0 ? -1 : 1) : velocityY, consumed);

        return fling;
    }
}
