/*
 * Shows a full-screen dialog, anchored at the bottom, where the user enters a user name and
 * password that are handed to a LoginListener. show builds the dialog and wires its buttons and
 * fields the first time, then only shows it again. One TextWatcher shared by both fields shows
 * each clear button only while its field has text, and changes the submit button's look when both
 * are filled. onClick checks the user name, then the password, then the network, and calls the
 * listener only when all three pass.
 */
package app.business.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.ToastUtils;

import http.RequestManager;

/**
 * 用户名 密码登录页
 */

public final class LoginDialogPresenter implements View.OnClickListener {
    private Dialog dialog;

    private Button clearUsernameButton;
    private Button clearPasswordButton;
    private Button registerButton;
    private ImageButton dismissButton;// 关闭

    private EditText usernameEdit;
    private EditText passwordEdit;

    /**
     * username and password hold the last submitted input. The user name is trimmed and the
     * password is kept as typed.
     */
    private String username;
    private String password;

    private LoginListener listener;
    private Context context;

    public LoginDialogPresenter(Context pContext, LoginListener view) {
        context = pContext;
        listener = view;
    }

    public void show() {
        // Built once, so reopening keeps whatever text the fields already hold.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Dialog_Fullscreen_Priritor_login);
            dialog.setContentView(R.layout.login_business_third_priritor);
            Dialog dialog = this.dialog;
            dismissButton = (ImageButton) dialog.findViewById(R.id.dismiss);
            dismissButton.setOnClickListener(this);

            usernameEdit = (EditText) dialog.findViewById(R.id.et_login_username);
            clearUsernameButton = (Button) dialog.findViewById(R.id.btn_login_username_clear);
            clearUsernameButton.setOnClickListener(this);
            passwordEdit = (EditText) dialog.findViewById(R.id.et_login_pwd);
            clearPasswordButton = (Button) dialog.findViewById(R.id.btn_login_password_clear);
            clearPasswordButton.setOnClickListener(this);
            registerButton = (Button) dialog.findViewById(R.id.btn_login_register);
            registerButton.setOnClickListener(this);
            usernameEdit.addTextChangedListener(textWatcher);
            passwordEdit.addTextChangedListener(textWatcher);

            Window window = this.dialog.getWindow();
            window.setWindowAnimations(R.style.guide_dialog_animstyle);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = -1;
            params.y = -1;
            window.setAttributes(params);
            // Gravity anchors the window at the bottom, and the MATCH_PARENT layout below
            // stretches it over the whole screen.
            window.setGravity(Gravity.BOTTOM);
            this.dialog.onWindowAttributesChanged(params);
            this.dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    /**
     * Hiding the keyboard needs the view's window token, so the view must be attached. A null
     * input manager is skipped.
     */
    private static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no effect.
        switch (v.getId()) {
            case R.id.btn_login_username_clear:
                usernameEdit.setText("");
                break;
            case R.id.btn_login_password_clear:
                passwordEdit.setText("");
                break;
            case R.id.dismiss:
                // dismissButton is passed only for its window token, which all views in the dialog
                // share.
                hideKeyboard(dismissButton);
                dialog.dismiss();
                break;
            case R.id.btn_login_register:
                // The keyboard is hidden before validation, so it closes even when a toast
                // follows.
                hideKeyboard(dismissButton);
                // Only the user name is trimmed. "  abc " becomes "abc", while a password made
                // only of spaces passes the empty check.
                username = usernameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    showToast("");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("");
                } else if (!RequestManager.getInstance().isNetworkAvailable(context)) {
                    showToast("当前网络不可用");
                } else {
                    // With no listener set, a submit that passes every check does nothing.
                    if (listener != null) {
                        listener.doPriritorThirdLogin(username, password);
                    }
                }
                break;
        }
    }

    private void showToast(String str) {
        // With a null context the message is dropped.
        if (context != null) {
            ToastUtils.makeText(context, str, Toast.LENGTH_SHORT);
            ToastUtils.show();
        }
    }

    /**
     * One watcher serves both fields, so afterTextChanged ignores the Editable passed in and reads
     * both fields directly.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private int usernameLength;
        private int passwordLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            usernameLength = usernameEdit.getText().length();
            passwordLength = passwordEdit.getText().length();
            // The watcher is taken off both fields during the update and put back at the end, so
            // this update never triggers a nested call of the same watcher.
            usernameEdit.removeTextChangedListener(textWatcher);
            passwordEdit.removeTextChangedListener(textWatcher);
            if (usernameLength > 0) {
                clearUsernameButton.setVisibility(View.VISIBLE);
            } else {
                clearUsernameButton.setVisibility(View.GONE);
            }
            if (passwordLength > 0) {
                clearPasswordButton.setVisibility(View.VISIBLE);
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }
            if (usernameLength > 0 && passwordLength > 0) {
                registerButton.setBackgroundResource(R.drawable.shangmai_loginout_red_bg);
                // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                registerButton.setTextColor(-1);
            } else {
                registerButton.setBackgroundResource(R.drawable.login_shangmai_bg);
                registerButton.setTextColor(Color.parseColor(""));
            }
            usernameEdit.addTextChangedListener(textWatcher);
            passwordEdit.addTextChangedListener(textWatcher);
        }
    };

    /**
     * The host implements this to perform the login with input that has passed all checks.
     */
    public interface LoginListener {
        void doPriritorThirdLogin(final String username, String password);
    }
}
