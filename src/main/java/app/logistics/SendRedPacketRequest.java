/*
 * Sends a new red packet through the clouding HTTPS host under id 38001. requestSendRedPacket
 * copies its eight string arguments one to one into parameters of the same name, then sends the
 * request at once via RequestManager. Every value, amount and count included, goes out exactly as
 * the caller formats it; nothing is checked or converted here.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class SendRedPacketRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/sendRedPacket";;

    private SendRedPacketRequest(int reqid, HttpCallback callBack) {
        super(38001, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void requestSendRedPacket(HttpCallback callBack, final String pfAppName,
                                            String sendid, String receiveid, String redPacketType,
                                            String redPacketCount, String wishes, String amount,
                                            String paytype) {
        SendRedPacketRequest req = new SendRedPacketRequest(38001, callBack);
        req.addParams("pfAppName", pfAppName);
        req.addParams("sendid", sendid);
        req.addParams("receiveid", receiveid);
        req.addParams("redPacketType", redPacketType);
        req.addParams("redPacketCount", redPacketCount);
        req.addParams("wishes", wishes);
        req.addParams("amount", amount);
        req.addParams("paytype", paytype);
        RequestManager.getInstance().doRequest(req);
    }
}
