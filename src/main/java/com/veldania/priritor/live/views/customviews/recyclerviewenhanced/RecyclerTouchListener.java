/*
 * Detects a single tap on a RecyclerView row while watching touches without taking them. A down
 * records the row under the finger, and a tap's up counts only if it lands on the same row. If the
 * activity implements TouchListenerHost, it forwards its own touches to onActivityTouch, where a
 * down outside the list clears the recorded row. setClickable installs the row listener and
 * returns this for chaining.
 */
package com.veldania.priritor.live.views.customviews.recyclerviewenhanced;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a row-tap listener which row of a RecyclerView was tapped; a touch that starts outside
 * the list (seen through the screen's TouchListenerHost) cancels a tap in progress.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener, TouchEventListener {
    private final RecyclerView recyclerView;
    private final GestureDetector detector;
    private OnRowClickListener rowClickListener;
    private int downPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Only onSingleTapUp returns true, so the detector reports true on the up event that ends
        // a single tap.
        this.detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        if (activity instanceof TouchListenerHost) {
            ((TouchListenerHost) activity).setOnActivityTouchListener(this);
        }
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The adapter position under the down is kept; a down on empty space stores
            // NO_POSITION.
            downPosition = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
        }
        if (detector.onTouchEvent(e) && child != null && rowClickListener != null) {
            int position = rv.getChildAdapterPosition(child);
            // A tap whose up lands on a different row than its down, or one that comes after an
            // outside touch cleared downPosition, is ignored.
            if (position != RecyclerView.NO_POSITION && position == downPosition) {
                rowClickListener.onRowClicked(position);
            }
        }
        // Returning false lets the RecyclerView keep every event for scrolling and child clicks.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onActivityTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] loc = new int[2];
            recyclerView.getLocationOnScreen(loc);
            float x = event.getRawX();
            float y = event.getRawY();
            // Raw screen coordinates are compared with the list's on-screen bounds, and the edges
            // count as inside.
            if (x < loc[0] || x > loc[0] + recyclerView.getWidth() || y < loc[1] || y > loc[1] + recyclerView.getHeight()) {
                downPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);
    }

    /** A screen that hands its touches to a listener first. */
    public interface TouchListenerHost {
        void setOnActivityTouchListener(TouchEventListener listener);
    }
}
