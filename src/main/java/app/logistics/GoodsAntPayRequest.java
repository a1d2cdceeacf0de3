/*
 * Submits a payment with seven caller-supplied fields to the ant host. It returns the whole
 * response wrapper, not just its body.
 */
package app.logistics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:蚂蚁钱袋支付
 */
public final class GoodsAntPayRequest extends BaseRequest {

	/**
	 * Although this field is declared before the constructor, Java still initializes it after
	 * super(...) returns.
	 */
	public String antPayUrl = getAntHost() + "api/doGoodsUserAntPay";

	public GoodsAntPayRequest(int requestId, HttpCallback response) {
		super(38001, response);
	}

	public void putAntPayParams(String user_id, String out_trade_no,
			String money, String send_number, String password,
			String pay_method, String store_id) {
		addParams("user_id", user_id);
		addParams("out_trade_no", out_trade_no);
		addParams("money", money);
		addParams("send_number", send_number);
		addParams("password", password);
		addParams("pay_method", pay_method);
		addParams("store_id", store_id);
	}

	@Override
	public String getUrl() {
		return antPayUrl;
	}

	@Override
	public int getRequestMethod() {
		// Returns method code 1, unlike the 0 that most requests here return.
		return 1;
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
