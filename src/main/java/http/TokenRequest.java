package http;

import android.content.Context;

import com.tuita.sdk.AppInfoUtils;
import com.tuita.sdk.DeviceIdentifier;
import com.veldania.priritor.net.UrlConfig;

/**
 * Tells the backend the token of the account just signed in on this device (after PretreatManager's
 * silent login): the token, the app and the device's id go to the pull-new host's user api.
 */
public final class TokenRequest {

    private final Context context;

    public TokenRequest(Context context) {
        this.context = context;
    }

    public void requestWithToken(int id, String token, HttpCallback callback) {
        // The url is followed by name and value pairs: token, appId, uuid. The callback hears back
        // under id, and the app id and uuid are read when this is called.
        RequestManager.getInstance().addRequest(new RequestManager.Call(id, callback,
                UrlConfig.getPullNew() + "d3api2/user/token.groovy", "token", token,
                "appId", AppInfoUtils.getAppId(context), "uuid", DeviceIdentifier.getUuid(context)));
    }
}
