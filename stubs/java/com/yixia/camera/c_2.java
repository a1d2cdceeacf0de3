package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.util.List;

/**
 * Stand-in for the camera recorder SDK's recorder base (camera device stand-in of this project):
 * the recorder that the record screen drives, attached to its preview surface. d_2 is the one
 * the app makes.
 */
public abstract class c_2 implements SurfaceHolder.Callback {

    /** Hears the recorder's errors. */
    public interface b_2 {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    /** Hears the encoding of the recorded parts into one video. */
    public interface c_3 {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    protected b_2 errorListener;
    protected c_3 encodeListener;
    protected MediaObject mediaObject;
    protected SurfaceHolder surfaceHolder;

    public void a(b_2 listener) {
        errorListener = listener;
    }

    public void a(c_3 listener) {
        encodeListener = listener;
    }

    /** Opens the session with this key in the given folder. */
    public MediaObject a(String key, String outputDirectory) {
        mediaObject = new MediaObject(key, outputDirectory);
        return mediaObject;
    }

    /** Whether the device has a front camera. */
    public static boolean b() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /** Starts recording a part. */
    public abstract void a();

    /** Stops the part being recorded. */
    public abstract void d();

    /** Starts the preview. */
    public abstract void c();

    /** Releases the camera. */
    public abstract void f();

    /** Encodes the recorded parts into the session's video. */
    public abstract void g();

    public abstract void a(String flashMode);

    public abstract void a(int cameraFacing);

    /** Focuses on the given areas; false when it can't. */
    public abstract boolean a(Camera.AutoFocusCallback callback, List<Camera.Area> areas);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
