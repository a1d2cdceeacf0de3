package com.veldania.priritor.uikit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A sheet of choices under a title, with a cancel button; a tap on a choice hands its index to
 * the listener and closes the sheet.
 */
public final class ActionSheet2 {

    /** Receives the index of the chosen item. */
    public interface ActionSheetListener {
        void onClick(int whichButton);
    }

    private ActionSheet2() {
    }

    public static Dialog showSheet(Activity activity, String title, String[] items, String cancel,
            final ActionSheetListener listener) {
        // A null cancel label falls back to the fixed default text. The cancel button only closes
        // the sheet and never calls the listener.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener is allowed: a tap still closes the sheet, but nothing is
                        // reported.
                        if (listener != null) {
                            listener.onClick(which);
                        }
                    }
                })
                .setNegativeButton(cancel == null ? "取消" : cancel, null)
                .create();
        // The dialog is already showing on return; the caller keeps it only to dismiss it.
        dialog.show();
        return dialog;
    }

    public static Dialog show(Activity activity, String title, String[] items, String cancel,
            ActionSheetListener listener) {
        return showSheet(activity, title, items, cancel, listener);
    }
}
