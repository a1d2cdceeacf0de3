/*
 * Gives IM screens the activity as their context and the shared request manager from onCreate on,
 * plus one reusable, non-cancelable progress dialog that is dismissed in onDestroy.
 */
package com.veldania.priritor.im.ac;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.veldania.priritor.bases.BaseActivity;

import http.RequestManager;

/** The base of the IM's screens: its request manager and a progress dialog to show while working. */
public class IMBaseActivity extends BaseActivity {

    protected Context context;
    protected RequestManager httpManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        httpManager = RequestManager.getInstance();
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // Showing a dialog on a finishing activity could leak its window, so the call is skipped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // A null message becomes empty, so a reused dialog doesn't keep the text from the previous
        // call.
        progressDialog.setMessage(message == null ? "" : message);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destroy keeps the dialog from outliving its activity.
        dismissProgress();
        super.onDestroy();
    }
}
