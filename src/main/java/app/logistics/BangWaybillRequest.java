/*
 * Binds a waybill number to an order on the logistics host and tags it with the current user's id.
 * Callers fill it with putBangWaybillParams before dispatch.
 */
package app.logistics;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description:绑定运单号
 */
public final class BangWaybillRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 37004 is always passed, the same id as
	 * ScavengingLoadingRequest and UnusualAddRequest.
	 */
	public BangWaybillRequest(int requestId, HttpCallback response) {
		super(37004, response);
	}

	public String bangWaybillUrl = getLogisticsHost() + "orderapi/bangWaybill";

	@Override
	public String getUrl() {
		return bangWaybillUrl;
	}

	/*
    * 参数: "orderid": "",
    *       "bangWaybill":"",
    *       "user_id":""
    */
	public void putBangWaybillParams(String orderid, String bangWaybill) {
		addParams("orderid", orderid);
		addParams("bangWaybill", bangWaybill);
		// The user id is read when this method runs, not when the request is built or sent.
		addParams("user_id", UserManager.getInstance().getUserId());
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
