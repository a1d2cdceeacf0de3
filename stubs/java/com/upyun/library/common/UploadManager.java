/*
 * Copies the caller's parameters before adding the date and any missing expiration, then signs and
 * posts on one of two worker threads. On the main thread the complete listener, if one is given,
 * hears true and the server's answer, the UpyunException's message, or any other exception's
 * toString. Each progress callback is re-posted to the main thread as well.
 */
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import listener.UploadCompleteListener;
import listener.UploadProgressListener;
import media.upload.UpyunException;
import upyun.UpyunClient;

/**
 * Replacement of the Upyun SDK's upload manager (Upyun upload replacement of this project): a
 * form upload signed with an operator and the MD5 of its password. The parameters (bucket,
 * save-key, ...) become the policy, signed as Base64(HMAC-SHA1(password MD5,
 * "POST&/bucket&date&policy[&content-md5]")), and the file is POSTed to
 * http://v0.api.upyun.com/<bucket> on a worker; the listeners hear back on the main thread.
 */
public final class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void formUpload(final File file, Map<String, Object> params, final String operator, final String passwordMd5,
                           final UploadCompleteListener complete, final UploadProgressListener progress) {
        final Map<String, Object> policyParams = new HashMap<String, Object>(params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String answer;
                try {
                    answer = upload(file, policyParams, operator, passwordMd5, progress);
                    ok = true;
                } catch (UpyunException e) {
                    answer = e.message;
                } catch (Exception e) {
                    answer = e.toString();
                }
                final boolean success = ok;
                final String result = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (complete != null) {
                            complete.onComplete(success, result);
                        }
                    }
                });
            }
        });
    }

    private String upload(File file, Map<String, Object> params, String operator, String passwordMd5,
                          final UploadProgressListener progress) throws Exception {
        String bucket = String.valueOf(params.get("bucket"));
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        params.put("date", date);
        if (!params.containsKey("expiration")) {
            params.put("expiration", UpyunClient.getExpiration());
        }
        String policy = Base64.encodeToString(new JSONObject(params).toString().getBytes("UTF-8"), Base64.NO_WRAP);
        String toSign = "POST&/" + bucket + "&" + date + "&" + policy
                + (params.get("content-md5") != null ? "&" + params.get("content-md5") : "");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(passwordMd5.getBytes("UTF-8"), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP);

        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("policy", policy);
        fields.put("authorization", "UPYUN " + operator + ":" + signature);
        return UpyunClient.post(UpyunClient.API_HOST + bucket, fields, file, progress == null ? null
                : new UploadProgressListener() {
                    @Override
                    public void onRequestProgress(final long bytesWritten, final long contentLength) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onRequestProgress(bytesWritten, contentLength);
                            }
                        });
                    }
                });
    }
}
