package com.veldania.priritor.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a picture as a JPEG into the pictures folder and lets the gallery know of it. */
public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Saves the bitmap as folder/fileName.jpg under the pictures folder (title and time are what
     * the gallery shows). When saved is given, its first entry receives the file.
     *
     * @return 0 when saved, 1 when the bitmap could not be saved
     */
    public static int saveBitmap(Context context, String title, long dateTaken, String folder, String fileName,
            Bitmap bitmap, File[] saved) {
        if (bitmap == null) {
            return 1;
        }
        // getExternalFilesDir returns null when external storage is not available, so the files
        // dir is used instead.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, folder);
        // If the path exists as a file, isDirectory is false and mkdirs fails, so the call returns
        // 1.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return 1;
        }
        // A file with the same name is overwritten.
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The JPEG is written at quality 90 out of 100.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return 1;
            }
        } catch (IOException e) {
            // On failure, any partly written file is left where it is.
            return 1;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the file is complete once compress returned
                }
            }
        }
        // dateTaken is in milliseconds since the epoch; whether the time was set is not checked.
        file.setLastModified(dateTaken);
        // The scan request tells the gallery about the new file; the file is already complete and
        // closed at this point.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // saved is an out-parameter: it is filled only on success, and only when it has at least
        // one slot.
        if (saved != null && saved.length > 0) {
            saved[0] = file;
        }
        return 0;
    }
}
