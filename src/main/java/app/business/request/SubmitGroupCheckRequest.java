/*
 * Submits the current user's join request for the group gid with an introduction text. The user id
 * is read from UserManager when the params are added, and the reply is left to the base parser.
 */
package app.business.request;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

public final class SubmitGroupCheckRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "Interface/submitImgroupCheck";
	
	public SubmitGroupCheckRequest(int reqId, HttpCallback cb) {
		super(35006, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addIntroduceParams(String gid, String introduce) {
		addPostParams("gid", gid);
    	addPostParams("userId", UserManager.getInstance().getUserId());
    	addPostParams("introduce", introduce);
	}

	@Override
	public int getMethod() {
		return 0;
	}

}
