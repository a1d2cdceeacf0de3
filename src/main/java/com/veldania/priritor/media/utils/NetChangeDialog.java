package com.veldania.priritor.media.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks before a video plays over the mobile network: continue, or cancel. */
public final class NetChangeDialog {

    private NetChangeDialog() {
    }

    public static AlertDialog create(Context context, final Listener listener) {
        return new AlertDialog.Builder(context)
                .setMessage("当前为移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onContinue();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public interface Listener {
        void onContinue();

        void onCancel();
    }
}
