package com.veldania.priritor.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * A count-down shown on a button: while it runs the button shows the seconds left and can't be
 * pressed; at the end it shows the finish text (a string resource) and can be pressed again.
 * The step is the number of seconds one tick takes off the display.
 */
public class ButtonCountDownTimer extends CountDownTimer {

    private final Button button;
    private final int finishTextId;
    private final int step;
    private int runningColor;
    private int finishedColor;
    private boolean colorsSet;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button, int finishTextId, int step) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.finishTextId = finishTextId;
        // A step of zero or less becomes 1, which also keeps onTick from dividing by zero.
        this.step = step <= 0 ? 1 : step;
    }

    /** Background colour resources of the button while counting and after the end. */
    public void setColors(int runningColorId, int finishedColorId) {
        // These hold resource ids. colorsSet marks that they were given, so the default 0 ids are
        // never applied.
        runningColor = runningColorId;
        finishedColor = finishedColorId;
        colorsSet = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        if (colorsSet) {
            button.setBackgroundResource(runningColor);
        }
        // Rounds down to a multiple of step. Example: 9500 ms shows "5s" with step 5 and "9s" with
        // step 1.
        long seconds = millisUntilFinished / 1000 / step * step;
        button.setText(seconds + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        if (colorsSet) {
            button.setBackgroundResource(finishedColor);
        }
        // finishTextId is a string resource, so this setText overload looks the text up.
        button.setText(finishTextId);
    }
}
