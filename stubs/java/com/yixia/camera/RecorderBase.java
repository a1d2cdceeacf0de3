package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.util.List;

/**
 * Stand-in for the camera recorder SDK's recorder base (camera device stand-in of this project):
 * the recorder that the record screen drives, attached to its preview surface. Recorder is the one
 * the app makes.
 */
public abstract class RecorderBase implements SurfaceHolder.Callback {

    /** Hears the recorder's errors. */
    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    /** Hears the encoding of the recorded parts into one video. */
    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    /**
     * Nothing calls this listener here, since no camera or microphone is ever opened. The real
     * recorder reports camera and audio failures through it.
     */
    protected OnErrorListener errorListener;
    protected OnEncodeListener encodeListener;
    protected MediaObject mediaObject;
    protected SurfaceHolder surfaceHolder;

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        encodeListener = listener;
    }

    /** Opens the session with this key in the given folder. */
    public MediaObject openSession(String key, String outputDirectory) {
        mediaObject = new MediaObject(key, outputDirectory);
        return mediaObject;
    }

    /** Whether the device has a front camera. */
    public static boolean hasFrontCamera() {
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
    public abstract void startRecord();

    /** Stops the part being recorded. */
    public abstract void stopRecord();

    /** Starts the preview. */
    public abstract void startPreview();

    /** Releases the camera. */
    public abstract void release();

    /** Encodes the recorded parts into the session's video. */
    public abstract void startEncoding();

    public abstract void setFlashMode(String flashMode);

    public abstract void setCameraFacing(int cameraFacing);

    /** Focuses on the given areas; false when it can't. */
    public abstract boolean focus(Camera.AutoFocusCallback callback, List<Camera.Area> areas);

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
