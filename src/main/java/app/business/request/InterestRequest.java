/*
 * Fetches interests for an org alias and returns the raw JSON object wrapped in an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class InterestRequest extends BaseRequest {

	public String url = getBusinessUrl() + "ZsorgCli/getInterest";
	
	public InterestRequest(int reqId, HttpCallback cb) {
		super(35010, cb);

	}
	
	@Override
	public String getUrl() {
		return url;
	}
	
    public void addOrgParams(String org_alias) {
    	addPostParams("org_alias", org_alias);
    }
    
    @Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
    	// The reply must be a top-level JSON object, or the cast throws ClassCastException.
    	return new HttpResponse((JsonObject) new JsonParser().parse(response));
    }
    
}
