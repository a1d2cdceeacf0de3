/*
 * Fetches the list of cities from the interface host; it adds no parameters and keeps the base
 * request method.
 */
package app.logistics;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description:获取应用城市列表
 */
public final class CitysRequest extends BaseRequest {

    public CitysRequest(int requestId, HttpCallback response) {
        super(38004, response);
    }

    /**
     * Static, so the host is read once when the class is initialized, and later host changes do
     * not affect it.
     */
    public static final String citysUrl = getInterfaceHost() + "interface/getCitys";

    @Override
    public String getUrl() {
        return citysUrl;
    }
}
