/*
 * Template path request under id 40026, created only through requestTemplatePath because the
 * constructor is private.
 */
package app.request2;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class TemplatePathRequest extends BaseRequest {
    private String templateUrl = getHost()+"detail/template.path.groovy";

    private TemplatePathRequest(int requestId, HttpCallback response) {
        super(40026, response);
    }
    @Override
    public final String getUrl() {
        return templateUrl;
    }

    /**
     * The requestId argument is not used; the request gets cache option 0 with false, then is
     * queued on the shared request manager.
     */
    public static void requestTemplatePath(int requestId, HttpCallback response) {
        TemplatePathRequest templateRequest = new TemplatePathRequest(40026, response);
        templateRequest.setCacheOption(0, false);
        RequestManager.getInstance().add(templateRequest);
    }
}
