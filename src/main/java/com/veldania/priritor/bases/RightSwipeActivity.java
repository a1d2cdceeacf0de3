package com.veldania.priritor.bases;

import android.app.Activity;

/** A screen that the user closes by swiping right. */
public class RightSwipeActivity extends BaseActivity {

    /** The screen, as the live screens name it. */
    protected final Activity activity = this;

    /** As checkPermissions: true when held, else asks and onPermissionGranted follows. */
    protected boolean checkAndRequestPermissions(String[] permissions, int requestCode) {
        return checkPermissions(permissions, requestCode);
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        onPermissionCallback(requestCode);
    }

    /** Called when the permissions asked for with requestCode are granted. */
    protected void onPermissionCallback(int requestCode) {
    }
}
