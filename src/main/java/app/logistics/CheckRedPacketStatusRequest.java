/*
 * Sends a red packet status check to the clouding HTTPS host. The constructor is private, so
 * requests are built only through requestCheckRedPacketStatus. That method takes pfAppName from
 * the app_en_name string resource and the signed-in user's name and id from UserManager. It
 * attaches them with the given openid and hands the request to RequestManager at once.
 */
package app.logistics;

import android.content.Context;

import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class CheckRedPacketStatusRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/checkRedPacketStatus";;

    /**
     * The base request is built with the fixed id 38005 whatever reqid holds.
     */
    private CheckRedPacketStatusRequest(int reqid, HttpCallback callBack) {
        super(38005, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void requestCheckRedPacketStatus(Context context, HttpCallback callBack, String openid) {
        CheckRedPacketStatusRequest req = new CheckRedPacketStatusRequest(38005, callBack);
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
