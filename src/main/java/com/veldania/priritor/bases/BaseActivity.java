package com.veldania.priritor.bases;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veldania.priritor.utils.ActivityStack;
import com.veldania.priritor.R;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.PermissionUtils;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;
import redpacket.CurrentActivityHolder;

/**
 * The base of the app's screens: a support FragmentActivity that receives its requests' replies
 * and asks for runtime permissions.
 */
public class BaseActivity extends FragmentActivity implements HttpCallback {

    protected Context mContext;
    /** The same screen, under the name that the live screens use. */
    protected Context context;
    protected RequestManager mRequestManager;
    /** The request manager and the settings, under the other names that screens use. */
    protected RequestManager requestManager;
    protected RequestManager httpClient;
    protected OrderCacheUtils orderCache;
    /** A screen's loading states, made by the screen for its own loading view. */
    protected LoadingHelper loadingHelper;
    protected LoadingHelper progressHelper;
    /** The screen's title bar, where its layout has one. */
    protected View titleBar;
    private int permissionRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        mRequestManager = RequestManager.getInstance();
        requestManager = mRequestManager;
        httpClient = mRequestManager;
        ActivityStack.getInstance();
        ActivityStack.push(this);
    }

    /** A closed screen is no longer the one in front (the guide would find it gone from ActivityStack). */
    @Override
    protected void onDestroy() {
        ActivityStack.activities.remove(this);
        // Cleared only if this screen is still the current one. A newly opened screen resumes
        // before the old one is destroyed, so it may already hold the slot.
        if (CurrentActivityHolder.getInstance().getActivity() == this) {
            CurrentActivityHolder.getInstance().setActivity(null);
        }
        super.onDestroy();
    }

    /** The screen in front is the one the first-run flow (PretreatManager) shows its guide on. */
    @Override
    protected void onResume() {
        super.onResume();
        CurrentActivityHolder.getInstance().setActivity(this);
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
        // Only the latest code is kept; if a second request is made before the first one's answer
        // arrives, the first answer is ignored.
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
    }

    protected void onPermissionGranted(int requestCode) {
    }

    /** Asks for those of the permissions that are not held yet (a screen that needs them on start). */
    protected void permissionCheck2(String[] permissions) {
        // Uses request code 2, so onPermissionGranted(2) follows a full grant.
        checkPermissions(permissions, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled, so nothing is granted.
        if (requestCode != permissionRequestCode || grantResults.length == 0) {
            return;
        }
        // Every permission must be granted; one denial means onPermissionGranted is never called
        // for this request.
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
        // With no focused view there is no keyboard to hide.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        onBackPressed();
    }

    /** Colours the status bar. */
    protected void setStateBarColor(int color) {
        // Window.setStatusBarColor needs API 21 or higher.
        getWindow().setStatusBarColor(color);
    }

    /** Finds the screen's title bar by its id (it becomes titleBar) and gives it the app's look. */
    protected void initTitleBar(int titleBarId) {
        titleBar = findViewById(titleBarId);
        PstripStyles.styleTitleBar(titleBar);
    }

    /** Gives the title bar's text of the given id the app's look. */
    protected void initTitleText(int titleTextId) {
        PstripStyles.styleTitleText(findViewById(titleTextId));
    }
}
