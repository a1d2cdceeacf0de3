package app.live;

import android.app.ProgressDialog;
import android.content.Context;

/** Shown while the live is created again after the server asked for a retry. */
public final class ReconnectDialog extends ProgressDialog {

    public ReconnectDialog(Context context) {
        super(context);
        setMessage("正在重新连接…");
        // The back key can dismiss it.
        setCancelable(true);
    }
}
