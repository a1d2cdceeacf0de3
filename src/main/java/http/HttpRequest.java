package http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the backend: its id, callback and params, and after it ran, its parsed reply or its
 * error. RequestManager sends it; subclasses give the url, the method and the parser.
 */
public abstract class HttpRequest {

    public static final int GET = 0;
    public static final int POST = 1;

    private final int requestId;
    private final HttpCallback callback;
    /**
     * Insertion order fixes the order of the query, the form and the cache key.
     */
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Never encoded into the request itself; addObjectParams also puts the value in params.
     */
    protected final Map<String, Object> keyValues = new LinkedHashMap<String, Object>();
    private Object response;
    private HttpError error;

    public HttpRequest(int requestId, HttpCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    public abstract String getUrl();

    /** 0 for GET, 1 for POST; getMethod and getRequestMethod are the same setting. */
    public int getMethod() {
        return GET;
    }

    /**
     * RequestManager reads this one; it follows getMethod unless overridden itself.
     */
    public int getRequestMethod() {
        return getMethod();
    }

    public int getType() {
        return 0;
    }

    public int getMode() {
        return 0;
    }

    public boolean isRetryable() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isRefreshed() {
        return false;
    }

    public boolean isForced() {
        return false;
    }

    public boolean isLoginRequired() {
        return false;
    }

    /** Turns the reply's text into what getResponse hands the callback. */
    public abstract Object parseResponse(RequestInfo requestInfo, String response) throws Exception;

    /**
     * RequestManager calls this one, so a subclass may override either.
     */
    public Object parseNetworkResponse(RequestInfo requestInfo, String response) throws Exception {
        return parseResponse(requestInfo, response);
    }

    public final int getRequestId() {
        return requestId;
    }

    public final int getId() {
        return requestId;
    }

    /** The callers read the id under these names too. */
    public final int getRequestCode() {
        return requestId;
    }

    public final int getRequestType() {
        return requestId;
    }

    public final int getCode() {
        return requestId;
    }

    public final HttpCallback getCallback() {
        return callback;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** A value kept under key: an object put by addObjectParams/addKeyValue, else the sent param. */
    public Object getParam(String key) {
        // keyValues wins by key, even where it holds null: addKeyValue("a", null) hides a sent
        // "a".
        return keyValues.containsKey(key) ? keyValues.get(key) : params.get(key);
    }

    /** A value kept with the request for its caller, as put by addObjectParams. */
    public Object getKeyValue(String key) {
        return keyValues.get(key);
    }

    /**
     * Null until the request has run, and after a failure; getResult and getResponseData give the
     * same.
     */
    public Object getResponse() {
        return response;
    }

    public Object getResult() {
        return response;
    }

    public Object getResponseData() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public HttpError getError() {
        return error;
    }

    public void setError(HttpError error) {
        this.error = error;
    }
}
