/*
 * Draws a scrollable row of text tabs that follows a ViewPager. setViewPager registers an inner
 * PageListener, then notifyDataSetChanged reads every page title and setTitles rebuilds the
 * TextViews. From then on the pager's scroll events move currentPosition and currentOffset, which
 * onDraw uses to slide the indicator between two tabs. Page selections move selectedPosition,
 * which updateTabStyles uses to colour the text. A listener given to setOnPageChangeListener still
 * hears every page event after the strip has handled it. setShouldExpand rebuilds the tabs because
 * tab width is fixed when each tab is made.
 */
package com.veldania.priritor.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a ViewPager, one per page (its page title): the selected tab's text takes
 * the selected colour and an indicator line slides under it as the pager scrolls; a tap on a tab
 * turns the pager to it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Told when a tab is selected (the previous tab and the new one; the same twice for a tap on the selected tab). */
    public interface OnTabSelectedListener {
        void onTabSelected(int preposition, int curposition);
    }

    /** For pages that take tab moves (the previous tab and the new one); the strip tells OnTabSelectedListener. */
    public interface OnTabPositionChangedListener {
        void onTabPositionChanged(int preposition, int curposition);
    }

    /** Told when the strip itself starts (1) or stops (0) being scrolled by the user. */
    public interface OnScrollStateListener {
        void onScrollStateChanged(int state);
    }

    /** The pager's own listener, still told of every page event. */
    public ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * The only child of this scroll view; it holds one TextView per tab, in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    /**
     * The titles last shown; setTitles replaces the whole list.
     */
    private final List<CharSequence> titles = new ArrayList<CharSequence>();
    private final PageListener pageListener = new PageListener();
    protected ViewPager pager;
    /**
     * currentPosition and currentOffset track the pager's scroll: the page the scroll starts from
     * and the fraction, from 0 up to 1, toward the next one. selectedPosition tracks the chosen
     * page, so the two can differ mid-swipe.
     */
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;

    /**
     * Colours are ARGB ints, in the form setColor and setTextColor take them.
     */
    private int indicatorColor = 0xFF2D8CF0;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF2D8CF0;
    /**
     * The sizes below are pixels. setIndicatorWidth, setTabMinWidth and setTabHeight convert their
     * dp argument first, and a value of 0 in indicatorWidth, tabMinWidth or tabHeight leaves that
     * limit off.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private int tabPadding;
    private int indicatorWidth;
    private int tabMinWidth;
    private int tabHeight;
    private boolean shouldExpand;
    private OnTabSelectedListener tabSelectedListener;
    private OnScrollStateListener scrollStateListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport makes the row at least as wide as the strip, so expanded tabs can share
        // the full width. setWillNotDraw(false) is needed because otherwise the view group skips
        // onDraw and no indicator appears.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Defaults come from dp and sp: at density 3 the indicator is 9 px, the underline 3 px and
        // the tab padding 48 px, and the text is 14sp scaled by scaledDensity.
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) density;
        textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        tabPadding = (int) (16 * density);
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaches from the previous pager so that pager no longer drives this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's page titles. */
    public void notifyDataSetChanged() {
        // Without a pager or adapter the tabs are left as they are.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        List<CharSequence> list = new ArrayList<CharSequence>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A missing title becomes an empty tab rather than a null entry.
            list.add(title == null ? "" : title);
        }
        setTitles(list, pager.getCurrentItem());
    }

    /** Shows these tab titles, the tab at selected being the current one. */
    protected void setTitles(List<CharSequence> list, int selected) {
        titles.clear();
        titles.addAll(list);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            // Each tap turns the pager, and a change of page then reaches the listener through
            // onPageSelected. onPageSelected reports only real changes, so a tap on the selected
            // tab is reported here instead.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already selected is told as a re-selection (same positions).
                    if (position == selectedPosition && tabSelectedListener != null) {
                        tabSelectedListener.onTabSelected(position, position);
                    }
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    }
                }
            });
            // Expanded tabs get width 0 and weight 1 so they split the row equally; otherwise each
            // tab takes the width of its text, padding and minimum width.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, i, params);
        }
        // The indicator sits on the selected tab with no offset until the pager reports a scroll.
        currentPosition = selected;
        selectedPosition = selected;
        currentOffset = 0;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Text size is applied in raw pixels because textSize already holds pixels.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setMinWidth(tabMinWidth);
            if (tabHeight > 0) {
                // Changes the height in the layout params that addView attached; with tabHeight 0
                // the tab keeps filling the strip's height.
                tab.getLayoutParams().height = tabHeight;
            }
        }
        invalidate();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTabAt(int position) {
        return tabsContainer.getChildAt(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which may be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // Clamped so that a stale position left after the tab list shrank still picks the last
        // tab.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Blends linearly toward the next tab: a current tab at 0–100, the next at 100–220 and
            // an offset of 0.25 give left 25 and right 130.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        // A fixed indicator width is centred on the blended span, and only when the span is wider:
        // a span of 25–130 with width 60 gives 47.5–107.5.
        if (indicatorWidth > 0 && right - left > indicatorWidth) {
            float middle = (left + right) / 2;
            left = middle - indicatorWidth / 2f;
            right = middle + indicatorWidth / 2f;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        // A divider sits at each tab's right edge except the last, covering the middle half of the
        // height.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
        }
    }

    /** Follows the pager's scroll: moves the indicator and keeps the current tab in sight. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Scrolls so the tab at position sits centred: a tab with left 300 and width 100 in a
            // strip 400 wide gives a target of 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    /** Makes the tab at position the selected one and tells the tab listener. */
    public void onPageSelected(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        updateTabStyles();
        // The listener is told only when the selection changes, while restyling runs even for the
        // same position.
        if (previous != position) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(previous, position);
            }
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (scrollStateListener != null) {
            int action = event.getAction();
            // Every move event reports 1 again, so the listener may hear state 1 many times in one
            // drag; up or cancel reports 0.
            if (action == android.view.MotionEvent.ACTION_MOVE) {
                scrollStateListener.onScrollStateChanged(1);
            } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                scrollStateListener.onScrollStateChanged(0);
            }
        }
        // The event always goes on to the scroll view, whatever the listener does.
        return super.onTouchEvent(event);
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The strip updates first, so a delegate that reads the strip sees the new position.
            PagerSlidingTabStrip.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            PagerSlidingTabStrip.this.onPageSelected(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll-state changes are only passed through; the strip keeps no state for them.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        setDividerColor(getResources().getColor(resId));
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        setSelectedTextColor(getResources().getColor(resId));
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Tab widths are fixed when the tabs are built, so the change needs a rebuild; without a
        // pager nothing is rebuilt until setViewPager.
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /** Width of the indicator in dp (0: as wide as the tab). */
    public void setIndicatorWidth(int dp) {
        // Converts dp to px by display density: 60 dp at density 2 is 120 px, with fractions
        // truncated.
        indicatorWidth = (int) (dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setTabMinWidth(int dp) {
        tabMinWidth = (int) (dp * getResources().getDisplayMetrics().density);
        updateTabStyles();
    }

    public void setTabHeight(int dp) {
        tabHeight = (int) (dp * getResources().getDisplayMetrics().density);
        updateTabStyles();
    }
}
