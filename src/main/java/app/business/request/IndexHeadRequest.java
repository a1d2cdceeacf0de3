/*
 * Loads the community header info for an org and maps the reply body to a
 * BusinessCommunityInfoResponse. If a WheelCallback was set, that object is handed to it before
 * being returned to the base flow.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.veldania.priritor.league.wheel.WheelCallbackHost;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class IndexHeadRequest extends BaseRequest {
	/**
	 * Optional listener; it stays null until set, and in that case parsing only returns the
	 * result.
	 */
	WheelCallbackHost.WheelCallback callback;
	public String url = getBusinessUrl() + "ZsorgCli/indexhead";
	
	public IndexHeadRequest(int reqId, HttpCallback cb) {
		super(35002, cb);
	}

	public void setCallback(WheelCallbackHost.WheelCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public int getMethod() {
		return 0;
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	public void addOrgParams(String org_alias) {
		addPostParams("org_alias", org_alias);
		addPostParams("uname", UserManager.getInstance().getName());
		addPostParams("userid", UserManager.getInstance().getUserId());
		// zorgtype is fixed at "1" here, while the user's display name and id both come from
		// UserManager.
		addPostParams("zorgtype", "1");
	}

	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		JsonObject obj = res.getBody();
		BusinessCommunityInfoResponse c = gson.fromJson(obj, BusinessCommunityInfoResponse.class);
		// setCallback must run before the reply is parsed for the listener to see this result.
		if(callback != null){
			callback.onCommunityInfo(c);
		}
		return c;
    	
    }

}
