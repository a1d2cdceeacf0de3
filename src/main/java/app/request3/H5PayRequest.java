/*
 * Fills the parameters for an H5 payment at StbApi/h5pay, adds live-session ids from LiveHelper
 * and a signature over a subset of the values, and wraps the JSON object reply in an HttpResponse.
 * setH5PayParams is the only place where parameters are added, so it must run before the request
 * is sent.
 */
package app.request3;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.service.download.PasswordEncoder;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import app.live.LiveHelper;

public final class H5PayRequest extends BaseRequest {

	public String url;

	public H5PayRequest(int requestId, HttpCallback response) {
		super(250012, response);
		url = getBaseUrl() + "StbApi/h5pay";
	}

	public void setH5PayParams(String orderid, String message, String behaviorUid, String behaviorName, String behavior, String appid, String total, String makeChannel, 
							   String stbScale, String jfbScale, String stbScaleNum, String jfbScaleNum, String rmbScaleNum, String stbPrice, String jfbPrice, String coinName, 
							   String payChannel, String payType, String source, String notifyUrl, String mallType,String liveId,String member_type,String pay_goods_id,int payGoodsType,String returnUrl,int cashDay) {
		// Current time in whole seconds, sent as "time"; it is not part of the signature.
		String reTime = System.currentTimeMillis() / 1000 + "";
		addParam("orderid", orderid);
		addParam("message", message);
		addParam("behavior_uid", behaviorUid);
		addParam("behavior_name", behaviorName);
		addParam("behavior", behavior);
		addParam("appid", appid);
		addParam("total", total);
		addParam("make_channel", makeChannel);

		addParam("stb_scale", stbScale);
		addParam("jfb_scale", jfbScale);
		addParam("stb_scale_num", stbScaleNum);
		addParam("jfb_scale_num", jfbScaleNum);
		addParam("rmb_scale_num", rmbScaleNum);
		addParam("stb_price", stbPrice);
		addParam("jfb_price", jfbPrice);
		addParam("coin_name", coinName);
		addParam("pay_channel", payChannel);
		addParam("pay_type", payType);
		addParam("time", reTime);
		addParam("return_url", returnUrl);
		// cashDay goes out as payment_time, written as a decimal string.
		addParam("payment_time", String.valueOf(cashDay));
		// A null or empty source becomes "priritor". The defaulted value is used both here and in
		// the signature below, so the two agree.
		if (TextUtils.isEmpty(source)) {
			source = "priritor";
		}
		addParam("source", source);
		addParam("notify_url", notifyUrl);
		// Turns a null mall type into an empty string before it is added.
		if (TextUtils.isEmpty(mallType)) {
			mallType = "";
		}
		addParam("mall_type", mallType);
		addParam("pay_goods_type", String.valueOf(payGoodsType));
		addParam("pay_goods_id",pay_goods_id);
		addParam("liveId", liveId);
		addParam("opId", LiveHelper.getOpid());
		addParam("openId", LiveHelper.getOpenid());
		addParam("member_type", member_type);
		// The signed text lists appid, behavior, behavior_name, behavior_uid, make_channel,
		// message, orderid, pay_type, source and total in key order, adds a fixed suffix and drops
		// every space before PasswordEncoder.encode. For example, a message "a b" is signed as
		// "ab" but sent as "a b". Changing any of these values after this line would leave the
		// sign stale.
		String sign = PasswordEncoder.encode(("appid=" + appid + "&behavior=" + behavior + "&behavior_name=" + behaviorName + "&behavior_uid=" + behaviorUid
				+ "&make_channel=" + makeChannel + "&message=" + message + "&orderid=" + orderid + "&pay_type=" + payType + "&source=" + source + "&total="
				+ total + "!ZHIFU!").replace(" ", ""));
		addParam("sign", sign);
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
