package com.priritor.special.views.marquee;

import android.widget.TextView;

/** Told which line of a MarqueeView was tapped. */
public interface OnMarqueeItemClickListener {

    /**
     * position is the line's index in the list given to setTexts; textView is that line.
     */
    void onMarqueeItemClick(int position, TextView textView);
}
