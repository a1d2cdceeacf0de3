/*
 * Signs a user in with a phone number and an SMS code. One button asks the backend to send a code,
 * and the other sends the number and code. Both requests go through mRequestManager, with this
 * activity as the listener. Replies come back to onHttpResponse, which tells them apart by request
 * id. On a successful login the reply body is read as a User and saved by UserManager, and the
 * screen finishes with RESULT_OK.
 */
package com.veldania.priritor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.UserManager;

import app.logistics.LoginRequest;
import hf.GetCodeRequest;
import http.HttpRequest;

/**
 * The login screen: a phone number and the 6-digit code that the backend sends to it by SMS.
 * Signed in, the user is kept and the screen returns RESULT_OK to the one that opened it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request ids that onHttpResponse uses to tell the two replies apart; any id other than
     * REQUEST_CODE is handled as a login reply.
     */
    static final int REQUEST_CODE = 50004;
    static final int REQUEST_LOGIN = 50022;

    private EditText phoneInput;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is checked first for both buttons, so an empty or all-blank number sends
        // nothing from either one.
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (v.getId() == R.id.btn_get_code) {
            GetCodeRequest request = new GetCodeRequest(REQUEST_CODE, this);
            request.setPhoneAndType(phone, 4);
            mRequestManager.addRequest(request);
            return;
        }
        String code = codeInput.getText().toString().trim();
        // Exactly six digits: "12345" and "12a456" are refused, while "054321" passes and is sent
        // as a string, keeping its leading zero.
        if (!code.matches("\\d{6}")) {
            ToastUtils.show(this, "请输入6位验证码");
            return;
        }
        LoginRequest login = new LoginRequest(REQUEST_LOGIN, this);
        login.addLoginParams(phone, code);
        mRequestManager.addRequest(login);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        if (request.getRequestId() == REQUEST_CODE) {
            ToastUtils.show(this, response.isSuccess() ? "验证码已发送" : response.getMessage());
        } else if (response.isSuccess() && response.getBody() != null) {
            // Only a successful reply with a non-null body signs in; a success without a body
            // falls through to the toast with the server's message.
            UserManager.getInstance().saveUser(new Gson().fromJson(response.getBody(), User.class));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(this, response.getMessage());
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        ToastUtils.show(this, "网络不给力，请稍后重试");
    }
}
