/*
 * Fetches order settings from StbApi/orderSetting for the current user and an app name, and wraps
 * the JSON object reply in an HttpResponse. setAppName supplies both parameters.
 */
package app.request3;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import app.info.AppUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 获取订单设置信息
 */
public final class OrderSettingRequest extends BaseRequest {

	public String url;
	
	public OrderSettingRequest(int requestId, HttpCallback response) {
		super(250014, response);
		url = getBaseUrl() + "StbApi/orderSetting";
	}
	
	public void setAppName(String pfAppName){
		// A null or empty name falls back to AppUtils.getAppEnName(); for example, setAppName("")
		// sends the English app name.
		if(TextUtils.isEmpty(pfAppName)){
			pfAppName = AppUtils.getAppEnName();
		}
		// The user id is taken from UserManager at the moment this setter runs.
		addParam("userid", UserManager.getInstance().getUserId());
		addParam("appName", pfAppName);// 应用名称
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
