package com.yixia.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the camera recorder SDK's recorder (a camera device that can't be had here). It
 * captures no picture or sound: it times each part between start and stop, keeps the camera
 * choice, and "encodes" by writing the session's video file (empty) before reporting to
 * the encode listener on the main thread. Focus is refused: there is no lens to focus.
 */
public class Recorder extends RecorderBase {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaObject.MediaPart recordingPart;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * No preview is shown here, unlike the real recorder, which shows the camera's picture on the
     * surface.
     */
    @Override
    public void startPreview() {
    }

    @Override
    public void startRecord() {
        if (mediaObject == null || recordingPart != null) {
            return;
        }
        recordingPart = mediaObject.buildMediaPart(cameraFacing);
        recordingPart.recordStart = System.currentTimeMillis();
    }

    @Override
    public void stopRecord() {
        if (recordingPart != null) {
            recordingPart.duration = (int) (System.currentTimeMillis() - recordingPart.recordStart);
            recordingPart = null;
        }
    }

    @Override
    public void release() {
        stopRecord();
    }

    @Override
    public void startEncoding() {
        final MediaObject session = mediaObject;
        final OnEncodeListener listener = encodeListener;
        if (listener == null) {
            return;
        }
        listener.onEncodeStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = session != null && session.getDuration() > 0 && writeVideo(session);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onEncodeProgress(100);
                            listener.onEncodeComplete();
                        } else {
                            listener.onEncodeError();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean writeVideo(MediaObject session) {
        File video = new File(session.getOutputVideoPath());
        video.getParentFile().mkdirs();
        try {
            return video.exists() || video.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void setFlashMode(String flashMode) {
    }

    @Override
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    @Override
    public boolean focus(Camera.AutoFocusCallback callback, List<Camera.Area> areas) {
        return false;
    }
}
