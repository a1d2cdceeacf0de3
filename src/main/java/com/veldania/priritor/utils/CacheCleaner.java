/*
 * Measures and deletes the app's cached files across several directories: the app cache dir, a
 * private "cache" dir, the AquaryCacheUtils dir, the image loader's cache directory and a
 * priritor/image folder under the Drawee root path. Sizes are summed with FileSizeUtils and
 * formatted as one string. clearAllCaches runs the broadest sweep. It clears the web view cache
 * and database, runs the two library cleaners and WebCacheHelper, and then calls clearCache for
 * the app's own dirs.
 */
package com.veldania.priritor.utils;

import android.content.Context;

import com.facebook.drawee.view.DraweeCacheDirs;
import com.veldania.priritor.MainApplication;

import cache.AquaryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import cache.WebCacheHelper;
import webcache.WebCacheUtils;

import java.io.File;

public final class CacheCleaner {

    /**
     * 清除缓存
     */
    public static void clearCache() {
        Context context = MainApplication.getInstance();
        // Only the contents of the app cache dir are deleted; the dir itself is kept.
        deleteRecursively(context.getCacheDir(), System.currentTimeMillis());
        File webcacheDir = new File(context.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath());
        if (webcacheDir.exists()) {
            deleteRecursively(webcacheDir, System.currentTimeMillis());
        }
    }

    /**
     * 删除目录下缓存
     *
     * @param dir
     * @param numDays
     * @return int
     */
    private static int deleteRecursively(File dir, long numDays) {
        // Empties a directory depth first, so each subdirectory is emptied before delete is tried
        // on it, because File.delete fails on a non-empty directory. The count includes both files
        // and directories removed, and it is 0 for null or for a plain file.
        int deletedFiles = 0;

        if (dir != null && dir.isDirectory())
            try {
                // listFiles returns null on an I/O error. Any exception inside the loop stops the
                // sweep, and the count so far is returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += deleteRecursively(child, numDays);
                    }
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return deletedFiles;
    }

    /**
     * 获取缓存大小
     *
     * @return string
     */
    public static String getFormattedCacheSize() {

        Context context = MainApplication.getInstance();
        long webcaceSize = 0;
        long imageloaderSize = 0;
        long gifImageSize = 0;

        File appanylsliscacheDir = AquaryCacheUtils.getCacheDir(context);
        if (null != appanylsliscacheDir && appanylsliscacheDir.exists()) {
            webcaceSize = FileSizeUtils.getSize(AquaryCacheUtils.getCacheDir(context));
        }

        // ImageLoader, Universe-ImageLoader缓存
        File dir = StorageUtils.getCacheDirectory(context, true);
        if (null != dir && dir.exists()) {
            imageloaderSize = FileSizeUtils.getSize(StorageUtils.getCacheDirectory(context, true));
        }
        
        // fiesco ImageLoader, fiesco-ImageLoader缓存
		DraweeCacheDirs.getCacheDir(context).exists();
		// Only the priritor/image folder under the Drawee root is counted here.
		File file = getGifCacheDir(context);
		if (file.exists()) {
			gifImageSize = FileSizeUtils.getSize(file);
		}

        // A directory that is missing adds 0 to the total before formatting.
        return FileSizeUtils.formatSize(webcaceSize + imageloaderSize + gifImageSize);
    }

    /**
     * 清空缓存
     */
    public static void clearAllCaches() {
        WebCacheUtils.clearWebViewCache();
        WebCacheUtils.clearWebViewDatabase();
        Context context = MainApplication.getInstance();

        File file = AquaryCacheUtils.getCacheDir(context);
        File dir = StorageUtils.getCacheDirectory(context, true);
        Logger.log("cache", "cacheDir=" + file.getAbsolutePath());
        AquaryCacheUtils.cleanCache(file, 0, 0);
        AquaryCacheUtils.cleanCache(dir, 0, 0);
        WebCacheHelper.getInstance().clearCache();
        // clearCache runs last, to empty the app cache dir and the private "cache" dir.
        clearCache();
    }

    /**
     * 只清除imageLoader缓存
     */
    public static void clearImageLoaderCache() {
        Context context = MainApplication.getInstance();
        File dir = StorageUtils.getCacheDirectory(context, true);
        if (dir.exists()) {
            // The cache directory itself stays; only its contents are removed.
            deleteRecursively(StorageUtils.getCacheDirectory(context, true),
                    System.currentTimeMillis());
        }
    }

    /**
     * 只清除 /priritor/image 目录缓存
     */
	public static void clearGifCache() {
		Context context = MainApplication.getInstance();
		File file = getGifCacheDir(context);
        if(file.exists()){
            deleteRecursively(getGifCacheDir(context), System.currentTimeMillis());
        }
	}

    /**
     * Builds the path without creating the directory, so callers check exists first.
     */
    public static File getGifCacheDir(Context c) {
        return new File(DraweeCacheDirs.getRootPath(c) + "/priritor/image");
    }

}
