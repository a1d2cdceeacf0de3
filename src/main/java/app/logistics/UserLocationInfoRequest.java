/*
 * Fetches information for a user id from the logistics host, together with the last cached
 * location, and returns the base parsed HttpResponse.
 */
package app.logistics;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtils;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:获取用户信息
 */
public final class UserLocationInfoRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 37003 is always passed.
	 */
	public UserLocationInfoRequest(int requestId, HttpCallback response) {
		super(37003, response);
	}

    public String userLocationInfoUrl = getLogisticsHost() + "userapi/getUserInfo";

	@Override
	public String getUrl() {
		return userLocationInfoUrl;
	}

/**
 * 参数: "user_id": ""
 *       "lat": "",
         "lng":""
 */
	public void putUserLocationParams(String userId) {
        // When no location is cached, lat and lng are empty strings and are still sent. They go as
        // two separate keys, unlike the combined "degree" in ScavengingLoadingRequest.
        String lat =  OrderCacheUtils.getInstance().getString("KEY_LAT", "");
        String lng = OrderCacheUtils.getInstance().getString("KEY_LNG", "");
        addParams("user_id", userId);
        addParams("lat", lat);
        addParams("lng", lng);
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The cast only narrows the static type of the base result.
		return (HttpResponse) super.parseNetworkResponse(requet, response);
	}

}
