package cache;

import android.content.Context;

import com.veldania.priritor.utils.OrderCacheUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

/**
 * The app's download cache folder and its cleaning, and the device's validation number (a
 * random id made once, sent with a login).
 */
public final class AquaryCacheUtils {

    static final String KEY_VALI_NO = "vali_no";

    private AquaryCacheUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "aquery");
        // The File is returned even when mkdirs fails.
        dir.mkdirs();
        return dir;
    }

    /**
     * When the folder's files take more than triggerSize bytes, deletes the oldest ones until
     * at most targetSize bytes are left; 0 and 0 empty it.
     */
    public static void cleanCache(File dir, long triggerSize, long targetSize) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += sizeOf(file);
        }
        // A triggerSize of 0 or less skips this test, so cleaning always goes ahead.
        if (triggerSize > 0 && total <= triggerSize) {
            return;
        }
        // Oldest first by last-modified time, so the newest downloads are the ones kept.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // E.g. with 30MB in total, a trigger of 20MB and a target of 10MB, the oldest go until
            // at most 10MB is left. A target of 0 never breaks, so all are deleted.
            if (targetSize > 0 && total <= targetSize) {
                break;
            }
            // The size is taken off before deleting, so a failed delete still counts as freed.
            total -= sizeOf(file);
            deleteAll(file);
        }
    }

    private static long sizeOf(File file) {
        // A null listing means a plain file, whose own length counts.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static String getValiNo() {
        String valiNo = OrderCacheUtils.getString(KEY_VALI_NO, "");
        // Made once and kept in settings, so later calls return the same 32 hex characters.
        if (valiNo.length() == 0) {
            valiNo = UUID.randomUUID().toString().replace("-", "");
            OrderCacheUtils.putString(KEY_VALI_NO, valiNo);
        }
        return valiNo;
    }
}
