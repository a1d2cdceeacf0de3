package com.veldania.priritor.league.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The items of a wheel: by default the numbers from a minimum to a maximum, each followed by an
 * optional label (e.g. "年"), in the adapter's text size and colour. Subclasses may name the
 * items otherwise.
 */
public abstract class AbstractWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private int textSize = 18;
    private int textColor = Color.BLACK;
    private String label = "";

    protected AbstractWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        // The range is inclusive, e.g. 1990 to 2000 gives 11 items; a maximum below the minimum
        // gives 0.
        return Math.max(0, maxValue - minValue + 1);
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index gives null, which getItemView shows as empty text without the
        // label.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // For example, index 3 with a minimum of 1990 gives "1993".
        return String.valueOf(minValue + index);
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setLabel(String label) {
        // null clears the label, so getItemView never appends "null".
        this.label = label == null ? "" : label;
    }

    /** The view that shows item index (text, then the label). */
    public TextView getItemView(int index) {
        TextView view = new TextView(context);
        configureTextView(view);
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text + label);
        return view;
    }

    /** Styles an item's view; subclasses may add to it. */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        // The size is in sp, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }
}
