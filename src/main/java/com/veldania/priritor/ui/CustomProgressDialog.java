/*
 * Builds a title-less dialog whose content is a dark translucent box with a spinner above a
 * message line; createDialog makes one, and setMessage returns the dialog so calls can chain.
 */
package com.veldania.priritor.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and a message, shown while the app works. */
public class CustomProgressDialog extends Dialog {

    private final TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        // Black at about 80% opacity (alpha 0xCC of 0xFF).
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        box.addView(messageView);
        setContentView(box);
        // The window's own background is made transparent so only the box's colour shows; the
        // check skips this when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public CustomProgressDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
