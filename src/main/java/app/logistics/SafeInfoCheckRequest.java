/*
 * Checks the user's security info at the common register host under id 42001. addSafeInfoParams
 * reads the user id and sid from UserManager, sets anonymous to a fixed 1, and names the app
 * through AppUtils.getAppEnName. Parsing is left to the base class.
 */
package app.logistics;

import app.info.AppUtils;

import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class SafeInfoCheckRequest extends BaseRequest {
    public String url = UrlConfig.getCommonRegister() + "SecurityCenter/CheckSafeInfo";

    public SafeInfoCheckRequest(int reqid, HttpCallback callBack) {
        super(42001, callBack);
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(RequestInfo requestInfo, String result) throws Exception {
        return super.parseResponse(requestInfo, result);
    }

    /**
     * 增加的参数
     */
    public final void addSafeInfoParams() {
        UserManager userManager = UserManager.getInstance();
        addParams( "userid", userManager.getUserId());
        addParams( "sid", userManager.getSid());
        addParams( "anonymous", "1");
        addParams( "api_appname", AppUtils.getAppEnName());
    }
}
