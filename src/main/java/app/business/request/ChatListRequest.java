/*
 * Requests one page of the chat list for an org alias; the page number is sent as its decimal
 * string, so page 3 goes out as "3".
 */
package app.business.request;

import http.BaseRequest;
import http.HttpCallback;

public final class ChatListRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "Interface/chatlist";
	
	public ChatListRequest(int reqId, HttpCallback cb) {
		super(35003, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}


	public void addPageParams(String org_alias, int page) {
		addPostParams("org_alias", org_alias);
    	addPostParams("page", String.valueOf(page));
	}

	@Override
	public int getMethod() {
		return 0;
	}

	
}
