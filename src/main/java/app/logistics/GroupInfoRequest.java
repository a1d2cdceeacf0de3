/*
 * Fetches group data by cid and a numeric type from the content host. Instances are created only
 * through sendGroupInfo.
 */
package app.logistics;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/**
 * Description:群相关的一些数据获取
 */
public final class GroupInfoRequest extends BaseRequest {

	private GroupInfoRequest(int requestId, HttpCallback response) {
		super(19003, response);
	}

	public String groupInfoUrl = getContentHost() + "Interface/getGroupInfo";

	/**
	 * The id argument is not used; the request id is always 19003. type becomes text through
	 * String.valueOf, so 3 is sent as "3".
	 */
	public static void sendGroupInfo(int id, HttpCallback resp, String cid, int type) {
		GroupInfoRequest request = new GroupInfoRequest(19003, resp);
		request.addParams("cid", cid);
		request.addParams("type", String.valueOf(type));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public String getUrl() {
		return groupInfoUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
