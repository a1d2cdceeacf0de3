/*
 * Shows the remaining time as the label followed by hours, minutes and seconds. setRemainingTime
 * and setLabel only redraw. start cancels any old timer, then runs a CountDownTimer that updates
 * remaining each second. finish clears the state and calls the listener once the time reaches
 * zero, and detaching from the window cancels the timer.
 */
package com.veldania.priritor.live.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/** Counts down to 0 as "label HH:MM:SS" in a framed box, then tells its finish listener. */
public class CountdownView extends TextView {
    private long remaining;
    private String label = "";
    private CountDownTimer timer;
    private OnCountdownFinishListener onFinishListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text colour as hex digits without "#", e.g. "da4644". */
    public void setTextColor(String hex) {
        setTextColor(Color.parseColor("#" + hex));
    }

    public void setFrameColor(String hex) {
        GradientDrawable frame = new GradientDrawable();
        // The frame is a 2px stroke with 4px corners and no fill, and it replaces any background
        // set before.
        frame.setStroke(2, Color.parseColor("#" + hex));
        frame.setCornerRadius(4);
        setBackground(frame);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        show();
    }

    public void setRemainingTime(long millis) {
        remaining = Math.max(0, millis);
        show();
    }

    /** Stops a running count and shows the time that is set. */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        show();
    }

    public void start() {
        reset();
        // A zero or negative time finishes at once, so the listener fires even when nothing was
        // counted.
        if (remaining <= 0) {
            finish();
            return;
        }
        timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer's own remaining time is stored, so a later start resumes from here.
                remaining = millisUntilFinished;
                show();
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    public void setOnFinishListener(OnCountdownFinishListener listener) {
        this.onFinishListener = listener;
    }

    private void finish() {
        remaining = 0;
        timer = null;
        show();
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    private void show() {
        long s = remaining / 1000;
        // Hours are not wrapped, so 90061000 ms shows as 25:01:01 after the label, and sub-second
        // remainders are dropped.
        setText(String.format("%s%02d:%02d:%02d", label, s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }
}
