/*
 * Submits user verification to the logistics host and offers two fill paths. putUserAuthParams
 * sends the full personal, company and vehicle fields to userAuth. putCarParams switches the URL
 * to the car-add endpoint and sends only vehicle fields. Both paths first add user_id and
 * user_name from the logged-in user.
 */
package app.logistics;

import com.veldania.priritor.module.User;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description:用户认证接口
 */
public final class UserAuthRequest extends BaseRequest {

	public UserAuthRequest(int requestId, HttpCallback response) {
		super(50023, response);
	}

	/**
	 * Not final, because putCarParams reassigns it; what getUrl returns depends on which put
	 * method has run.
	 */
	public String userAuthUrl = getLogisticsHost() + "userapi/userAuth";

	@Override
	public String getUrl() {
		return userAuthUrl;
	}

	public void putCarParams(String drving_license,
			String car_number, String car_type, String car_long,
			String car_load, String car_brand) {
		// Must run before dispatch. It changes this instance, so once putCarParams has run,
		// putUserAuthParams on the same request still posts to the car-add path.
		userAuthUrl = getLogisticsHost()+"userapi/doUserCarAdd";
		// Identity fields are added before the vehicle fields.
		putUserParams() ;
		addParams("drving_license", drving_license);
		addParams("car_number", car_number);
		addParams("car_type", car_type);
		addParams("car_long", car_long);
		addParams("car_load", car_load);
		addParams("car_brand", car_brand);
	}
	public void putUserAuthParams(String user_role, String user_type,
			String card_photo, String realname, String card_number,
			String bussiness_image, String company_name,
			String company_address, String drving_license,
			String car_number, String car_type, String car_long,
			String car_load, String car_brand) {
		// Leaves the URL unchanged, so the request goes to userAuth unless putCarParams ran
		// earlier.
		putUserParams() ;
		addParams("user_role", user_role);
		addParams("user_type", user_type);
		addParams("card_photo", card_photo);
		addParams("realname", realname);
		addParams("card_number", card_number);
		addParams("bussiness_image", bussiness_image);
		addParams("company_name", company_name);
		addParams("company_address", company_address);
		addParams("drving_license", drving_license);
		addParams("car_number", car_number);
		addParams("car_type", car_type);
		addParams("car_long", car_long);
		addParams("car_load", car_load);
		addParams("car_brand", car_brand);
	}
	
	
	public void putUserParams() {
		// The user is dereferenced directly; a null result from getUser() throws
		// NullPointerException.
		User user = com.veldania.priritor.utils.UserManager.getInstance().getUser() ;
		// Appending "" turns the id into its string form, for example 42 becomes "42".
		addParams("user_id", user.userId()+"");
		addParams("user_name", user.userName());
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}


}
