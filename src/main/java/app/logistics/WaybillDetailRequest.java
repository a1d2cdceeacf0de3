/*
 * Loads a waybill's details from the logistics host. The body is split into a transport list,
 * order info, degree strings and a jump URL, all held in one LogisticsBean. The caller sets the id
 * with putWaybillId.
 */
package app.logistics;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:订单详情接口
 */
public final class WaybillDetailRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 37001 is always passed, the same id as CarTypeRequest.
	 */
	public WaybillDetailRequest(int requestId, HttpCallback response) {
		super(37001, response);
	}

	public String waybillDetailUrl = getLogisticsHost() + "waybillapi/detail";

	@Override
	public String getUrl() {
		return waybillDetailUrl;
	}

	public void putWaybillId(String id) {
		addParams("waybillid", id);
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The base parse supplies an HttpResponse; getBody gives the object read below.
		HttpResponse res = (HttpResponse) super.parseNetworkResponse(requet, response);
		JsonObject data = res.getBody();
		LogisticsBean bean = new LogisticsBean();
		// Uses the inherited gson. A missing "transport" key becomes a null list, and the same
		// holds for orderInfo and degree.
		ArrayList<TransportInfo> transport = gson.fromJson(data.get("transport"),
				new TypeToken<ArrayList<TransportInfo>>() {
				}.getType());
		bean.setTransportInfos(transport);
		LogisticsBean.OrderInfo orderInfo = gson.fromJson(data.get("orderInfo"),
				new TypeToken<LogisticsBean.OrderInfo>() {
				}.getType());
		bean.setOrderInfo(orderInfo);
		ArrayList<String> degree = gson.fromJson(data.get("degree"),
				new TypeToken<ArrayList<String>>() {
				}.getType());
		bean.setDegree(degree);
		// Unlike the Gson lookups, a missing "jumpUrl" key makes get return null, so getAsString
		// throws NullPointerException.
		String jumpUrl = data.get("jumpUrl").getAsString();
		bean.setJumpUrl(jumpUrl);
		return bean;
	}

}
