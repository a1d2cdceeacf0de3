/*
 * Asks Wxpay/wxSyncCheck under the base URL for a WeChat payment result by out_trade_no and wraps
 * the JSON object reply in an HttpResponse.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 获取微信支付结果
 */
public final class WxSyncCheckRequest extends BaseRequest {

	public String url;

	public WxSyncCheckRequest(int id, HttpCallback response) {
		super(250018, response);
		url = getBaseUrl() + "Wxpay/wxSyncCheck";
	}
	
	public void setOutTradeNo(String outTradeNo){
		// setOutTradeNo is the only source of parameters, so it must run before the request is
		// sent.
		addParam("out_trade_no", outTradeNo);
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
