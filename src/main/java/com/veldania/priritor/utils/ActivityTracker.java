package com.veldania.priritor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard of one screen: shown for a search field, hidden when the user touches
 * elsewhere, leaves the screen or the field loses its focus.
 */
public class ActivityTracker {

    private final Activity activity;

    public ActivityTracker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fetched anew from the activity on each use instead of being kept.
     */
    private InputMethodManager inputManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** A touch outside the input: the keyboard goes away. */
    public void track() {
        // With no focused view there is no window token to hide from, so nothing happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputManager().hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The user goes back: the keyboard goes away with the screen. */
    public void onBack() {
        // Same as track: it hides the keyboard of whatever view has the focus.
        track();
    }

    public void showSoftInput(View view) {
        // Focus comes first, because the input method shows only for the view that holds focus.
        view.requestFocus();
        inputManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The keyboard shows while the field has the focus and hides when it loses it. */
    public void attach(final EditText editText) {
        // This replaces any focus listener the field had before.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputManager().showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    inputManager().hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }
}
