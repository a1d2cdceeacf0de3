package com.veldania.priritor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The city home's container of header, tabs and pages: while header scrolling is on, a vertical
 * drag is handed to the listener (dY, touch state 1 while moving, 0 once lifted), which moves the
 * header; the drag is taken from the children only while the listener uses it.
 */
public class FaceRelativeLayout extends RelativeLayout {

    /** Moves the header by dY; returns whether it did (then the drag is the header's). */
    public interface OnHeaderScrollListener {
        boolean onHeaderScroll(float dY, int touchState);
    }

    private OnHeaderScrollListener listener;
    private boolean headerScrollEnabled = true;
    private boolean interceptEnabled = true;
    private int visibleHeight;
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Movements within the platform's touch slop are never taken as drags.
     */
    private final int touchSlop;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        this.listener = listener;
    }

    public void setHeaderScrollEnabled(boolean enabled) {
        headerScrollEnabled = enabled;
    }

    /** Whether drags may be taken from the children at all (off while the pages are swiped). */
    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    /** How much of the header shows now. */
    public void setVisibleHeight(int height) {
        visibleHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener, or either switch off, every touch goes to the children.
        if (listener == null || !headerScrollEnabled || !interceptEnabled) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            // Each gesture starts as the children's.
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            float dx = ev.getX() - lastX;
            // Taken only when past the slop, mostly vertical, and the listener moves the header;
            // until then lastY stays at the down point, so dy grows from there.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && listener.onHeaderScroll(dy, 1)) {
                lastY = ev.getY();
                dragging = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The listener hears the lift even when the drag stayed with the children, with dY 0
            // and state 0.
            listener.onHeaderScroll(0, 0);
            dragging = false;
            break;
        default:
            break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent here and cancels it in the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || listener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // dY is the movement since the last event; once the drag is taken the listener's
            // answer is ignored.
            listener.onHeaderScroll(ev.getY() - lastY, 1);
            lastY = ev.getY();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            listener.onHeaderScroll(0, 0);
            dragging = false;
            return true;
        default:
            // Every other event of a taken drag is consumed too.
            return true;
        }
    }
}
