/*
 * Requests tip information from a fixed URL with parameters supplied by the caller. The raw
 * response text goes to the callback without JSON parsing.
 */
package app.logistics;

import android.util.Log;

import java.util.Map;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:  提示信息请求
 */
public final class CloudChainTipRequest extends BaseRequest {

    /**
     * Neither requestId nor requestMethod is used; the id is always 60004 and the method code is
     * always 0.
     */
    public CloudChainTipRequest(int requestId, int requestMethod, HttpCallback response) {
        super(60004, response);
        tipUrl = "http://tip.example/htip";
        method = 0;
    }

    private final String tipUrl;
    private int method;

    @Override
    public String getUrl() {
        return tipUrl;
    }

    @Override
    public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
        // Logs the full raw response at debug level before returning it.
        Log.d("11111","parseNetworkResponse CloudChainTipReq"+response);
        return response;
    }

    /**
     * Copies each map entry as a parameter, in the map's own iteration order.
     */
    public void putParams(Map<String, String> map) {
        for (Map.Entry<String, String> params : map.entrySet()) {
            addParams(params.getKey(), params.getValue());
        }
    }

    @Override
    public int getRequestMethod() {
        return method;
    }
}
