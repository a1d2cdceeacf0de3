/*
 * Asks the clouding HTTPS host for red packet types for a sender id. requestRedPacketType builds
 * it under id 38004 with the caller's pfAppName and sendid and sends it at once through
 * RequestManager. Nothing is read from UserManager or resources.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class RedPacketTypeRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/redPacketType";;

    private RedPacketTypeRequest(int reqid, HttpCallback callBack) {
        super(38004, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void requestRedPacketType(HttpCallback callBack, String pfAppName, String sendid) {
        RedPacketTypeRequest req = new RedPacketTypeRequest(38004, callBack);
        req.addParams("pfAppName", pfAppName);
        req.addParams("sendid", sendid);
        RequestManager.getInstance().doRequest(req);
    }
}
