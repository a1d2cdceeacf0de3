/*
 * Shows a full-screen loading dialog with a transparent window background and hides it later. A
 * lazily created shared instance remembers only the dialog shown most recently.
 */
package redpacket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.R;

public final class LoadingDialogHelper {

    private AlertDialog loadingDialog;

    private static LoadingDialogHelper instance;

    public static LoadingDialogHelper getInstance() {
        if (instance == null) {
            instance = new LoadingDialogHelper();
        }
        return instance;
    }

    /**
     * 显示loading框
     */
    public final void showLoading(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packet_receive_loading, null);
        // Each call builds a new dialog and overwrites the field, so hideLoading dismisses only
        // the last one shown.
        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The cast needs an Activity context; the display's width and height size the content
        // view.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, which would replace content set earlier.
        loadingDialog.show();
        loadingDialog.setContentView(view, layoutParams);
    }

    /**
     * 隐藏loading框
     */
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
