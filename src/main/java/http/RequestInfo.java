package http;

import java.util.Map;

/** What was sent for a reply: the request's url, method and params, handed to its parser. */
public final class RequestInfo {

    private final String url;
    private final int method;
    private final Map<String, String> params;
    /**
     * 200 for a reply answered from the cache.
     */
    private final int statusCode;

    public RequestInfo(String url, int method, Map<String, String> params, int statusCode) {
        this.url = url;
        this.method = method;
        // The request's own map, not a copy, so later changes to it show here.
        this.params = params;
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
