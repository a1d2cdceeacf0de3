/*
 * Sends a user profile update to an updUserInfo address chosen by the interface environment
 * setting, and wraps the JSON object reply in an HttpResponse. addUserInfo fills the full profile
 * from UserManager and OrderCacheUtils, while setParams sends a token and only the fields given.
 * Both write image_url, nick_name, mobile and email.
 */
package app.request3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import router.ActivityRouter;

public final class UpdateUserInfoRequest extends BaseRequest {

	/**
	 * False unless a caller sets it before sending; isLoginRequired returns it as is.
	 */
	public boolean loginRequired;
	public String url;
	public Gson gson;

	public UpdateUserInfoRequest(int requestId, HttpCallback response) {
		super(10001, response);
		// The config value must parse as an int, or the constructor throws NumberFormatException.
		// 0, 1 and 2 select the test, staging and live hosts, and any other number leaves the URL
		// empty.
		switch (Integer.parseInt(ActivityRouter.getConfigValue(R.string.priritor_interface_env))) {
		case 0:
			url = "http://userinfo-test.example/WebApi/updUserInfo";// 测试服
			break;
		case 1:
			url = "http://userinfo-staging.example/WebApi/updUserInfo";
			break;
		case 2:
			url = "http://userinfo.example/WebApi/updUserInfo";// 现网服
			break;
		default:
			url = "";
			break;
		}
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
		gson = builder.create();
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addUserInfo() {
		addParam("appName", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
		// Needs a non-null current user, because each of these lines calls getUser() and reads
		// from it directly.
		addParam("user_id", String.valueOf(UserManager.getInstance().getUser().userId()));
		addParam("user_name", UserManager.getInstance().getUser().userName());
		addParam("email", UserManager.getInstance().getUser().email());
		// Cached values default to "", so a missing entry is sent as an empty string rather than
		// left out.
		addParam("usercenter_user_id", OrderCacheUtils.getInstance().getString("CenterUserId", ""));
		addParam("image_url", UserManager.getInstance().getUser().image());
		addParam("nick_name", UserManager.getInstance().getUser().name());
		addParam("mobile", OrderCacheUtils.getInstance().getString("mobile", ""));
		addParam("lng", OrderCacheUtils.getInstance().getString("KEY_LNG", ""));
		addParam("lat", OrderCacheUtils.getInstance().getString("KEY_LAT", ""));
		addParam("province", OrderCacheUtils.getInstance().getString("KEY_PROVINCE", ""));
		addParam("city", OrderCacheUtils.getInstance().getString("KEY_CITY", ""));
		// This method always sends type as "2".
		addParam("type", "2");
	}

	/** The user of token changes the fields given; a null one is not sent, so it stays as it is. */
	public void setParams(String token, String imageUrl, String nickName, String mobile, String email) {
		addParam("token", token);
		if (imageUrl != null) addParam("image_url", imageUrl);
		if (nickName != null) addParam("nick_name", nickName);
		if (mobile != null) addParam("mobile", mobile);
		if (email != null) addParam("email", email);
	}

	@Override
	public boolean isLoginRequired() {
		return loginRequired;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {

		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		HttpResponse response = new HttpResponse(obj);
		return response;
	}

}
