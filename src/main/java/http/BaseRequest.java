package http;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

/**
 * The base of the app's requests: params, the hosts that their urls start with, and the default
 * parse of a JSON reply ({"code", "msg", "body"}) into an HttpResponse.
 */
public abstract class BaseRequest extends HttpRequest {

    public final Gson gson = new Gson();
    public final Gson defaultGson = gson;
    protected final String host = getHost();
    protected final String apiHost = getApiHost();
    protected final String groovyHost = getHost();

    public BaseRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void addParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public void addParams(String key, Object value) {
        addParam(key, value);
    }

    public void addPostParams(String key, String value) {
        addParam(key, value);
    }

    /** Sends the value and keeps it as it is, for getKeyValue. */
    public void addObjectParams(String key, Object value) {
        keyValues.put(key, value);
        addParam(key, value);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String response) throws Exception {
        return new HttpResponse(JsonParser.parseString(response).getAsJsonObject());
    }

    public static String getHost() {
        return UrlConfig.BASE_HOST;
    }

    public static String getWebdataHost() {
        return UrlConfig.WEBDATA_HOST;
    }

    public static String getWebApiUrl() {
        return UrlConfig.WEBAPI_HOST;
    }

    public static String getBaseUrl() {
        return UrlConfig.BASE_HOST;
    }

    public static String getApiHost() {
        return UrlConfig.API_HOST;
    }

    public static String getBusinessUrl() {
        return UrlConfig.BUSINESS_HOST;
    }

    public static String getContentHost() {
        return UrlConfig.CONTENT_HOST;
    }

    public static String getInterfaceHost() {
        return UrlConfig.INTERFACE_HOST;
    }

    public static String getLogisticsHost() {
        return UrlConfig.LOGISTICS_HOST;
    }

    public static String getOrderHost() {
        return UrlConfig.ORDER_HOST;
    }

    public static String getAntHost() {
        return UrlConfig.ANT_HOST;
    }

    public static String getMallHost() {
        return UrlConfig.MALL_HOST;
    }

    public static String getYunyueHost() {
        return UrlConfig.YUNYUE_HOST;
    }

    public static String getPicLinkHost() {
        return UrlConfig.PIC_LINK_HOST;
    }

    public static String getCommunityHost() {
        return UrlConfig.COMMUNITY_HOST;
    }

    public static String getLiveHost() {
        return UrlConfig.LIVE_HOST;
    }

    public static String getAppConfigUrl() {
        return UrlConfig.APP_CONFIG_HOST;
    }
}
