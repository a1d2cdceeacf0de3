package request;

import http.BaseRequest;
import http.HttpCallback;

/** One page of the places matching a keyword, for the map search; the reply's searchList holds them. */
public final class SearchRequest extends BaseRequest {

    public SearchRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "Interface/mapSearch";
    }

    /**
     * Both go out as given. page is text here, not a number.
     */
    public void setSearchParams(String keyword, String page) {
        addParam("keyword", keyword);
        addParam("page", page);
    }
}
