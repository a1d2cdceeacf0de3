/*
 * A general request to any path under the cloud HTTPS host. The caller chooses the id, the method
 * code and the path, and adds parameters through putParams.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;

import java.util.Map;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description: 云端主机下指定路径的请求
 */
public final class CloudPathRequest extends BaseRequest {

    /**
     * Unlike the fixed-id requests here, requestId and requestMethod are used as given. The host
     * is captured once, at construction.
     */
    public CloudPathRequest(int requestId, int requestMethod, HttpCallback response, String p) {
        super(requestId, response);
        cloudHost = UrlConfig.getCloudingHost_HTTPS();
        path = p;
        method = requestMethod;
    }

    private final String cloudHost;
    private String path;
    private int method;

    @Override
    public String getUrl() {
        // Plain concatenation with no separator added: path "a/b" yields host + "a/b", and a null
        // path yields host + "null".
        return cloudHost + path;
    }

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
