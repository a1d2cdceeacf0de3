package com.veldania.priritor.live.views.customviews.recyclerviewenhanced;

import android.view.MotionEvent;

/** Gets every touch on the screen before the screen's views do. */
public interface TouchEventListener {
    /**
     * The return is void, so a listener cannot stop the event from going on.
     */
    void onActivityTouch(MotionEvent event);
}
