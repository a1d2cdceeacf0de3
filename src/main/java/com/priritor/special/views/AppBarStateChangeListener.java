/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only when the
 * state changes. An offset of 0 counts as EXPANDED, an offset whose magnitude reaches the total
 * scroll range counts as COLLAPSED, and anything in between is IDLE. With a range of 300, an
 * offset of -300 gives COLLAPSED and -120 gives IDLE.
 */
package com.priritor.special.views;

import android.support.design.widget.AppBarLayout;

/**
 * AppBar 滑动到顶端或者底端的监听
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            //展开
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //折叠
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            //中间状态
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }


    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    //abstract修饰的方法时不用定义方法体的
}
