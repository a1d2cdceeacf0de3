package com.veldania.priritor.live.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.veldania.priritor.live.R;

/** A plain dialog showing the given layout (the live dialogs: confirm, login, pay). */
public class LiveDialog extends Dialog {

    public LiveDialog(Context context, int layoutRes) {
        super(context, R.style.live_dialog_style);
        // Has to come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }
}
