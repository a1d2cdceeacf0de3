/*
 * Creates the app's notice dialog. Builder keeps a context and an optional listener. create builds
 * an AlertDialog titled "提示" with a "确定" button, and attaches the button's real click handler only
 * once the dialog is shown. That handler dismisses the dialog first and then tells the listener.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Builds the app's notice dialog: a title and one button, whose click goes to the listener. */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    public static class Builder {

        /** Told of the button's click, with the dialog and the button. */
        public interface ButtonClickListener {
            void onClick(DialogInterface dialog, View button);
        }

        private final Context context;
        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setButtonClickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
                    .setPositiveButton("确定", null).create();
            // The button exists only after show. Setting its click listener here replaces the
            // AlertDialog's own handler, which is why dismiss must be called by hand.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    final View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The listener is read at click time, so a listener set after create
                            // still receives the click.
                            if (listener != null) {
                                listener.onClick(dialog, button);
                            }
                        }
                    });
                }
            });
            return dialog;
        }
    }
}
