package app.logistics;

import com.veldania.priritor.R;

import http.BaseRequest;
import http.HttpCallback;
import router.ActivityRouter;

/**
 * Description:用户身份获取/抢单服务
 */
public final class UserTypeRequest extends BaseRequest {

	/**
	 * The requestId argument is ignored; the id is always 36001. The host is chosen from
	 * priritor_interface_env. 0 selects the test host, and every other value selects the same host.
	 */
	public UserTypeRequest(int requestId, HttpCallback response) {
		super(36001, response);
        StringBuilder builder = new StringBuilder();
        String host = "";
        // A value that is not a number makes parseInt throw, so construction fails.
        switch (Integer.parseInt(ActivityRouter.getString(R.string.priritor_interface_env))) {
            case 0:
                host = "http://cjhltest.example/";
                break;
            case 1:
                host = "http://cjhl.example/";
                break;
            case 2:
                host = "http://cjhl.example/";
                break;
            default:
                host = "http://cjhl.example/";
                break;
        }

        builder.append(host).append("api/getUserType");
        userTypeUrl = builder.toString();
	}

	public String userTypeUrl;

	public void putOtherUserId(String userId){
		addParams("userId", userId);
	}

	@Override
	public String getUrl() {
		return userTypeUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
