/*
 * Removes the current user from the org named by org_alias. The user id is read from UserManager
 * when the params are added, and parsing of the reply is left to the base request.
 */
package app.business.request;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

public final class ExitOrgRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "ShangmaiApi/exitOrg";
	
	public ExitOrgRequest(int reqId, HttpCallback cb) {
		super(35008, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addOrgParams(String org_alias) {
		addPostParams("org_alias", org_alias);
    	addPostParams("userId", UserManager.getInstance().getUserId());
	}

	@Override
	public int getMethod() {
		return 0;
	}

}
