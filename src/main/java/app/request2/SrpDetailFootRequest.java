/*
 * Detail footer request under id 40025: sends a keyword, srp id, push id and URL to a fixed path
 * on the host.
 */
package app.request2;

import http.BaseRequest;
import http.HttpCallback;

public final class SrpDetailFootRequest extends BaseRequest {
    public String footUrl = getHost()+"detail/srp.detail.foot.groovy";

    /**
     * requestId is ignored; id 40025 is always used.
     */
    public SrpDetailFootRequest(int requestId, HttpCallback response) {
        super(40025, response);
    }
    @Override
    public final String getUrl() {
        return footUrl;
    }

    public final void putFootParams(String keyword,String srpId,String pushId,String url) {
        addParams("keyword",keyword);
        addParams("srpId",srpId);
        addParams("pushId",pushId);
        addParams("url",url);

    }
}
