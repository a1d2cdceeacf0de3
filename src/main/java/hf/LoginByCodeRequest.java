package hf;

import http.BaseRequest;
import http.HttpCallback;

/** Signs in with a mobile number and its SMS code; the reply's data is the user. */
public final class LoginByCodeRequest extends BaseRequest {

    public LoginByCodeRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    @Override
    public String getUrl() {
        return getWebApiUrl() + "WebApi/loginByCode";
    }

    @Override
    public int getMethod() {
        return POST;
    }

    public void setPhoneAndCode(String mobile, String code) {
        addPostParams("mobile", mobile);
        addPostParams("verifyNum", code);
    }
}
