package com.veldania.priritor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The city home's row of balls (the adapter's views, one cell each): the ball in the middle is
 * the current one. Swiping the row or tapping a ball brings a ball to the middle; once the row
 * rests, the middle ball is selected. The listeners hear of taps, of the middle ball changing
 * while the row moves, of the selection, and of how far the row is from resting (alpha).
 */
public class CirlTitleView extends HorizontalScrollView {

    public interface OnBallClickListener {
        boolean onBallClick(BaseAdapter adapter, View view, int position, long id);
    }

    /** 1 while the row rests on a ball, down to 0 half-way between two balls. */
    public interface OnAlphaChangeListener {
        void onAlphaChange(float alpha);
    }

    /** The ball in the middle changed while the row moves. */
    public interface OnPositionChangeListener {
        void onPositionChange(int position);
    }

    /** The row came to rest on this ball. */
    public interface OnBallSelectListener {
        void onBallSelect(int position);
    }

    /** The selection went from one ball to another (the same twice when it rests on it again). */
    public interface OnBallChangeListener {
        void onBallChange(int previous, int current);
    }

    /**
     * Example: at density 3 a cell is 180 px wide.
     */
    private static final int CELL_DP = 60;
    /**
     * The row counts as resting once it has not scrolled for 120 ms.
     */
    private static final long SETTLE_MS = 120;

    private final LinearLayout row;
    private final int cellWidth;
    private BaseAdapter adapter;
    private int centerIndex;
    /**
     * -1 until a ball is selected, so the first select reports previous as -1.
     */
    private int selectedIndex = -1;
    private int homeIndex;
    private boolean userMoving;
    private OnBallClickListener ballClickListener;
    private OnAlphaChangeListener alphaChangeListener;
    private OnPositionChangeListener positionChangeListener;
    private OnBallSelectListener ballSelectListener;
    private OnBallChangeListener ballChangeListener;

    /**
     * Any adapter change rebuilds every ball from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // Each pass snaps to the nearest ball and checks again after 120 ms; only when the row
            // sits exactly on it is it selected.
            int target = indexAt(getScrollX());
            int targetX = scrollXFor(target);
            if (getScrollX() != targetX) {
                smoothScrollTo(targetX, 0);
                postDelayed(this, SETTLE_MS);
                return;
            }
            // Clearing this lets onPagerScrolled move the row again.
            userMoving = false;
            select(target);
        }
    };

    public CirlTitleView(Context context) {
        this(context, null);
    }

    public CirlTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        cellWidth = (int) (CELL_DP * getResources().getDisplayMetrics().density);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is recycled: each rebuild asks the adapter for new views.
            final View ball = adapter.getView(i, null, row);
            ball.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ballClickListener != null) {
                        ballClickListener.onBallClick(adapter, ball, position, adapter.getItemId(position));
                    }
                }
            });
            // Every cell is cellWidth wide; scrollXFor and indexAt rely on that.
            row.addView(ball, new LinearLayout.LayoutParams(cellWidth, LayoutParams.MATCH_PARENT));
        }
    }

    /** How many balls fill half of the screen: the placeholders the page puts at each end. */
    public int getSubscriptionCount() {
        // Before layout getWidth() is 0 and the screen width is used. Example: 1080 px with 180 px
        // cells gives 1080 / 180 / 2 = 3; never below 1.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width / cellWidth / 2);
    }

    public int getCenterIndex() {
        return centerIndex;
    }

    public void setHomeIndex(int index) {
        homeIndex = index;
    }

    /**
     * Puts the ball in the middle at once, as the selected one, then tells the select listener
     * (not the change listener: nothing was re-selected), so that its page is shown and loaded.
     */
    public void setCurrentIndex(final int index) {
        centerIndex = index;
        selectedIndex = index;
        // centerIndex and selectedIndex change at once; the scroll and the listener run later on
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(scrollXFor(index), 0);
                if (ballSelectListener != null) {
                    ballSelectListener.onBallSelect(index);
                }
            }
        });
    }

    /** Moves the ball to the middle; when the row rests it is selected. */
    public void scrollToBall(int index) {
        // userMoving keeps onPagerScrolled from moving the row until settle ends.
        userMoving = true;
        smoothScrollTo(scrollXFor(index), 0);
        // A pending settle is dropped so only one is queued.
        removeCallbacks(settle);
        postDelayed(settle, SETTLE_MS);
    }

    /** Follows the pages: page position (plus offset) of the pager shows its ball in the middle. */
    public void onPagerScrolled(boolean fromPager, int position, float offset) {
        if (userMoving) {
            return;
        }
        // Pager page 0 is the first ball after the placeholders. Example: with 3 placeholders,
        // page 2 at offset 0.5 puts the row half a cell past ball 5.
        int ball = position + getSubscriptionCount();
        int x = (int) (scrollXFor(ball) + offset * cellWidth);
        scrollTo(x, 0);
        // The selection follows the pager without telling any listener.
        selectedIndex = indexAt(x);
    }

    private int scrollXFor(int index) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The scroll that centres the ball, never negative. Example: index 4, cell 180, width
        // 1080: 720 + 90 - 540 = 270.
        return Math.max(0, index * cellWidth + cellWidth / 2 - width / 2);
    }

    private int indexAt(int scrollX) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The ball under the centre, clamped to the balls there are; 0 when the row is empty.
        // Example: scrollX 270, width 1080: (270 + 540) / 180 = 4.
        int index = (scrollX + width / 2) / cellWidth;
        int count = row.getChildCount();
        return count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
    }

    private void select(int index) {
        // Both listeners hear every select, even when index equals previous.
        int previous = selectedIndex;
        selectedIndex = index;
        if (ballSelectListener != null) {
            ballSelectListener.onBallSelect(index);
        }
        if (ballChangeListener != null) {
            ballChangeListener.onBallChange(previous, index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = indexAt(l);
        if (index != centerIndex) {
            centerIndex = index;
            if (positionChangeListener != null) {
                positionChangeListener.onPositionChange(index);
            }
        }
        if (alphaChangeListener != null) {
            // Example: 45 px off a 180 px cell is 0.25 away, alpha 0.5; 90 px or more gives 0.
            float away = Math.abs(l - scrollXFor(index)) / (float) cellWidth;
            alphaChangeListener.onAlphaChange(Math.max(0f, 1f - 2f * away));
        }
        // While the row is being moved, each scroll pushes settle 120 ms further.
        if (userMoving) {
            removeCallbacks(settle);
            postDelayed(settle, SETTLE_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // DOWN and MOVE hold settle off, so the row is not snapped under the finger.
            userMoving = true;
            removeCallbacks(settle);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // After the lift the row may still fling; onScrollChanged keeps pushing settle until
            // it stops.
            postDelayed(settle, SETTLE_MS);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnBallClickListener(OnBallClickListener listener) {
        ballClickListener = listener;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        positionChangeListener = listener;
    }

    public void setOnBallSelectListener(OnBallSelectListener listener) {
        ballSelectListener = listener;
    }

    public void setOnBallChangeListener(OnBallChangeListener listener) {
        ballChangeListener = listener;
    }
}
