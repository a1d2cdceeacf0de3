package files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The folder of the downloaded web templates, and putting a downloaded template in it: a zip
 * archive is unpacked there (its entries keep their paths) and then removed.
 */
public final class TemplateFileUtils {

    private TemplateFileUtils() {
    }

    public static String getTemplateDir(Context context) {
        File dir = new File(context.getFilesDir(), "template");
        // Makes the folder on first use; the path is returned even if that fails.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Unpacks the zip at filePath into dir and deletes it; false when it is no readable zip or
     * an entry would land outside dir.
     */
    public static boolean moveFile(String filePath, String dir) {
        File archive = new File(filePath);
        File target = new File(dir);
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
            try {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    File out = new File(target, entry.getName());
                    // Canonical paths resolve "../" in entry names; the added separator keeps a
                    // sibling such as "/files/template2" from passing as inside "/files/template".
                    if (!(out.getCanonicalPath() + File.separator).startsWith(target.getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry outside target directory: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        // Entries may arrive without entries for their folders, so each file makes
                        // its parent first.
                        out.getParentFile().mkdirs();
                        copy(in, out);
                    }
                }
            } finally {
                // Closes the archive on a rejected entry too.
                in.close();
            }
        } catch (IOException e) {
            // On failure the archive stays, along with any entries written before it.
            return false;
        }
        // Reached only when every entry was written; the result is then whether the archive could
        // be deleted.
        return archive.delete();
    }

    private static void copy(InputStream in, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
