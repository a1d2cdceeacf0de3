package com.yixia.camera;

import android.os.Environment;

import java.io.File;

/** Stand-in for the camera recorder SDK's settings (camera device stand-in of this project): where recordings go. */
public final class RecordSettings {

    private RecordSettings() {
    }

    /** The video cache folder, ending with a separator. */
    public static String getVideoCachePath() {
        return new File(Environment.getExternalStorageDirectory(), "VideoRecord").getPath() + File.separator;
    }
}
