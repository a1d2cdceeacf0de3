package com.veldania.priritor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages on screen. The callers name the same job show, showToast, showShort, makeText
 * and makeTextFromRes; a message given as a string resource is looked up first. A new message
 * replaces the one still showing.
 */
public final class ToastUtils {

    /**
     * The message made last. It is cancelled before the next one is made, so only one shows at a
     * time.
     */
    private static Toast current;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        cancel();
        // The application context keeps the toast from holding on to the calling activity.
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        return current;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // The resource is looked up with the caller's context, then the text overload makes the
        // toast.
        return makeText(context, context.getString(resId), duration);
    }

    public static Toast makeTextFromRes(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        makeText(context, resId, duration).show();
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            // Cleared so that a later show() or cancel() does nothing until makeText makes
            // another.
            current = null;
        }
    }

    /** Shows the message that makeText made last. */
    public static void show() {
        if (current != null) {
            current.show();
        }
    }
}
