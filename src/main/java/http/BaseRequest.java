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

    /**
     * All three names are one Gson, so a change meant for one reaches the others.
     */
    public final Gson gson = new Gson();
    public final Gson defaultGson = gson;
    /** The Gson that maps a reply's data onto the app's beans. */
    public final Gson dataGson = gson;
    /**
     * Read when the request is built; host and groovyHost are the same host.
     */
    protected final String host = getHost();
    protected final String apiHost = getApiHost();
    protected final String groovyHost = getHost();
    private boolean useCache;
    private boolean forceRefresh;

    public BaseRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void addParam(String key, Object value) {
        // Every param is sent as text: null as "", 3 as "3", true as "true".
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
        // Kept as the object itself and sent as its text: 5L is read back as a Long, sent as "5".
        keyValues.put(key, value);
        addParam(key, value);
    }

    /** Keeps value with the request for its caller (getKeyValue) without sending it. */
    public void addKeyValue(String key, Object value) {
        keyValues.put(key, value);
    }

    /** With true, the reply kept under getCacheKey (if any) answers instead of the network. */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /** With true, the network answers even where setUseCache asked for the kept reply. */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /** Flag 0 is setForceRefresh, flag 1 setUseCache. */
    public void setFlag(int flag, boolean on) {
        // Any other flag is ignored.
        if (flag == 0) {
            setForceRefresh(on);
        } else if (flag == 1) {
            setUseCache(on);
        }
    }

    /** Whether a kept reply may answer; the first value (its kind) is not told apart. */
    public void setCacheOption(int option, boolean useCache) {
        setUseCache(useCache);
    }

    /** The key that the reply of this request is kept under: its url and its params. */
    public String getCacheKey() {
        String query = RequestManager.encode(params);
        // Params go in the order they were added, so the same params added in another order make
        // another key; e.g. url + "?a=1&b=2".
        return query.length() == 0 ? getUrl() : getUrl() + "?" + query;
    }

    /** True when this request is to be answered by a kept reply rather than the network. */
    boolean answersFromCache() {
        // forceRefresh wins: with both set, the network answers.
        return useCache && !forceRefresh;
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String response) throws Exception {
        // The reply must be a JSON object; anything else throws, which the sender turns into an
        // error.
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

    /**
     * The same host as getHost.
     */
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
