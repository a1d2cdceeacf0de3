/*
 * An EditText that passes each key event it sees before the input method to a listener, then lets
 * the normal handling go on. A screen can use this to react to keys such as back while the
 * keyboard is open.
 */
package com.veldania.priritor.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** An input that reports the keys pressed while the soft keyboard is up to a listener. */
public class IgnoreImeEditText extends EditText {
    private OnKeyEventListener onKeyEventListener;

    public IgnoreImeEditText(Context context) {
        super(context);
    }

    public IgnoreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        this.onKeyEventListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (onKeyEventListener != null) {
            onKeyEventListener.onKeyEvent(keyCode, event);
        }
        // The listener never consumes the event, because the superclass result is returned either
        // way.
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyEventListener {
        void onKeyEvent(int keyCode, KeyEvent event);
    }
}
