/*
 * The content's top and the panel's bottom are one number, offset. onLayout places both children
 * from it, so each change to offset is followed by requestLayout. onInterceptTouchEvent measures
 * the finger's travel since it went down and decides whether a drag starts. onTouchEvent then
 * moves offset while the drag runs and snaps it to open or shut on release. State changes go
 * through setState, which tells the listener only when the state really differs. The refreshing
 * flag is set here when a refresh fires, and another refresh cannot fire until the caller clears
 * it through setRefreshing.
 */
package com.veldania.priritor.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A panel (first child) above the content (second child): a vertical drag shows or hides the
 * panel, and on release it settles open (EXPANDED) or shut (COLLAPSED). Pulling past the open
 * panel by the refresh ratio asks the listener to refresh. Dragging works while touch mode is on
 * (the page turns it off while its list is not at the top).
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState { EXPANDED, COLLAPSED, SLIDING }

    public interface PanelListener {
        void onPanelStateChanged(PanelState state);

        void onRefresh();
    }

    private PanelListener listener;
    private PanelState state = PanelState.EXPANDED;
    private float refreshRatio = 1.5f;
    private boolean touchMode = true;
    private boolean refreshing;
    private boolean dragging;
    /**
     * A value of -1 means the children are not placed yet; the first layout with two children sets
     * it from the state: the panel height when expanded, 0 when collapsed.
     */
    private int offset = -1;
    private float lastY;
    private float downY;
    private final int touchSlop;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A finger must move more than this many pixels before a drag starts, so taps and small
        // jitters still reach the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setRefreshRatio(float ratio) {
        refreshRatio = ratio;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * A null argument turns touch mode off, like false.
     */
    public void setTouchMode(Boolean on) {
        touchMode = on != null && on;
    }

    public PanelState getState() {
        return state;
    }

    private int panelHeight() {
        // This uses the measured height, so it is only meaningful after a measure pass; with no
        // children it is 0.
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int panel = panelHeight();
        if (offset < 0) {
            offset = state == PanelState.COLLAPSED ? 0 : panel;
        }
        View top0 = getChildAt(0);
        // The panel hangs just above offset: with a panel 200 tall and offset 200 it spans 0 to
        // 200, and with offset 0 it lies wholly above the view, out of sight.
        top0.layout(0, offset - panel, right - left, offset);
        View content = getChildAt(1);
        content.layout(0, offset, right - left, offset + content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchMode || getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            lastY = downY;
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - downY;
            boolean opening = dy > touchSlop;
            // A downward pull always counts, even on a collapsed panel, so it can be reopened; an
            // upward push counts only while the panel is not already collapsed.
            boolean closing = dy < -touchSlop && state != PanelState.COLLAPSED;
            if (opening || closing) {
                dragging = true;
                // lastY restarts where the drag is taken over, so the first move in onTouchEvent
                // does not jump by the slop already travelled.
                lastY = ev.getY();
            }
            break;
        default:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int panel = panelHeight();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Offset follows the finger, clamped to 0 and panel times refreshRatio: with a panel
            // of 200 and ratio 1.5 it can be pulled to 300, 100 past fully open.
            offset = (int) Math.max(0, Math.min(panel * refreshRatio, offset + ev.getY() - lastY));
            lastY = ev.getY();
            setState(PanelState.SLIDING);
            requestLayout();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            // A refresh needs the pull to reach its limit: with panel 200 and ratio 1.5, offset
            // must be 300. The int cast matches the truncation of the clamp above, and a
            // zero-height panel never refreshes.
            if (panel > 0 && offset >= (int) (panel * refreshRatio) && listener != null && !refreshing) {
                refreshing = true;
                listener.onRefresh();
            }
            // Release snaps to the nearer end: with panel 200, offset 120 opens to 200 and offset
            // 100 shuts to 0, since the test is strictly greater. A full refresh pull of 300
            // opens.
            boolean open = offset > panel / 2;
            offset = open ? panel : 0;
            setState(open ? PanelState.EXPANDED : PanelState.COLLAPSED);
            requestLayout();
            return true;
        default:
            return true;
        }
    }

    private void setState(PanelState newState) {
        if (newState != state) {
            state = newState;
            if (listener != null) {
                listener.onPanelStateChanged(newState);
            }
        }
    }
}
