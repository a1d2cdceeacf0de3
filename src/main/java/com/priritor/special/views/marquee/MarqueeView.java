/*
 * Shows a list of texts as single-line entries in a ViewFlipper, changing lines every INTERVAL ms:
 * the new line slides up from below while the old one slides up out of view. setTexts rebuilds the
 * lines, startScroll starts flipping only when there are at least two, and a tap passes the tapped
 * line's index and view to the listener.
 */
package com.priritor.special.views.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/** A one-line news ticker: shows its texts one after another, each sliding up every 3 s; a tap reports the line shown. */
public class MarqueeView extends ViewFlipper {

    /**
     * Time in ms each line stays before the next one comes in.
     */
    private static final int INTERVAL = 3000;
    /**
     * Length in ms of each slide, shorter than INTERVAL so a line rests before moving again.
     */
    private static final int ANIM_DURATION = 500;

    private final List<String> texts = new ArrayList<String>();
    private OnMarqueeItemClickListener itemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one own height below (1f) and ends in place (0f); the outgoing
        // one moves from place to one height above (-1f).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setTexts(List<String> newTexts) {
        // Flipping stops before the old lines are removed, so the flipper never steps through a
        // half-built set; startScroll must be called again afterwards.
        stopFlipping();
        removeAllViews();
        texts.clear();
        // The texts are copied in, so later changes to the caller's list do not touch the shown
        // lines.
        texts.addAll(newTexts);
        for (int i = 0; i < texts.size(); i++) {
            // Copied into a final local so each click listener reports its own line's index.
            final int position = i;
            final TextView line = new TextView(getContext());
            line.setText(texts.get(i));
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMarqueeItemClick(position, line);
                    }
                }
            });
            // Each line fills the whole view, so only one is visible at a time.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts the ticker; a single line stays still. */
    public void startScroll() {
        // With zero or one line there is nothing to flip to, so the view stays still.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnMarqueeItemClickListener listener) {
        itemClickListener = listener;
    }
}
