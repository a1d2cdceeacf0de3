package com.veldania.priritor.bases;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
    /** The same screen, under the name that the live screens use. */
    protected Context context;
    protected RequestManager mRequestManager;
    private int permissionRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        mRequestManager = RequestManager.getInstance();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    /**
     * True when all are held (the caller goes on at once); else asks for the missing ones and
     * returns false, and onPermissionGranted follows when they are granted.
     */
    protected boolean checkPermissions(String[] permissions, int requestCode) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            return true;
        }
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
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

    /** The back button of a screen's own title bar: closes the soft keyboard, then the screen. */
    public void onBackPressClick(View view) {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        onBackPressed();
    }

    /** Colours the status bar. */
    protected void setStateBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
