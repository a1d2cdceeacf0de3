package com.veldania.priritor.ui;

import android.content.Context;
import android.widget.Toast;

import com.veldania.priritor.utils.ToastUtils;

/** A message made first and shown after: makeText keeps it, show puts it on screen. */
public final class CustomToast {

    private static Toast toast;

    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Only the latest toast is kept. show displays that one and does nothing before the first
        // makeText.
        toast = ToastUtils.makeText(context, text, duration);
        return toast;
    }

    public static void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
