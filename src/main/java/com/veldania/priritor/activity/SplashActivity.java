package com.veldania.priritor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import http.BaseRequest;
import http.HttpCallback;
import http.HttpRequest;

/**
 * The launcher: fetches the client config (the main tabs) from the backend, then opens the main
 * tab host. Without an answer the host opens with the config fetched last.
 */
public class SplashActivity extends BaseActivity {

    /** Options for the splash-ad images that the home pages fetch ahead: kept on disk. */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(true).build();

    static final int REQUEST_CONFIG = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MainApplication.getInstance().setRunning(true);
        mRequestManager.addRequest(new ConfigRequest(this));
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // Any reply with a body is saved as the config whatever its status; without a body the
        // tabs stay as they were.
        if (response.getBody() != null) {
            CloudingConfigBean config = CloudingConfigBean.save(response.getBody());
            MainApplication.getInstance().setTabBarConfigList(config.getTabs());
        }
        // Every reply and every error opens the host, so the launcher never waits past one answer.
        openMain();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps back from the host from returning here.
        finish();
    }

    /** The client config: tabs and home-ball colours. */
    static final class ConfigRequest extends BaseRequest {

        ConfigRequest(HttpCallback callback) {
            super(REQUEST_CONFIG, callback);
            // The package name tells the config service which app's tabs to send.
            addParam("pfAppName", MainApplication.getInstance().getPackageName());
        }

        @Override
        public String getUrl() {
            return UrlConfig.getCloudingHost() + "Interface/getClientConfig";
        }
    }
}
