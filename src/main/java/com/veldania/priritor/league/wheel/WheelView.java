/*
 * Draws a vertical wheel whose current item sits in the middle row between two lines, with
 * neighbours at half opacity. Touch moves add to dragOffset, which shifts the rows and steps
 * currentItem once it covers a whole item height. Release rounds what is left to the nearest item.
 * setCurrentItem is the one place that changes the item, clamps it to the adapter's count and
 * notifies listeners.
 */
package com.veldania.priritor.league.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current one sits between two lines in the middle, the others
 * above and below. Dragging turns it; on release it settles on the nearest item and tells its
 * listeners of the change.
 */
public class WheelView extends View {

    /**
     * Rows in view; itemHeight divides the padded height by this, and the middle row has index 2.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter adapter;
    private int currentItem;
    /**
     * Pixel shift of the rows from rest during a drag, reset to 0 by every setCurrentItem that has
     * items.
     */
    private float dragOffset;
    private float lastY;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter adapter pulls the current item back to its last item, or to 0 when it is
        // empty.
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        invalidate();
    }

    public AbstractWheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes the item current (clamped to the items) and tells the listeners when it changed. */
    public void setCurrentItem(int index, boolean animated) {
        int count = count();
        // With no items nothing changes, not even dragOffset.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy means a listener that adds a listener does not break the loop.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
                listener.onChanged(this, old, index);
            }
        }
        // The offset resets even when the index is unchanged, so a release always snaps the rows
        // into place.
        dragOffset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // At least 1 keeps the step and rounding divisions finite before the view has a height.
        return Math.max(1, height / VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 40dp, e.g. 400px at density 2, within whatever the parent allows.
        int minHeight = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the centre row, e.g. height 400 without padding gives itemHeight 80 and middle
        // 160.
        int middle = getPaddingTop() + itemHeight * (VISIBLE_ITEMS / 2);
        // Runs i from -3 to 3, one row beyond each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (adapter == null || index < 0 || index >= count()) {
                continue;
            }
            // The row view is not attached to any layout, so it is measured and laid out here by
            // hand on every draw.
            TextView item = adapter.getItemView(index);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            item.setAlpha(i == 0 ? 1f : 0.5f);
            canvas.save();
            canvas.translate(getPaddingLeft(), middle + i * itemHeight + dragOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the centre row.
        canvas.drawLine(0, middle, getWidth(), middle, linePaint);
        canvas.drawLine(0, middle + itemHeight, getWidth(), middle + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        case MotionEvent.ACTION_MOVE:
            dragOffset += event.getY() - lastY;
            lastY = event.getY();
            int itemHeight = itemHeight();
            // Dragging down shows earlier items: with itemHeight 80 and an offset of 170, steps is
            // 2, the target is two items back and 10px is left over.
            int steps = (int) (dragOffset / itemHeight);
            if (steps != 0) {
                int target = currentItem - steps;
                float rest = dragOffset - steps * itemHeight;
                setCurrentItem(target, false);
                // When clamping stops the target at an end of the list, the offset drops to 0 so
                // the rows do not drift past it.
                dragOffset = target == currentItem ? rest : 0;
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Rounds to the nearest item: 50px of 80 moves one item back, 30px stays.
            int shift = Math.round(dragOffset / itemHeight());
            setCurrentItem(currentItem - shift, true);
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
