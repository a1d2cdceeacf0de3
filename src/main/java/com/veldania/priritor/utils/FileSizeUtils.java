/*
 * Adds up bytes on disk and writes a byte count as text. getSize walks a folder depth first,
 * summing each file's length. formatSize picks the unit by steps of 1024 and keeps two decimals.
 */
package com.veldania.priritor.utils;

import java.io.File;
import java.text.DecimalFormat;

/** The size of a file or a whole folder, and a size as text ("0B", "12.5KB", "3.20MB"). */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it can't read; such a folder adds nothing, and so does
        // an empty one.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        // Example: 12800 is under 1024 * 1024, so it becomes 12800 / 1024.0 = 12.5, which "#.00"
        // writes as "12.50KB".
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
