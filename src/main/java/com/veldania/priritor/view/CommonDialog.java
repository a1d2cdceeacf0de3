package com.veldania.priritor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/** A plain dialog that shows the given layout (its page finds and binds the views in it). */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int layoutRes, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        setOnDismissListener(onDismiss);
    }
}
