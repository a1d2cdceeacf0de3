/*
 * Registers a user automatically from a device identifier. The caller builds the request, calls
 * putImeiParams, then hands it to the request pipeline, which reads getUrl and getRequestMethod.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.OrderCacheUtils;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description:  自动创建用户
 */
public final class AutoCreateUserRequest extends BaseRequest {

    /**
     * The requestId argument is not used; the id passed up is always 51001.
     */
    public AutoCreateUserRequest(int requestId, HttpCallback response) {
        super(51001, response);
    }

    public String autoCreateUserUrl = UrlConfig.getPullNew() + "d3api2/user/auto.create.user.groovy";

    @Override
    public String getUrl() {
        return autoCreateUserUrl;
    }

    public void putImeiParams(String imei) {
        // When the cache has no "publicUuid" entry, an empty string is sent rather than null.
        String publicKeyUuid = OrderCacheUtils.getInstance().getString("publicUuid", "");
        addParams("imei", imei);
        addParams("publicKeyUuid", publicKeyUuid);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }
}
