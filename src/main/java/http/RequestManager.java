package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests over HTTP on a small pool of threads: GET with the params in the query, POST
 * with them as a form. The parsed reply, or the error, goes to the request's callback on the main
 * thread. The callers name the same job add, addRequest, doRequest, enqueue, execute, send,
 * sendRequest and submit.
 */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public static RequestManager getRequestManager() {
        return INSTANCE;
    }

    public void addRequest(final HttpRequest request) {
        if (request.getCallback() != null) {
            request.getCallback().onHttpStart(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
                deliver(request);
            }
        });
    }

    /** Hands the request's reply, or its error, to its callback on the main thread. */
    private void deliver(final HttpRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HttpCallback callback = request.getCallback();
                if (callback == null) {
                    return;
                }
                if (request.getError() == null) {
                    callback.onHttpResponse(request);
                } else {
                    callback.onHttpError(request);
                }
            }
        });
    }

    public void add(HttpRequest request) {
        addRequest(request);
    }

    public void doRequest(HttpRequest request) {
        addRequest(request);
    }

    public void enqueue(HttpRequest request) {
        addRequest(request);
    }

    public void execute(HttpRequest request) {
        addRequest(request);
    }

    public void send(HttpRequest request) {
        addRequest(request);
    }

    public void sendRequest(HttpRequest request) {
        addRequest(request);
    }

    public void submit(HttpRequest request) {
        addRequest(request);
    }

    public void getInformation(HttpRequest request) {
        addRequest(request);
    }

    /** A GET of url with the given key, value pairs, answered as an HttpResponse. */
    static final class Call extends BaseRequest {
        private final String url;

        Call(int id, HttpCallback callback, String url, String... keyValues) {
            super(id, callback);
            this.url = url;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                addParam(keyValues[i], keyValues[i + 1]);
            }
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /** The splash ad of the app (id 1006 by its callers). */
    public void request(int id, HttpCallback callback) {
        addRequest(new Call(id, callback, UrlConfig.API_HOST + "Interface/getSplashAd"));
    }

    /** The menu of the user's own page, for the signed-in user's id. */
    public void request(int id, String userId, HttpCallback callback) {
        addRequest(new Call(id, callback, UrlConfig.API_HOST + "Interface/getMineInfo", "user_id", userId));
    }

    /** The same menu, for the signed-in user's token. */
    public void requestMineInfo(int id, String token, HttpCallback callback) {
        addRequest(new Call(id, callback, UrlConfig.API_HOST + "Interface/getMineInfo", "token", token));
    }

    /**
     * Downloads url into dir (under the name that ends the url), telling progress on the way; the
     * callback gets the file as the reply.
     */
    public void download(int id, final String dir, final String url, final HttpProgressListener progress,
            final HttpCallback callback) {
        final HttpRequest request = new Call(id, callback, url);
        if (callback != null) {
            callback.onHttpStart(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final long total = connection.getContentLength();
                    if (connection.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long current = done;
                        if (progress != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.onHttpProcess(total < 0 ? current : total, current);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    request.setResponse(file);
                } catch (IOException e) {
                    request.setError(new HttpError(HttpError.TYPE_CONNECTION, -1, String.valueOf(e.getMessage()), null));
                }
                deliver(request);
            }
        });
    }

    /** Runs the request on this thread and keeps its reply or its error on it. */
    static void perform(HttpRequest request) {
        String url = request.getUrl();
        int method = request.getRequestMethod();
        String form = encode(request.getParams());
        try {
            if (method == HttpRequest.GET && form.length() > 0) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (method == HttpRequest.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            connection.disconnect();
            if (status >= 400) {
                request.setError(serverError(status, body));
                return;
            }
            RequestInfo info = new RequestInfo(url, method, request.getParams(), status);
            request.setResponse(request.parseNetworkResponse(info, body));
        } catch (Exception e) {
            request.setError(new HttpError(HttpError.TYPE_CONNECTION, -1, String.valueOf(e.getMessage()), null));
        }
    }

    private static HttpError serverError(int status, String body) {
        HttpResponse response = null;
        int code = status;
        try {
            response = new HttpResponse(JsonParser.parseString(body).getAsJsonObject());
            if (response.json.has("code")) {
                code = response.getCode();
            }
        } catch (RuntimeException notJson) {
            // the reply keeps only its status
        }
        return new HttpError(HttpError.TYPE_SERVER, code, response == null ? "HTTP " + status : response.getMessage(), response);
    }

    static String encode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
