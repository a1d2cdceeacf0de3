/*
 * Fetches a user's profile and returns the base class's HttpResponse unchanged. The two param
 * builders differ in whose profile is viewed and by whom.
 */
package app.business.request;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class UserInfoRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "ShangmaiApi/userInfo";
	
	public UserInfoRequest(int reqId, HttpCallback cb) {
		super(50001, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * Views userId as the logged-in user from UserManager, within org_alias.
	 */
	public void addViewUserParams(String userId, String org_alias) {
		addPostParams("viewUserid", userId);
		addPostParams("userId", UserManager.getInstance().getUserId());
    	addPostParams("org_alias", org_alias);
    	
	}

	/**
	 * The same id fills both viewUserid and userId, and org_alias is sent empty.
	 */
	public void addUserIdParams(String userId) {
		addPostParams("viewUserid", userId);
    	addPostParams("userId", userId);
    	addPostParams("org_alias", "");
	}

	@Override
	public int getMethod() {
		return 0;
	}
	
	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		return res;
    	
    }

}
