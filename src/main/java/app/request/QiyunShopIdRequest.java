/*
 * Request that sends the pfAppName parameter to the getQiyunShopIdByApp path under the base URL,
 * and always registers with request id 301.
 */
package app.request;

import http.BaseRequest;
import http.HttpCallback;

public final class QiyunShopIdRequest extends BaseRequest {

    public String url = getBaseUrl() + "Interface/getQiyunShopIdByApp";

    public QiyunShopIdRequest(int requestId, HttpCallback callBack) {
        super(301, callBack);
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setAppName(String appName) {
        addParams("pfAppName", appName);
    }
}
