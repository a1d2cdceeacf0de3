/*
 * Shows only a progress spinner while it asks for the current user's business card under
 * REQUEST_USER_INFO, then closes itself on every outcome. A body that parses and has a person goes
 * on to ChangeMineInfoActivity. A missing body, a card with no person, or a network error gives a
 * failure toast instead.
 */
package com.priritor.business.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import app.business.request.UserInfoRequest;
import http.HttpRequest;
import http.RequestManager;

/**
 * Opened once a phone is bound: loads the new user's own business card (ShangmaiApi/userInfo) and
 * hands it to ChangeMineInfoActivity to be completed.
 */
public class CompleteUserInfoActivity extends BaseActivity {

    private static final int REQUEST_USER_INFO = 50001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare ProgressBar is the whole content; no layout resource is used.
        setContentView(new ProgressBar(this));
        UserInfoRequest request = new UserInfoRequest(REQUEST_USER_INFO, this);
        request.addUserIdParams(UserManager.getInstance().getUserId());
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // Gson maps the JSON body onto BusinessMineInfoBean; a null body skips the parsing and
        // counts as failed.
        BusinessMineInfoBean mineInfo = response.getBody() == null ? null
                : new Gson().fromJson(response.getBody(), BusinessMineInfoBean.class);
        if (mineInfo == null || mineInfo.getPerson() == null) {
            Toast.makeText(this, R.string.priritor_request_failed, Toast.LENGTH_SHORT).show();
        } else {
            ChangeMineInfoActivity.startChangeMineInfoActivity(this, mineInfo);
        }
        // finish runs after either branch, so this screen never stays behind the next one.
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        Toast.makeText(this, R.string.priritor_request_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
