/*
 * LinearLayoutManager whose vertical scrolling can be switched off when it is constructed. It
 * scrolls vertically only when the flag is true and the base manager would scroll too, which means
 * its orientation is vertical.
 */
package com.priritor.special.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * des: 控制垂直方向是否支持滑动的LinearLayoutManager
 */

public class ControlScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * 是否支持垂直滑动
     */
    private  boolean verticalScrollEnabled = true;

    public ControlScrollLinearLayoutManager(Context context, boolean canVerticalScroll) {
        super(context);
        this.verticalScrollEnabled = canVerticalScroll;
    }
    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

}
