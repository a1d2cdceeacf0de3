/*
 * Builds the payment pre-order request and parses its reply. The constructor fixes the request id,
 * and submitPayRequest fills the parameters: user name, login token, user id, app name, order
 * fields and invoice. When pay_type is "1" it also adds WeChat fields. getUrl returns the
 * pre-order endpoint, and parseResponse wraps the JSON reply in an HttpResponse.
 */
package com.veldania.priritor.huiai;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.RequestInfo;
import http.HttpCallback;

public final class PayPreOperateRequest extends BaseRequest
{

	/**
	 * Set when the object is built and set again to the same path in submitPayRequest.
	 */
	public String url = getHost() + "api/payPreOperate";

	// the request id is always 250008, whatever is passed in
	public PayPreOperateRequest(int httpRequestID, HttpCallback responseCallback)
	{
		super(250008, responseCallback);
	}

	public void submitPayRequest(String amount, String pay_type, String realName, String dp_card_str,
			String billType,
			String projectId, // 项目id
			String relationship, // 关系
			String remarks,// 备注
			String invoiceStr)
	{
		// Needs a logged-in user; a null user throws NullPointerException on the next line.
		User user = UserManager.getInstance().getUser();
		addParam("userName", user.userName());
		addParam("pfAppName", AppInfoUtils.getAppName(MainApplication.getInstance()));
		addParam("login_token", UserManager.getInstance().getToken());
		addParam("uid", user.userId() + "");
		addParam("projectId", projectId);
		addParam("idCard", dp_card_str);
		addParam("billType", billType);
		addParam("orderType", pay_type);
		addParam("amount", amount);
		addParam("realName", realName);
		addParam("relationship", relationship);
		addParam("content", remarks);
		addParam("invoice", invoiceStr);

		addParam("appId", AppInfoUtils.getAppName(MainApplication.getInstance()));
		// Millisecond timestamp as text.
		addParam("opId", System.currentTimeMillis() + "");

		if (pay_type.equals("1"))// 微信支付时用
		{
			// A separate currentTimeMillis call, so this may differ from opId by a millisecond.
			addParam("weixinOpId", System.currentTimeMillis() + "");
			addParam("weixinOpenId", "1234567");
			addParam("weixinAppNo", "WEIXIN_APP_NO_PLACEHOLDER");
			addParam("weixinPAccountId", "");
			addParam("weixinTradeType", "APP");// 交易类型（APP）
		}

		url = getHost() + "api/payPreOperate";
	}

	@Override
	public String getUrl()
	{
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo request, String str) throws Exception
	{
		// 把string转成json
		if (str == null)
		{
			throw new Exception("response is null");
		}

		JsonParser parser = new JsonParser();
		// The cast assumes a JSON object; an array or plain value throws ClassCastException, which
		// the method passes on like the null check above.
		JsonObject jo = (JsonObject) parser.parse(str);
		return new HttpResponse(jo);
	}

}
