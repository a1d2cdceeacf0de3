/*
 * Turns a list of local image paths into uploaded image URLs and reports them to a listener.
 * uploadImages decodes each image and re-encodes it as a cache JPEG on a worker thread. It then
 * posts back through a Handler to store the files in uploadedFiles and start UploadTask. The task
 * uploads each file, puts the host prefix before each returned path, and adds the result to
 * uploadedUrls. It ends with true or false, and onPostExecute turns that into uploadSuccess or
 * uploadFail. Both lists are cleared at the start of each uploadImages call.
 */
package ralvito.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;

import upyun.UpyunClient;
import media.upload.UpyunException;
import media.upload.UpyunSigner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */

public final class RalviToUploadPresenter {
    private Activity activity;
    private UploadListener listener;
    /**
     * Holds the files waiting for upload. It is filled on the Handler's thread before UploadTask
     * starts reading it.
     */
    ArrayList<File> uploadedFiles = new ArrayList<File>();
    private ArrayList<String> uploadedUrls = new ArrayList<String>();

    public RalviToUploadPresenter(Activity activity, UploadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void uploadImages(final List<String> imageList) {
        uploadedFiles.clear();
        uploadedUrls.clear();

        // The Handler is created here, on the calling thread, so this method needs a thread with a
        // Looper, and the post below runs back on that thread.
        final UploadWorkerHolder holder = new UploadWorkerHolder();
        new Thread() {
            @Override
            public final void run() {
                final List<File> fileList = new ArrayList<File>();
                for (String str : imageList) {
                    Bitmap bitmap;
                    if (str.toLowerCase().contains("!android")) {
                        bitmap = ImageUtils.loadAndroidBitmap(str);
                    } else {
                        bitmap = ImageUtils.loadBitmap(str);
                    }
                    // The random 0 to 99 suffix lowers the chance that two images saved in the
                    // same millisecond get the same name. A failed save adds null to the list.
                    File file = saveBitmapToCache(bitmap, "bimg" + System.currentTimeMillis() + (int) (Math.random() * 100));
                    fileList.add(file);
                }

                holder.handler.post(new Runnable() {

                    @Override
                    public final void run() {
                        uploadedFiles.clear();
                        uploadedFiles.addAll(fileList);

                        // The task reads uploadedFiles directly, so it starts only after the list
                        // is filled.
                        new UploadTask().execute(new List[]{});
                    }
                });
            }
        }.start();
    }

    /**
     * Writes the bitmap to the external cache directory as a JPEG at quality 50 and returns the
     * file. Any exception, including a null bitmap or a missing cache directory, is logged and
     * gives null.
     */
    final File saveBitmapToCache(Bitmap bitmap, String name) {
        File file = null;
        try {
            file = new File(activity.getExternalCacheDir().getPath(), name);
            file.createNewFile();
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception t) {
            Log.e("RalviToUploadPresenter", "Error writing bitmap", t);
            file = null;
        }
        return file;
    }

    final class UploadTask extends ZSAsyncTask {
        UpyunUploader uploader;

        @Override
        protected final void onPreExecute() {
            uploader = new UpyunUploader();
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object... os) {
            boolean ret = false;
            if (uploadedFiles != null) {
                Log.e("RalviToUploadPresenter", "upload image...");
                for (int i = 0; i < uploadedFiles.size(); i++) {
                    File bitmap = uploadedFiles.get(i);
                    // Null or unreadable files are skipped without failing the batch, and they add
                    // no URL.
                    if (null != bitmap && bitmap.canRead()) {
                        String imageUrl = null;
                        // A file whose path contains http: is not uploaded. imageUrl stays null,
                        // so the next check fails the whole batch.
                        if (!bitmap.getAbsolutePath().toLowerCase().contains("http:")) {
                            imageUrl = uploader.uploadFile(bitmap);
                        }
                        // One failed upload ends the loop and returns false. URLs already added
                        // stay in uploadedUrls.
                        if (StringUtils.isEmpty((Object) imageUrl)) {
                            return false;
                        }
                        String imageUrl1 = "http://image-cdn.example" + imageUrl;
                        uploadedUrls.add(imageUrl1);
                    }
                }
                // Passes only if every collected URL contains http:.
                ret = allUrlsUploaded();
            }
            return ret;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // doInBackground returns a boolean on every path, so the cast holds.
            Boolean flag = (Boolean) result;
            if (flag) {
                if (listener != null)
                    listener.uploadSuccess(uploadedUrls);
            } else {
                if (listener != null)
                    listener.uploadFail();
                // On failure the listener is told first, then a message dialog is shown.
                CircleDialogs.showMessage((Context) activity, "");
            }
            super.onPostExecute(result);
        }

        private boolean allUrlsUploaded() {
            boolean flag = true;
            if (uploadedUrls != null) {
                for (String url : uploadedUrls) {
                    if (!url.toLowerCase().contains("http:")) {
                        flag = false;
                        break;
                    }
                }
            } else {
                flag = false;
            }
            return flag;
        }
    }

    final class UploadWorkerHolder {
        Handler handler = new Handler();
    }

    final static class UpyunUploader {
        /**
         * Builds a storage path from the user id, signs an upload policy for it, and uploads the
         * file. It returns the server's URL, or null on UpyunException. Example: user id 12345 is
         * padded to 00012345, gets a slash after the fourth character, and becomes
         * /user/0001/2345, followed directly by the current milliseconds and .jpg. Ids longer than
         * eight digits are not padded but still get the slash after the fourth character.
         */
        public static String uploadFile(final File file) {
            String url = null;
            try {
                StringBuffer buffer = new StringBuffer(UserManager.getInstance().getUserId() + "");
                while (buffer.length() < 8) {
                    buffer.insert(0, '0');
                }
                buffer.insert(4, '/').insert(0, "/user/")
                        .append(String.valueOf(System.currentTimeMillis())).append(".jpg");
                String policyUrl = buffer.toString();
                String policy = UpyunSigner.makePolicy(policyUrl, UpyunClient.getExpiration(), "image-bucket", null);
                // 计算签名
                String signature = UpyunSigner.makeSignature(policy + "");
                url = UpyunClient.upload(policy, signature, "http://v0.api.upyun.com/image-bucket", file);
            } catch (UpyunException e) {
                e.printStackTrace();
            }
            return url;
        }
    }

    public interface UploadListener {
        /**
         * Receives the full URL list only when every readable file uploaded and every URL passed
         * the check.
         */
        void uploadSuccess(ArrayList<String> uploadedUrls);

        void uploadFail();
    }
}
