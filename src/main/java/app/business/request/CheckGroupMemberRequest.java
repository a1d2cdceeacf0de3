/*
 * Asks the business server whether the current user belongs to the group with the given gid.
 * UserManager supplies the user id at the time the params are added.
 */
package app.business.request;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

public final class CheckGroupMemberRequest extends BaseRequest {

	public String url = getBusinessUrl() + "Interface/checkUserImgroup";
	
	public CheckGroupMemberRequest(int reqId, HttpCallback cb) {
		super(35005, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addGidParams(String gid) {
		addPostParams("gid", gid);
    	addPostParams("userId", UserManager.getInstance().getUserId());
	}

	@Override
	public int getMethod() {
		return 0;
	}
	
}
