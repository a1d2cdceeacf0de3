package com.veldania.priritor.bases;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.veldania.priritor.utils.PermissionUtils;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/**
 * The base of the app's screens: a support FragmentActivity that receives its requests' replies
 * and asks for runtime permissions.
 */
public class BaseActivity extends FragmentActivity implements HttpCallback {

    protected Context mContext;
    protected RequestManager mRequestManager;
    private int permissionRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRequestManager = RequestManager.getInstance();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    /** Calls onPermissionGranted at once when all are held, else asks for the missing ones. */
    protected void checkPermissions(String[] permissions, int requestCode) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            onPermissionGranted(requestCode);
        } else {
            permissionRequestCode = requestCode;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    protected void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != permissionRequestCode) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionGranted(requestCode);
    }
}
