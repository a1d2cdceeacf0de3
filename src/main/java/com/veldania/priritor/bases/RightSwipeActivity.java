package com.veldania.priritor.bases;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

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
        // Subclasses react by overriding onPermissionCallback.
        onPermissionCallback(requestCode);
    }

    private GestureDetector swipeDetector;

    /** With true, a fling to the right (over 200 px, mostly sideways) goes back. */
    public void setRightSwipeEnabled(boolean enabled) {
        // Passing false drops the detector, so touches go straight through.
        swipeDetector = !enabled ? null : new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // Only rightward flings count. 200 is raw pixels, not dp, and horizontal speed
                // must beat vertical speed. The down event can be null, and that case is skipped.
                if (down != null && up.getX() - down.getX() > 200 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeDetector != null) {
            // The detector sees every event first, but its result is ignored, so child views still
            // get the same touches.
            swipeDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Called when the permissions asked for with requestCode are granted. */
    protected void onPermissionCallback(int requestCode) {
    }
}
