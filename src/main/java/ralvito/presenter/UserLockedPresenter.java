/*
 * Reacts to a server response that marks the user as suspended, by logging out and showing a
 * message dialog. As an HTTP callback, onHttpResponse checks the body's code, and only code 2
 * leads to any action. The dialog is made once and reused, and both of its buttons only dismiss
 * it.
 */
package ralvito.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.UserManager;

import com.veldania.priritor.net.HttpResponse;

import http.HttpCallback;
import http.HttpRequest;

/**
 * 用户异常弹窗类
 */
public final class UserLockedPresenter implements HttpCallback {
    private Activity activity;
    private UserLockedDialog dialog;

    public UserLockedPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        JsonObject object = ((HttpResponse)request.getResponse()).getBody();
        int code = object.get("code").getAsInt();
        // msg is read before the code is checked, so every body handled here must carry both code
        // and msg.
        String msg = object.get("msg").getAsString();
        //2表示封停，退出登录，弹出提示窗
        if(code == 2) {
            UserManager.logout(activity);
            if (dialog == null) {
                dialog = new UserLockedDialog(activity, R.layout.ralvito_user_locked_dialog);
            }
            // Shown before setMessage because messageText is found in onCreate, which runs on the
            // first show.
            dialog.show();
            dialog.setMessage(msg);
        }
    }

    @Override
    public final void onHttpError(HttpRequest request) {

    }

    public final class UserLockedDialog extends Dialog implements View.OnClickListener {
        private Context context;
        private int layoutId;
        private TextView messageText;
        private View confirmButton;
        private View closeButton;

        public UserLockedDialog(Context context, int layoutId) {
            super(context, R.style.common_dialog_style);
            this.context = context;
            // The field always gets the locked-user layout, whatever layoutId is passed.
            this.layoutId = R.layout.ralvito_user_locked_dialog;
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layoutId);
            messageText = (TextView) findViewById(R.id.dialog_message_info);
            confirmButton = findViewById(R.id.dialog_confirm);
            closeButton = findViewById(R.id.btn_close);
            confirmButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }

        public final void setMessage(String message) {
            messageText.setText(message);
        }

        @Override
        public final void onClick(View v) {
            // Confirm and close both use this listener and both just dismiss the dialog.
            dismiss();
        }
    }
}
