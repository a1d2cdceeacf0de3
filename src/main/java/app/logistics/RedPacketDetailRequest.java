/*
 * Fetches one red packet's detail from the clouding HTTPS host under id 38006. Unlike most of the
 * red packet requests, the caller supplies pfAppName and userName through setDetailParams and
 * sends the request itself.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;

public final class RedPacketDetailRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/redPacketDetail";

    public RedPacketDetailRequest(int reqid, HttpCallback callBack) {
        super(38006, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setDetailParams(final String pfAppName,
                                      String openID, String userName) {
        addParams("pfAppName", pfAppName);
        addParams("openID", openID);
        addParams("userName", userName);
    }
}
