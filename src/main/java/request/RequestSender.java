package request;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/**
 * Sends the small one-parameter requests by their id:
 * SEARCH_MODULE_PROPERTY (the search settings of a module, by its uuid) and LOGIN_REPORT (tells
 * the backend that a user signed in, by the user's id). Each reply is an HttpResponse.
 */
public final class RequestSender {

    public static final int LOGIN_REPORT = 180002;
    public static final int SEARCH_MODULE_PROPERTY = 800030;

    private RequestSender() {
    }

    /**
     * value goes out under the one key for the id: moduleUuid or userid. Any other id throws
     * IllegalArgumentException before anything is queued.
     */
    public static void send(int id, HttpCallback callback, Object value) {
        final String url;
        final String key;
        switch (id) {
            case SEARCH_MODULE_PROPERTY:
                url = BaseRequest.getBaseUrl() + "Interface/getSearchModuleProperty";
                key = "moduleUuid";
                break;
            case LOGIN_REPORT:
                url = BaseRequest.getBaseUrl() + "Interface/loginReport";
                key = "userid";
                break;
            default:
                throw new IllegalArgumentException("no request " + id);
        }
        // This request only overrides the url chosen above. Parsing stays as in BaseRequest.
        BaseRequest request = new BaseRequest(id, callback) {
            @Override
            public String getUrl() {
                return url;
            }
        };
        request.addParam(key, value);
        RequestManager.getInstance().addRequest(request);
    }
}
