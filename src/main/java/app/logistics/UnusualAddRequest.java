/*
 * Reports an exception point for an order and waybill, with text content and photos. Instances are
 * created only through sendUnusualAdd, which fills every field and queues the request.
 */
package app.logistics;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/**
 * Description:异常点添加
 */
public final class UnusualAddRequest extends BaseRequest {

	/**
	 * Private; the requestId argument is not used and 37004 is always passed.
	 */
	private UnusualAddRequest(int requestId, HttpCallback response) {
		super(37004, response);
	}

	public String unusualAddUrl = getLogisticsHost() + "orderapi/doUnusualAdd";

	public static void sendUnusualAdd(HttpCallback resp, String orderid,
			String waybillid, String sign_id, String content,
			String imagesJson) {
		UnusualAddRequest request = new UnusualAddRequest(37004, resp);
		request.addParams("orderid", orderid);
		request.addParams("waybillid", waybillid);
		// sign_id is sent under the key "yt_user_id".
		request.addParams("yt_user_id", sign_id);
		request.addParams("content", content);
		// imagesJson is sent as one string, so the caller must serialize the photo list
		// beforehand.
		request.addParams("photo", imagesJson);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public String getUrl() {
		return unusualAddUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
