package com.veldania.priritor.activeshow.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to its next page on its own every interval while auto-scroll runs; with
 * cycle on it wraps from the last page to the first. A touch holds it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * In milliseconds.
     */
    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean autoScroll;
    private boolean heldByTouch;
    /**
     * Bound to the main looper, so every turn runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The chain goes on even while a touch holds the pager, because scrollOnce just skips
            // that turn. Turning therefore resumes at the first tick after the finger lifts.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts turning pages, the first turn after one interval. */
    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    /** Starts turning pages, the first turn after delayMs. */
    public void startAutoScroll(int delayMs) {
        autoScroll = true;
        // Dropping the pending turn first keeps repeated starts from running two chains at once,
        // which would double the speed.
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, delayMs);
    }

    public void startAutoScrollDelayed(int delayMs) {
        startAutoScroll(delayMs);
    }

    /** Sets the first turn's delay and starts turning pages. */
    public void setDelay(int delayMs) {
        startAutoScroll(delayMs);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollOnce);
    }

    public void setAutoScroll(boolean on) {
        if (on) {
            // Already running: the current schedule is kept.
            if (!autoScroll) {
                startAutoScroll();
            }
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Applies from the next reschedule; a turn already posted keeps its old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** Turns to the next page (or wraps to the first with cycle on). */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || heldByTouch) {
            return;
        }
        int count = adapter.getCount();
        // With zero or one page there is nothing to turn to.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (!cycle) {
                return;
            }
            // The wrap is not animated, so the pager jumps to the first page instead of sliding
            // back past every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Held from the first finger down until the gesture's up or cancel.
            heldByTouch = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            heldByTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the posted turn is dropped; autoScroll stays set so that attaching again restarts
        // the chain.
        handler.removeCallbacks(scrollOnce);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            // The restart waits a full interval before the first turn.
            startAutoScroll();
        }
    }
}
