package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.ScreenUtils;

import request.HomeListRequest;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

    /**
     * Four threads: replies can come back in another order than the requests went in.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The latest replies of GET requests by their cache key, the 64 most recent. */
    private static final Map<String, String> REPLIES = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // Putting the 65th key drops one, so at most 64 stay.
            return size() > 64;
        }
    };

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public static RequestManager getRequestManager() {
        return INSTANCE;
    }

    public void addRequest(final HttpRequest request) {
        // On the caller's thread, before any network work.
        if (request.getCallback() != null) {
            request.getCallback().onHttpStart(request);
        }
        // The cache is looked at here, when the request is added; only a BaseRequest with
        // setUseCache and no setForceRefresh can take a kept reply.
        final String cached = request instanceof BaseRequest && ((BaseRequest) request).answersFromCache()
                ? cachedReply(((BaseRequest) request).getCacheKey()) : null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cached == null) {
                    perform(request);
                } else {
                    // A kept reply is parsed as status 200 and is not stored again.
                    parse(request, new RequestInfo(request.getUrl(), request.getRequestMethod(), request.getParams(), 200), cached);
                }
                // Runs after perform or parse, so the request holds its reply or error when the
                // callback runs.
                deliver(request);
            }
        });
    }

    /** 1 when a reply is kept under key (see BaseRequest.getCacheKey), else 0. */
    public int getCacheState(String key) {
        return cachedReply(key) == null ? 0 : 1;
    }

    private static String cachedReply(String key) {
        // get on an access-ordered map moves the entry, so reads take the lock as writes do.
        synchronized (REPLIES) {
            return REPLIES.get(key);
        }
    }

    /** Hands the request's reply, or its error, to its callback on the main thread. */
    private void deliver(final HttpRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HttpCallback callback = request.getCallback();
                // Without a callback the request still runs; only the delivery is skipped.
                if (callback == null) {
                    return;
                }
                // The error decides the callback; with no error onHttpResponse runs even if the
                // reply is null.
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
            // Pairs of key, value; an odd key at the end is dropped: ("a", "1", "b") sends only
            // a=1.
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

    /** The home balls last fetched, per user (ScreenUtils.toCacheKey of the user name). */
    private static final Map<String, List<HomeBallBean>> HOME_BALLS = new HashMap<String, List<HomeBallBean>>();

    /** The home balls of a module ("city" with the city app's alias, "cloud" with the org alias). */
    static final class HomeBallsRequest extends BaseRequest {
        private final String cacheKey;

        HomeBallsRequest(int id, HttpCallback callback, String cacheKey) {
            super(id, callback);
            this.cacheKey = cacheKey;
        }

        @Override
        public String getUrl() {
            return UrlConfig.API_HOST + "Interface/getHomeBalls";
        }

        @Override
        public Object parseResponse(RequestInfo requestInfo, String response) throws Exception {
            HttpResponse reply = (HttpResponse) super.parseResponse(requestInfo, response);
            reply.validate();
            List<HomeBallBean> balls = gson.fromJson(reply.getBody().get("list"),
                    new TypeToken<ArrayList<HomeBallBean>>() {
                    }.getType());
            synchronized (HOME_BALLS) {
                // Kept per user before the reply is handed out; the copy returned keeps the
                // callback from changing the kept list.
                HOME_BALLS.put(cacheKey, balls);
            }
            return new ArrayList<HomeBallBean>(balls);
        }
    }

    /**
     * A page of the home balls of the user. With forceCache the list kept for the user answers when
     * there is one; the reply is a List of HomeBallBean, and param "forceCache" tells whether it
     * came from the kept list.
     */
    public void requestHomeBalls(int id, String userName, int page, boolean refresh, boolean forceCache,
            HttpCallback callback, String module, String alias) {
        String key = ScreenUtils.toCacheKey(userName);
        HomeBallsRequest request = new HomeBallsRequest(id, callback, key);
        request.addParam("username", userName == null ? "" : userName);
        request.addParam("page", page);
        request.addParam("module", module);
        request.addParam("alias", alias == null ? "" : alias);
        request.setForceRefresh(refresh);
        List<HomeBallBean> kept;
        synchronized (HOME_BALLS) {
            // Without forceCache the network always answers, even when a list is kept.
            kept = forceCache ? HOME_BALLS.get(key) : null;
        }
        // True tells the callback the reply is the kept list, not the network's.
        request.addKeyValue("forceCache", kept != null);
        if (kept == null) {
            addRequest(request);
            return;
        }
        if (callback != null) {
            callback.onHttpStart(request);
        }
        // A copy of the kept list answers whatever page was asked, with no network and no parse;
        // the callback still gets onHttpStart, then the reply on the main thread.
        request.setResponse(new ArrayList<HomeBallBean>(kept));
        deliver(request);
    }

    /** The number of home balls kept for the user of this cache key. */
    public int getCacheCount(String key) {
        synchronized (HOME_BALLS) {
            List<HomeBallBean> kept = HOME_BALLS.get(key);
            // 0 when nothing is kept for the key.
            return kept == null ? 0 : kept.size();
        }
    }

    /** Forgets the home balls kept for the user of this cache key. */
    public void clearCache(String key) {
        synchronized (HOME_BALLS) {
            HOME_BALLS.remove(key);
        }
    }

    /** Before a pull to refresh: forgets the kept GET replies, so that the network answers. */
    public static void prepare() {
        // Only the GET replies; the home balls kept per user stay.
        synchronized (REPLIES) {
            REPLIES.clear();
        }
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
     * A page of the "masternews" feed: the home list of that category after lastId, kept with its
     * category ("type") and channel id ("id") for the callback.
     */
    public void requestMasterNews(int id, String category, long channelId, String lastId, boolean refresh,
            HttpCallback callback, String indexId) {
        HomeListRequest request = new HomeListRequest(id, callback);
        request.setParams(category, "", String.valueOf(channelId), lastId, indexId, 0);
        // Kept on the request, not sent, so the callback can tell which feed the page is for; the
        // id is kept as a Long.
        request.addKeyValue("type", category);
        request.addKeyValue("id", channelId);
        request.setForceRefresh(refresh);
        addRequest(request);
    }

    /**
     * Downloads url into dir (under the name that ends the url), telling progress on the way; the
     * callback gets the file as the reply.
     */
    public void download(int id, final String dir, final String url, final HttpProgressListener progress,
            final HttpCallback callback) {
        // The Call only carries the id and callback; it never goes through perform, so nothing is
        // cached.
        final HttpRequest request = new Call(id, callback, url);
        if (callback != null) {
            callback.onHttpStart(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is what follows the last '/': ".../a/t.zip?v=2" gives "t.zip?v=2";
                    // a url with no '/' is the name itself.
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // -1 when the server sends no length.
                    final long total = connection.getContentLength();
                    // Fails before the file is opened, so no file is written; the status comes
                    // back as a type 1 error with code -1, unlike in perform.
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
                        // One progress event per read, up to 8192 bytes each.
                        final long current = done;
                        if (progress != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With no known length the total is the bytes so far: 16384 of
                                    // 16384.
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
            // Params join the query, after "&" when the url has one: "h/a?x=1" with b=2 gives
            // "h/a?x=1&b=2".
            if (method == HttpRequest.GET && form.length() > 0) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect, 30 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (method == HttpRequest.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                // The form goes as UTF-8, as the Content-Type says.
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Below 400 the body comes from the input stream, else from the error stream, which
            // may be null and then reads as "".
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            connection.disconnect();
            if (status >= 400) {
                request.setError(serverError(status, body));
                return;
            }
            // Only GET replies below 400 are kept, before parsing, so a reply that fails to parse
            // is still kept; the key is getCacheKey, not the url built above.
            if (method == HttpRequest.GET && request instanceof BaseRequest) {
                synchronized (REPLIES) {
                    REPLIES.put(((BaseRequest) request).getCacheKey(), body);
                }
            }
            // The parser sees the url with the query added.
            parse(request, new RequestInfo(url, method, request.getParams(), status), body);
        } catch (Exception e) {
            request.setError(new HttpError(HttpError.TYPE_CONNECTION, -1, String.valueOf(e.getMessage()), null));
        }
    }

    private static void parse(HttpRequest request, RequestInfo info, String body) {
        try {
            // A parser failure comes back as a type 1 error with code -1, the same as no
            // connection.
            request.setResponse(request.parseNetworkResponse(info, body));
        } catch (Exception e) {
            request.setError(new HttpError(HttpError.TYPE_CONNECTION, -1, String.valueOf(e.getMessage()), null));
        }
    }

    private static HttpError serverError(int status, String body) {
        HttpResponse response = null;
        int code = status;
        try {
            // Only a JSON object body is kept with the error; otherwise the code is the status and
            // the message "HTTP 500" for a 500.
            response = new HttpResponse(JsonParser.parseString(body).getAsJsonObject());
            // A "code" in the body replaces the HTTP status.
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
            // Every Java platform supports UTF-8, so this is not expected to run.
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
        // Closes the stream it was given.
        in.close();
        // Decoded as UTF-8 whatever charset the server named.
        return bytes.toString("UTF-8");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
