package com.veldania.priritor.circle.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.veldania.priritor.module.HomeBallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of the city home: one tab per home ball (its title) over the pager, on the
 * balls' background colour. The page forwards the pager's scroll to it (onPageScrolled).
 */
public class PagerSlidingTabStrip1 extends PagerSlidingTabStrip {

    private List<HomeBallBean> balls = new ArrayList<HomeBallBean>();
    /**
     * Only selection is followed here. The page drives the indicator by calling onPageScrolled
     * itself, so delegatePageListener hears nothing.
     */
    private final ViewPager.OnPageChangeListener selection = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            PagerSlidingTabStrip1.this.onPageSelected(position);
        }
    };

    public PagerSlidingTabStrip1(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a tab per ball; showType names how the page shows its balls, color the strip's background. */
    public void setViewPager(ViewPager pager, String showType, int color, List<HomeBallBean> balls) {
        // Only this class's own listener is removed from the previous pager.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(selection);
        }
        this.pager = pager;
        // A null list becomes empty, so there are no tabs. A given list is kept as it is, not
        // copied.
        this.balls = balls == null ? new ArrayList<HomeBallBean>() : balls;
        setBackgroundColor(color);
        pager.addOnPageChangeListener(selection);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the balls' titles. */
    @Override
    public void notifyDataSetChanged() {
        // With no pager, super's version returns at once, so nothing is built.
        if (pager == null) {
            super.notifyDataSetChanged();
            return;
        }
        List<CharSequence> titles = new ArrayList<CharSequence>();
        for (HomeBallBean ball : balls) {
            titles.add(ball.getTitle() == null ? "" : ball.getTitle());
        }
        // The tab count follows the balls, not the pager adapter's count.
        setTitles(titles, pager.getCurrentItem());
    }
}
