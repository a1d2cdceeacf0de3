/*
 * Fetches VIP info for a user within an org alias and hands back the base class's HttpResponse as
 * is.
 */
package app.business.request;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class VipInfoRequest extends BaseRequest {

	public String url = getBusinessUrl() + "ZsorgCli/vipinfo";

	public VipInfoRequest(int reqId, HttpCallback cb) {
		super(50001, cb);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo info, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		return res;

	}

	/**
	 * The first argument is posted as org_alias and the second as the lower-case key userid.
	 */
	public void addVipParams(String com_shangmai, String userId) {
		addPostParams("userid", userId);
		addPostParams("org_alias", com_shangmai);

	}

}
