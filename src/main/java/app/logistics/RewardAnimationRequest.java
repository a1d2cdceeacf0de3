/*
 * Fetches reward animation data for a user id from the ant host and returns the whole response
 * wrapper.
 */
package app.logistics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:奖励动画
 */
public final class RewardAnimationRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 38002 is always passed, the same id as
	 * CheckPayPassRequest and UserInfoRequest.
	 */
	public RewardAnimationRequest(int requestId, HttpCallback response) {
		super(38002, response);
	}

	public String rewardAnimationUrl = getAntHost() + "api/rewardAnimation";

	public void putUserId(String userId) {
		addParams("user_id", userId);
	}

	@Override
	public String getUrl() {
		return rewardAnimationUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The base parse result is discarded; the raw text is parsed again, and the cast fails if
		// the top level is not a JSON object.
		super.parseNetworkResponse(requet, response);
		return new HttpResponse(
				(JsonObject) new JsonParser().parse(response));
	}

}
