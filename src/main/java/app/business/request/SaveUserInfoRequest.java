/*
 * Saves a user profile to the business server. The same endpoint serves both param builders, which
 * are told apart by the isUp value, and the base class's HttpResponse is returned unchanged.
 * Unlike most requests here, getMethod returns 1.
 */
package app.business.request;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class SaveUserInfoRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "ShangmaiApi/saveUserInfo";
	
	public SaveUserInfoRequest(int reqId, HttpCallback cb) {
		super(50001, cb);
	}

	@Override
	public int getMethod() {
		return 1;
	}
	
	@Override
	public String getUrl() {
		return url;
	}
	

	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		return res;
    	
    }

	public void addNewUserInfoParams(String userId, String name, String sex, String duty, String city, String trade,
			String image_url,String companyId,String companyName) {
		addPostParams("userId", userId);
		// pfAppName is a fixed literal, not taken from the running app.
		addPostParams("pfAppName", "com.shangmai");
		// isUp is "0" here and "1" in addUpdateUserInfoParams.
		addPostParams("isUp", "0");
		addPostParams("name", name);
		addPostParams("sex", sex);
		addPostParams("duty", duty);
		addPostParams("city", city);
		addPostParams("trade", trade);
		addPostParams("image_url", image_url);
		addPostParams("companyId", companyId);
		addPostParams("companyName", companyName);
		
		// Every field that the update call sends but this one has no argument for goes out as an
		// empty string, so both calls post the same 21 keys.
		addPostParams("phone", "");
		addPostParams("phoneStatus", "");
		addPostParams("wechart", "");
		addPostParams("wechartStatus", "");
		addPostParams("slogan", "");
		addPostParams("introduce", "");
		addPostParams("index_url", "");
		addPostParams("logo","");
		addPostParams("email", "");
		addPostParams("emailStatus", "");
	}

	public void addUpdateUserInfoParams(String userId, String name, String sex, String duty, String city, String phone,
			String phoneStatus, String image_url, String wechat, String wechatStatus, String companyId,String slogan,String trade,String index_url,String logo,String email,String emailStatus,String introduce ,String companyName) {
		addPostParams("userId", userId);
		addPostParams("pfAppName", "com.shangmai");
		addPostParams("isUp", "1");
		addPostParams("name", name);
		addPostParams("sex", sex);
		addPostParams("duty", duty);
		addPostParams("city", city);
		addPostParams("trade", trade);
		addPostParams("phone", phone);
		addPostParams("companyName", companyName);
		addPostParams("phoneStatus", phoneStatus);
		addPostParams("image_url", image_url);
		// The wechat arguments are posted under the keys wechart and wechartStatus, the same keys
		// the other builder uses.
		addPostParams("wechart", wechat);
		addPostParams("wechartStatus", wechatStatus);
		addPostParams("companyId", companyId);
		addPostParams("slogan", slogan);
		addPostParams("introduce", introduce);
		addPostParams("index_url", index_url);
		addPostParams("logo", logo);
		addPostParams("email", email);
		addPostParams("emailStatus", emailStatus);
	}

}
