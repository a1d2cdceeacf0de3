package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import java.io.ByteArrayOutputStream;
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
