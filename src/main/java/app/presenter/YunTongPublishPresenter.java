/*
 * Collects a report's text and images and submits it. prepareImages decodes each image path on a
 * background thread, saves it as a JPEG file, and then swaps the results into imageFiles on the
 * caller's thread. publish uploads those files one at a time and, after the last upload (or at
 * once when there are none), sends the request: publishType 0 sends the add request with order,
 * waybill and sign ids, and any other value sends the order request with ytUserId. publish reads
 * imageFiles as they stand when it is called, so files still being prepared are left out.
 */
package app.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import app.logistics.UnusualAddRequest;
import app.logistics.UnusualOrderRequest;

import cloud.evberex.UploadPostCallback;

import com.veldania.priritor.circle.ui.UiHelper;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.UserManager;

import media.upload.ImageUploader;

import http.HttpCallback;
import http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class YunTongPublishPresenter implements HttpCallback
{
    private UploadPostCallback publishView;

    private Context context;

    private int publishType = 0;

    private String orderId;

    private String ytUserId;

    private String signId;

    private String waybillId;

    private String content;

    /**
     * Replaced only inside the posted runnable in prepareImages, on the thread that called it.
     */
    List<File> imageFiles = new ArrayList<File>();

    /**
     * Index of the file being uploaded. After each success it equals the number of URLs collected.
     */
    private int uploadIndex = 0;

    private List<String> uploadedUrls = new ArrayList<String>();

    public void setOrderId(String pOrderid)
    {
        this.orderId = pOrderid;
    }

    public void setYtUserId(String pYt_user_id)
    {
        this.ytUserId = pYt_user_id;
    }

    public void setSignId(String pSign_id)
    {
        this.signId = pSign_id;
    }

    public void setWaybillId(String pWaybill_id)
    {
        this.waybillId = pWaybill_id;
    }

    public YunTongPublishPresenter(Context pContext, UploadPostCallback yunTongPublishView, int type)
    {
        context = pContext;
        publishView = yunTongPublishView;
        publishType = type;
    }

    public void publish(String pContent)
    {
        // Resetting both counters lets a repeated publish start over instead of appending to an
        // earlier attempt.
        uploadIndex = 0;
        uploadedUrls.clear();
        content = pContent;

        if (imageFiles.size() == 0)
        {
            submit();
        }
        else
        {
            uploadImage(imageFiles.get(uploadIndex));
        }
    }

    private void submit()
    {
        String join = "";
        if (!uploadedUrls.isEmpty())
        {
            StringBuilder sb = new StringBuilder();

            for (String url : uploadedUrls)
            {
                sb.append(url).append("");
            }
            sb.deleteCharAt(sb.length() - 1);
            join = sb.toString();
        }
        else
        {
            UiHelper.showToast(context, "");
        }

        // Type 0 sends the add request carrying order, waybill and sign ids; any other type sends
        // the order request keyed by ytUserId. Both pass the same content and joined URLs.
        if (publishType == 0)
        {
            UnusualAddRequest.sendUnusualAdd(this, orderId, waybillId, signId, content, join);
        }
        else
        {
            UnusualOrderRequest.submitUnusualOrder(this, ytUserId, content, join);
        }
    }

    private void uploadImage(File file)
    {
        // This presenter is passed as the upload callback, and the uploaded file belongs to the
        // current user's id.
        ImageUploader.upload(this, UserManager.getInstance().getUser().userId(), file);
    }

    /**
     * Chains the uploads. With 3 files, the third success raises uploadIndex to 3, which equals
     * the size, so submit runs. Within this class, nothing else moves the chain forward after the
     * first upload.
     */
    public void uploadSuccess(String result)
    {
        uploadIndex++;
        uploadedUrls.add(result);

        if (uploadIndex < imageFiles.size())
        {
            File file = imageFiles.get(uploadIndex);
            uploadImage(file);
        }
        else
        {
            // perform final request
            submit();
        }
    }

    public void prepareImages(List<String> bolgImageList)
    {
        final ImageSaver imageSaver = new ImageSaver();

        new Thread()
        {
            public void run()
            {
                final List<File> fileList = new ArrayList<File>();
                for (String uirString : bolgImageList)
                {
                    final Bitmap bitmap = ImageUtils.getBitmap(uirString);
                    // The name is "bimg" plus the current millis and a random 0–99, which lowers
                    // the chance that two files saved in the same millisecond collide.
                    final File file = saveBitmap(bitmap, "bimg" + System.currentTimeMillis()
                            + (int) (Math.random() * 100));
                    fileList.add(file);
                }

                // The Handler was built before the thread started, on the caller's thread, so the
                // list swap happens there rather than on the worker thread.
                imageSaver.mainHandler.post(new Runnable()
                {
                    public void run()
                    {
                        imageFiles.clear();
                        imageFiles.addAll(fileList);
                    }
                });
            }
        }.start();
    }

    final class ImageSaver
    {
        Handler mainHandler = new Handler();
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 into the external cache directory. Any exception
     * is logged and yields null.
     */
    final File saveBitmap(Bitmap bitmap, String filename)
    {
        File file = null;
        try
        {
            file = new File(context.getExternalCacheDir().getPath(), filename);
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            outputStream.flush();
            outputStream.close();

            return file;
        }
        catch (Exception e)
        {
            Log.e("YunTongPublishPresenter", "Error writing bitmap", e);
            return null;
        }
    }

    @Override
    public void onHttpStart(HttpRequest httpRequest)
    {
    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest)
    {
        // Only id 37004 is reported to the view; other ids are ignored.
        switch (httpRequest.getRequestId())
        {
            case 37004:
                if (publishView != null)
                {
                    publishView.uploadPostSuccess();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest httpRequest)
    {
        // An error on 37004 reports failure to the view; other ids are ignored.
        switch (httpRequest.getRequestId())
        {
            case 37004:
                if (publishView != null)
                {
                    publishView.uploadPostFail("");
                }
                break;

            default:
                break;
        }
    }
}
