/*
 * Pages through the user's red packets on the clouding HTTPS host. requestMyRedPacket, the only
 * entry point, builds the request under id 38008. It sends the app_en_name resource, the signed-in
 * user's name, the showType value and the page number, all as strings, through RequestManager.
 */
package app.logistics;

import android.content.Context;

import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class MyRedPacketRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/myRedPacket";;

    private MyRedPacketRequest(int reqid, HttpCallback callBack) {
        super(38008, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void requestMyRedPacket(Context context, HttpCallback callBack, String showType, String pageNo) {
        MyRedPacketRequest req = new MyRedPacketRequest(38008, callBack);
        String pfAppName = context.getResources().getString(R.string.app_en_name);
        // The user is identified by name here, sent as userName; no user id is added.
        String receiveName = UserManager.getInstance().getUserName();

        req.addParams("pfAppName", pfAppName);
        req.addParams("userName", receiveName);
        req.addParams("showtype", showType);
        req.addParams("page", pageNo);
        RequestManager.getInstance().doRequest(req);
    }
}
