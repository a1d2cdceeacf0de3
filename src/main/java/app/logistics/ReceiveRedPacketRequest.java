/*
 * Sends a receive call to the clouding HTTPS host for the red packet named by openid.
 * requestReceiveRedPacket builds it under id 38007 with the app_en_name resource, the openid, and
 * the signed-in user's name and id from UserManager. It then sends it through RequestManager. The
 * parameters match the status check request exactly; only the Redpacket/receive path differs.
 */
package app.logistics;

import android.content.Context;

import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class ReceiveRedPacketRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/receive";;

    private ReceiveRedPacketRequest(int reqid, HttpCallback callBack) {
        super(38007, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void requestReceiveRedPacket(Context context, HttpCallback callBack, String openid) {
        ReceiveRedPacketRequest req = new ReceiveRedPacketRequest(38007, callBack);
        String pfAppName = context.getResources().getString(R.string.app_en_name);
        String receiveName = UserManager.getInstance().getUserName();
        String receiveID = UserManager.getInstance().getUserId();

        req.addParams("pfAppName", pfAppName);
        req.addParams("openID", openid);
        req.addParams("receivename", receiveName);
        req.addParams("receiveid", receiveID);
        RequestManager.getInstance().doRequest(req);
    }
}
