/*
 * Builds the login call to the user/login.super.link.groovy path and is the only request here
 * whose method code is 1 rather than 0. addLoginParams has to run before sending. It adds the name
 * and SMS code together with device identifiers from DeviceIdentifier, cached location, model
 * type, system version, network type and the cached public key with its uuid.
 */
package app.logistics;

import com.tuita.sdk.DeviceIdentifier;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.CryptoUtils;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.net.NetworkUtils;
import com.veldania.priritor.utils.OrderCacheUtils;

import cache.AquaryCacheUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class LoginRequest extends BaseRequest {
    /**
     * host is inherited from BaseRequest, unlike the getApiHost() and getOrderHost() calls the
     * other requests use.
     */
    public String url = host + "user/login.super.link.groovy";

    public LoginRequest(int reqid, HttpCallback callBack) {
        super(50022, callBack);
    }

    LoginListener loginListener;

    public interface LoginListener {

    }

    @Override
    public final int getRequestMethod() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * The SMS code is sent as typed, leading zeros and all.
     */
    public final void addLoginParams(String name, String smsVerifyCode) {
        addParams( "name", name);
        addParams( "verifyNum", smsVerifyCode);
        addParams( "mac", DeviceIdentifier.getMac(MainApplication.getInstance()));
        addParams( "imsi", DeviceIdentifier.getImsi(MainApplication.getInstance()));
        addParams( "uuid", DeviceIdentifier.getUuid(MainApplication.getInstance()));
        addParams( "deviceInfo", DensityUtils.getDeviceInfo(MainApplication.getInstance()));
        // valiNo is read from AquaryCacheUtils, not passed in by the caller.
        addParams( "valiNo", AquaryCacheUtils.getValiNo());
        // Location values come from OrderCacheUtils; a key that was never cached is sent as an
        // empty string.
        addParams( "province", OrderCacheUtils.getInstance().getString("KEY_PROVINCE", ""));
        addParams( "city", OrderCacheUtils.getInstance().getString("KEY_CITY", ""));
        addParams( "lat", OrderCacheUtils.getInstance().getString("KEY_LAT", ""));
        // The value cached under KEY_LNG goes out under the name log, next to lat.
        addParams( "log", OrderCacheUtils.getInstance().getString("KEY_LNG", ""));
        addParams( "modelType", DensityUtils.getModelType());
        addParams( "systemVc", NetConstants.systemVersion);
        addParams( "network", NetworkUtils.getNetworkType(MainApplication.getInstance()));
        String publicKey = OrderCacheUtils.getInstance().getString("publicKey", "");
        String keyUuid = OrderCacheUtils.getInstance().getString("publicUuid", "");
        addParams( "needRefreshLoginToken", "1");// 标识需要刷新登录Token
        // The cached publicKey string is turned into bytes with the platform default charset
        // before CryptoUtils.encode; the key uuid goes out as stored.
        addParams( "publicKey", CryptoUtils.encode(publicKey.getBytes()));
        addParams( "publicKeyUuid", keyUuid);
    }

    @Override
    public final Object parseResponse(RequestInfo requestInfo, String result)
            throws Exception {
        try {
            if (loginListener != null) {
                super.parseResponse(requestInfo, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(requestInfo, result);
    }
}
