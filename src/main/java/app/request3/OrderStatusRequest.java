/*
 * Checks through StbApi/isorder whether an order id exists, using the id added by setOrderId, and
 * wraps the JSON object reply in an HttpResponse.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 查询订单是否存在
 */
public final class OrderStatusRequest extends BaseRequest {

	public String url;
	
	public OrderStatusRequest(int id, HttpCallback response) {
		super(250017, response);
		url = getBaseUrl() + "StbApi/isorder";
	}

	public void setOrderId(String orderId){
		// The id is passed on unchanged; this method does no null or empty check.
		addParam("orderid", orderId);
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}

}
