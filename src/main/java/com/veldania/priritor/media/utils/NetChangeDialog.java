/*
 * Builds an AlertDialog with a mobile-data warning and two buttons that forward to a Listener: the
 * positive button calls onContinue and the negative one calls onCancel.
 */
package com.veldania.priritor.media.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks before a video plays over the mobile network: continue, or cancel. */
public final class NetChangeDialog extends AlertDialog {

    /**
     * Private, so create is the only way to get one with its buttons wired.
     */
    private NetChangeDialog(Context context) {
        super(context);
    }

    /**
     * The caller still shows the dialog. listener must not be null, since each button calls it
     * without a check.
     */
    public static NetChangeDialog create(Context context, final Listener listener) {
        NetChangeDialog dialog = new NetChangeDialog(context);
        dialog.setMessage("当前为移动网络，继续播放将消耗流量");
        dialog.setButton(BUTTON_POSITIVE, "继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onContinue();
            }
        });
        dialog.setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        return dialog;
    }

    public interface Listener {
        void onContinue();

        void onCancel();
    }
}
