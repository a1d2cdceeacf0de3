package com.veldania.priritor.view;

import android.view.View;
import android.widget.AbsListView;

/** Whether a list is scrolled to its very top. */
public final class ListScrollHelper {

    private ListScrollHelper() {
    }

    /** True when the list is empty or its first row shows whole at the top. */
    public static boolean isAttached(AbsListView list) {
        if (list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Example: with top padding 10, a first row at top 10 or lower counts; at 9 it is partly
        // scrolled away.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }
}
