package publish;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Asks whether the user may publish in a circle (id) before the publish dialog opens; the web
 * tabs send it for the page's "publishMsg" call.
 */
public class PublishRequest extends BaseRequest {

	public PublishRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	/**
	 * The token of the user asking, the circle's interestId and its srpId. Set these before the
	 * request is sent.
	 */
	public void setParams(String token, String interestId, String srpId) {
		addParam("token", token);
		addParam("interestId", interestId);
		addParam("srpId", srpId);
	}

	@Override
	public String getUrl() {
		return getHost() + "interest/interest.publish.check.groovy";
	}
}
