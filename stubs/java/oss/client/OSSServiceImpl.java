/*
 * Sends each put on a fixed thread pool as a single HTTP PUT with a header signature; unlike the
 * OSS SDK, a failed request is not retried, whatever retry count the client configuration would
 * set.
 */
package oss.client;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oss.HttpResponse;
import oss.auth.CredentialProvider;
import oss.callback.CompletedCallback;
import oss.callback.ProgressCallback;

/**
 * Replacement of the OSS SDK's service (OSS upload replacement of this project): PUTs the file
 * of a put-object request over HTTP to http(s)://bucket.endpoint-host/key, signed with the keys
 * of the credential provider (OSS header signature), on a pool of worker threads; the callback
 * runs on the worker.
 */
final class OSSServiceImpl implements OSSService {

    private final String endpoint;
    private final CredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    OSSServiceImpl(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf != null ? conf : new ClientConfiguration();
        this.executor = Executors.newFixedThreadPool(this.conf.getMaxConcurrentRequests());
    }

    OSSServiceImpl(Context context, CredentialProvider credentialProvider, ClientConfiguration conf) {
        this(context, null, credentialProvider, conf);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncSend(final PutObjectRequest request, final CompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<PutObjectResult>(executor.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() throws Exception {
                try {
                    PutObjectResult result = put(request);
                    if (callback != null) {
                        callback.onSuccess(request, result);
                    }
                    return result;
                } catch (OSSException e) {
                    if (callback != null) {
                        callback.onFailure(request, e, null);
                    }
                    throw e;
                } catch (HttpResponse e) {
                    if (callback != null) {
                        callback.onFailure(request, null, e);
                    }
                    throw e;
                }
            }
        }));
    }

    /** The object's public address. */
    @Override
    public String presignUrl(String bucketName, String objectKey) {
        if (endpoint == null) {
            return null;
        }
        URL base = endpointUrl();
        return base.getProtocol() + "://" + bucketName + "." + base.getAuthority() + "/" + encodeKey(objectKey);
    }

    /**
     * Only the request's file path, bucket, key and progress callback are used here; byte data,
     * object metadata and upload-callback settings that the OSS SDK would send with the put are
     * ignored.
     */
    private PutObjectResult put(PutObjectRequest request) throws OSSException, HttpResponse {
        if (endpoint == null) {
            throw new OSSException("no endpoint");
        }
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new OSSException("no file " + file);
        }
        CredentialProvider.Credentials keys = credentialProvider.getCredentials();
        String date = httpDate();
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                + (keys.securityToken != null ? "x-oss-security-token:" + keys.securityToken + "\n" : "") + resource;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(presignUrl(request.getBucketName(), request.getObjectKey())).openConnection();
            conn.setConnectTimeout(conf.getConnectionTimeout());
            conn.setReadTimeout(conf.getSocketTimeout());
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("Content-Type", contentType);
            if (conf.getUserAgent() != null) {
                conn.setRequestProperty("User-Agent", conf.getUserAgent());
            }
            if (keys.securityToken != null) {
                conn.setRequestProperty("x-oss-security-token", keys.securityToken);
            }
            conn.setRequestProperty("Authorization", "OSS " + keys.accessKeyId + ":" + sign(keys.accessKeySecret, toSign));
            send(request, file, conn.getOutputStream());
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                InputStream err = conn.getErrorStream();
                throw new HttpResponse(code, err == null ? "" : readAll(err));
            }
            return new PutObjectResult(code);
        } catch (IOException e) {
            throw new OSSException("upload of " + file + " failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void send(PutObjectRequest request, File file, OutputStream out) throws IOException {
        ProgressCallback progress = request.getProgressCallback();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sent = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                sent += n;
                if (progress != null) {
                    progress.onProgress(request, sent, file.length());
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            sb.append(new String(buf, 0, n, "UTF-8"));
        }
        in.close();
        return sb.toString();
    }

    private URL endpointUrl() {
        try {
            return new URL(endpoint.contains("://") ? endpoint : "http://" + endpoint);
        } catch (IOException e) {
            throw new IllegalArgumentException("bad endpoint " + endpoint, e);
        }
    }

    private static String encodeKey(String key) {
        StringBuilder sb = new StringBuilder();
        try {
            String[] parts = key.split("/", -1);
            for (int i = 0; i < parts.length; i++) {
                sb.append(i > 0 ? "/" : "").append(URLEncoder.encode(parts[i], "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String sign(String secret, String text) throws OSSException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new OSSException("signing failed", e);
        }
    }
}
