package request;

import http.BaseRequest;
import http.HttpCallback;

/** The title and html of a template page, fetched from the url the caller sets. */
public final class TemplateInfoRequest extends BaseRequest {

    /**
     * Set this before sending: getUrl returns it as it stands, even null.
     */
    public String url;

    public TemplateInfoRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
