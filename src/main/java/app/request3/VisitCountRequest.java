/*
 * Sends a token and a sign id to the visit-count script under apiHost. With no parseResponse
 * override, the base class handles the reply.
 */
package app.request3;

import http.BaseRequest;
import http.HttpCallback;

/**
 * 访问数统计
 */
public final class VisitCountRequest extends BaseRequest {

	
	public String url;
	public VisitCountRequest(int id, HttpCallback response) {
		super(40026, response);
		url = apiHost + "mcp/count/visit.num.groovy";
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void setTokenParams(String token,String signId){
		addParam("token", token);
		addParam("sign_id", signId);
	}

}
