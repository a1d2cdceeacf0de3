/*
 * Requests the top list for a fixed org alias, sending a token from LiveHelper and a blog count.
 * The JSON reply is returned wrapped in an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.live.LiveHelper;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class TopListRequest extends BaseRequest {

	public String url = getBusinessUrl() + "ZsorgCli/gettoplist";

	public TopListRequest(int reqId, HttpCallback cb) {
		super(reqId, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addBlogNum(String blognum) {
		addPostParams("org_alias", "com.shangmai");
		addPostParams("zorgtyp", "0");
		// The token is read from LiveHelper when this method runs.
		addPostParams("token", LiveHelper.getToken());
		addPostParams("blognum", blognum);
	}

	@Override
	public Object parseResponse(RequestInfo info, String resp) throws Exception {
		return new HttpResponse((JsonObject) new JsonParser().parse(resp));
	}
}
