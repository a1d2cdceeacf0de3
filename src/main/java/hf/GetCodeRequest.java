package hf;

import http.BaseRequest;
import http.HttpCallback;

/** Asks the server to send a verification code by SMS to a mobile number (type 4: login or bind). */
public final class GetCodeRequest extends BaseRequest {

    public GetCodeRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    @Override
    public String getUrl() {
        return getWebApiUrl() + "WebApi/getVerifyCode";
    }

    @Override
    public int getMethod() {
        return POST;
    }

    /**
     * Both go as POST form fields; type goes as its decimal text, e.g. 4 as "4".
     */
    public void setPhoneAndType(String mobile, int type) {
        addPostParams("mobile", mobile);
        addPostParams("type", String.valueOf(type));
    }
}
