package com.veldania.priritor.im.transfile;

import android.content.Context;

import com.veldania.priritor.MainApplication;

import java.io.File;

/** Where the IM's downloaded files go: the download folder and its temp folder, both made on demand. */
public final class FileDownloadService {

    private FileDownloadService() {
    }

    /** The download folder, ending in "/". */
    public static String getDownloadDir() {
        return dir("download");
    }

    /** The folder for files still being written, ending in "/". */
    public static String getTempDir() {
        return dir("download/temp");
    }

    private static String dir(String name) {
        // Needs the application instance to exist already.
        Context context = MainApplication.getInstance();
        // External app storage is null when unavailable; internal storage is used then.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        // Makes the folder and its parents; a folder that already exists stays as it is.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
