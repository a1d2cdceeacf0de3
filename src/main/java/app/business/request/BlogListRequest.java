/*
 * Requests a page of blog entries filtered by time, tag and srp id, and returns the raw JSON reply
 * wrapped in an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.info.AppUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class BlogListRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "ZsorgCli/getbloglist";
	
	public BlogListRequest(int reqId, HttpCallback cb) {
		super(reqId, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addBlogParams(String org_alias, String blogtime, String mBlogtag, String zhuanJiId) {
		// The alias sent is whatever AppUtils.getAppEnName() returns.
		addPostParams("org_alias", AppUtils.getAppEnName());
		addPostParams("blogtime", blogtime);
		// The tag and zhuanJiId arguments go out under the server keys tag_id and srp_id.
		addPostParams("tag_id", mBlogtag);
		addPostParams("srp_id", zhuanJiId);
	}

	@Override
	public Object parseResponse(RequestInfo info, String resp) throws Exception {
		return new HttpResponse((JsonObject) new JsonParser().parse(resp));
	}

}
