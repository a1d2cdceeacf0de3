/*
 * Moves its children down with setTranslationY so only the bottom shown pixels of the view stay
 * visible, with shown held between the exit and open heights. Touch handling turns a vertical drag
 * past the touch slop inside the visible part into a change of shown, reporting progress on each
 * change; on release settle picks the nearest of the open, collapsed or exit heights and reports
 * the status only when it changes. A drag down is taken only when every ContentListView inside is
 * scrolled to its top, so a list can still scroll its own rows.
 */
package com.veldania.priritor.GreenChina.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sheet over the bottom of the screen (over a map): it shows its content to the open height
 * (OPENED), the collapsed height (CLOSED) or only the exit height (EXIT). Dragging it moves it
 * between them (the listener hears the progress, 0 at exit to 1 open) and on release it settles
 * on the nearest one (the listener hears the new status). A drag down is the sheet's only while
 * its list is at the top.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status { EXIT, OPENED, CLOSED }

    public interface ScrollLayoutListener {
        void onProgress(float currentProgress);

        void onStatusChanged(Status currentStatus);
    }

    /** Height the sheet shows when CLOSED. */
    public int collapsedHeight;
    private int openHeight;
    private int exitHeight;
    /**
     * -1 means not placed yet: applyOffset moves nothing and inSheet treats every touch as inside
     * the sheet.
     */
    private int shown = -1;
    private Status status = Status.OPENED;
    private boolean draggable = true;
    private boolean touchEnabled = true;
    private ScrollLayoutListener listener;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOpenHeight(int height) {
        openHeight = height;
    }

    public void setExitHeight(int height) {
        exitHeight = height;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setListener(ScrollLayoutListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void expand() {
        // expand, collapse and exit all go through settle, so a call from code moves the sheet
        // exactly as a release would.
        settle(openHeight, Status.OPENED);
    }

    public void collapse() {
        settle(collapsedHeight, Status.CLOSED);
    }

    public void close() {
        collapse();
    }

    public void exit() {
        settle(exitHeight, Status.EXIT);
    }

    private void settle(int height, Status newStatus) {
        show(height);
        // Progress is reported on each show, but the status only when it changes, so settling on
        // the same height again stays quiet.
        if (newStatus != status) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(newStatus);
            }
        }
    }

    private void show(int height) {
        // Clamps between exit and open heights, e.g. exit 100, open 800, asked 900 gives 800.
        shown = Math.max(exitHeight, Math.min(openHeight, height));
        applyOffset();
        // The guard avoids a division by zero when both heights match. Example: exit 100, open
        // 800, shown 450 gives (450 - 100) / 700 = 0.5.
        if (listener != null && openHeight > exitHeight) {
            listener.onProgress((shown - exitHeight) / (float) (openHeight - exitHeight));
        }
    }

    private void applyOffset() {
        // E.g. a view 1000 tall with shown 400 moves children down 600; if shown exceeds the
        // height, the offset stays 0.
        float offset = shown < 0 ? 0 : Math.max(0, getHeight() - shown);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The offset depends on getHeight, so it is applied again after each layout.
        applyOffset();
    }

    private boolean inSheet(MotionEvent ev) {
        // The visible sheet starts at getHeight() - shown; touches above it reach the content
        // behind.
        return shown < 0 || ev.getY() >= getHeight() - shown;
    }

    /**
     * Walks the whole view tree: each ContentListView must report its top, and any other view
     * counts as at top.
     */
    private boolean listAtTop(View view) {
        if (view instanceof ContentListView) {
            return ((ContentListView) view).isAtTop();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!listAtTop(group.getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch off or dragging off, children always get the gesture.
        if (!touchEnabled || !draggable) {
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
            if (Math.abs(dy) > touchSlop && inSheet(ev)) {
                // A drag up (dy < 0) is taken unless the sheet is already OPENED; a drag down only
                // while every list is at its top.
                dragging = dy < 0 ? status != Status.OPENED : listAtTop(this);
                lastY = ev.getY();
            }
            break;
        default:
            // Up, cancel and other actions end any drag started in this method.
            dragging = false;
            break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        if (!dragging) {
            // A down inside the sheet that no child took; returning draggable asks for the rest of
            // the gesture only when dragging is allowed.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && inSheet(ev)) {
                downY = ev.getY();
                lastY = downY;
                return draggable;
            }
            // A move past the touch slop with dragging allowed starts a drag even without
            // interception.
            if (ev.getAction() == MotionEvent.ACTION_MOVE && draggable && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                lastY = ev.getY();
            }
            return dragging || super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // A finger moving down makes ev.getY() - lastY positive and shrinks the visible part;
            // an unplaced sheet starts from openHeight.
            show((int) ((shown < 0 ? openHeight : shown) - (ev.getY() - lastY)));
            lastY = ev.getY();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            // Ties go to open, then collapsed. Example: open 800, collapsed 400, exit 100, shown
            // 550 gives distances 250, 150 and 450, so it collapses.
            int toOpen = Math.abs(shown - openHeight);
            int toClosed = Math.abs(shown - collapsedHeight);
            int toExit = Math.abs(shown - exitHeight);
            if (toOpen <= toClosed && toOpen <= toExit) {
                expand();
            } else if (toClosed <= toExit) {
                collapse();
            } else {
                exit();
            }
            return true;
        default:
            return true;
        }
    }
}
