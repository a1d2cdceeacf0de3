/*
 * Builds a signed prepayment request for StbApi/prepayment. It fills in defaults for missing
 * values, adds the caller's fields together with live ids from LiveHelper and the login token, and
 * then signs a subset of them. getMode returns 1, and the JSON object reply is wrapped in an
 * HttpResponse.
 */
package app.request3;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.service.download.PasswordEncoder;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import app.live.LiveHelper;

public final class PrepaymentRequest extends BaseRequest {

	public String url;

	public PrepaymentRequest(int requestId, HttpCallback response) {
		super(250011, response);
		url = getBaseUrl() + "StbApi/prepayment";
	}

	public void setPrepaymentParams(String orderid, String appid, String message, String total, String type, String notifyUrl, String returnUrl,
									String behavior, String behaviorUid, String behaviorName, String mallKey, String mallType,String liveId,String member_type,String outTradeNo,String payGoodsId,String source, String order_buy_info) {
		// Seconds since the epoch; the same string goes into both the time parameter and the
		// signature.
		String reTime = System.currentTimeMillis() / 1000 + "";
		// When there is no order id, behaviors "3" and "4" get one built from the live id, so
		// liveId "88" gives "zb_88"; other behaviors keep the empty value.
		if (TextUtils.isEmpty(orderid) && ("3".equals(behavior) || "4".equals(behavior))) {
			orderid = "zb_" + liveId;
		}
		// 为空时填入占位值
		if (TextUtils.isEmpty(returnUrl)) {
			returnUrl = "return_url";
		}
		if (TextUtils.isEmpty(notifyUrl)) {
			notifyUrl = "notify_url";
		}
		if (TextUtils.isEmpty(message)) {
			message = "message";
		}

		StringBuilder b = new StringBuilder();
		addParam("orderid", orderid);
		addParam("appid", appid);
		addParam("message", message);
		addParam("total", total);
		addParam("type", type);
		addParam("notify_url", notifyUrl);
		addParam("return_url", returnUrl);
		addParam("behavior", behavior);
		addParam("behavior_uid", behaviorUid);
		addParam("behavior_name", behaviorName);
		addParam("source", source);
		// Null mall key and type become empty strings, so the signature shows
		// "mall_key=&mall_type=" rather than the text "null".
		if (TextUtils.isEmpty(mallKey)) {
			mallKey = "";
		}
		if (TextUtils.isEmpty(mallType)) {
			mallType = "";
		}
		addParam("mall_key", mallKey);
		addParam("mall_type", mallType);
		addParam("time", reTime);
		addParam("liveId", liveId);
		addParam("opId", LiveHelper.getOpid());
		addParam("openId", LiveHelper.getOpenid());
		addParam("member_type", member_type);
		addParam("out_trade_no", outTradeNo);
		addParam("order_buy_info", order_buy_info);
		// The token is read from UserManager here and read again for the signature; both reads
		// must return the same value for the sign to match.
		addParam("token", UserManager.getInstance().getLoginToken());
		addParam("pay_goods_id", TextUtils.isEmpty(payGoodsId) ? "" :payGoodsId);
		// 签名串去掉空格后再计算
		b.append("appid=").append(appid).append("&behavior=").append(behavior).append("&behavior_name=").append(behaviorName).append("&behavior_uid=")
				.append(behaviorUid).append("&mall_key=").append(mallKey).append("&mall_type=").append(mallType).append("&message=").append(message)
				.append("&notify_url=").append(notifyUrl).append("&orderid=").append(orderid).append("&return_url=").append(returnUrl).append("&time=")
				.append(reTime).append("&token=").append(UserManager.getInstance().getLoginToken()).append("&total=").append(total).append("&type=")
				.append(type).append("!ZHIFU!");
		// The signed text lists appid, behavior, behavior_name, behavior_uid, mall_key, mall_type,
		// message, notify_url, orderid, return_url, time, token, total and type in that order,
		// followed by a fixed suffix. It uses the values left after the defaults above, and spaces
		// are removed only from this text, not from the parameters that are sent.
		String sign = PasswordEncoder.encode(b.toString().replace(" ", ""));
		addParam("sign", sign);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getMode() {
		return 1;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {

		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}

}
