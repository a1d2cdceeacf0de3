package com.facebook.drawee.view;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Where the app's image views keep their files: the image loader's cache directory, and the
 * storage root that the app's own image folders hang under.
 */
public final class DraweeCacheDirs {

    public static File getCacheDir(Context context) {
        // The directory is the one StorageUtils of the image loader picks.
        return StorageUtils.getCacheDirectory(context);
    }

    /** External storage when it is mounted, else the app's files directory. */
    public static String getRootPath(Context context) {
        // Checked on each call, since storage can be mounted or removed while the app runs.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return context.getFilesDir().getPath();
    }
}
