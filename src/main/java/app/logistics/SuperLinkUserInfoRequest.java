/*
 * Queries user information by name on the groovy host, using method code 1.
 */
package app.logistics;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class SuperLinkUserInfoRequest extends BaseRequest {
	/**
	 * groovyHost is an inherited field, read when the instance is initialized.
	 */
	public String superLinkUserInfoUrl = groovyHost + "pc/user/super.link.user.info.groovy";
	public SuperLinkUserInfoRequest(int requestId, HttpCallback response) {
		super(50022, response);
	}
	
	@Override
	public int getRequestMethod() {
		return 1;
	}
	
	@Override
	public String getUrl() {
		return superLinkUserInfoUrl;
	}
	
	public void putName(String name) {
		addParams("name", name);
	}
	
	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// When callback is set, the base parse runs once inside a try that prints and drops any
		// exception. The returned value comes from a second base parse below, whose exceptions do
		// propagate.
		try {
			if (callback!=null) {
				super.parseNetworkResponse(requet, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.parseNetworkResponse(requet, response);
	}
	
	public interface Callback{
	}
	/**
	 * Package-private and never assigned in this class, so it stays null unless code in the same
	 * package sets it.
	 */
	Callback callback;
}
