/*
 * Queries the IM red packet switch from the clouding HTTPS host. requestImRedPacketSwitch is the
 * only entry point: it builds the request under id 38003, adds pfAppName from the app_en_name
 * string resource as the sole parameter, and sends it through RequestManager.
 */
package app.logistics;

import android.content.Context;

import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class ImRedPacketSwitchRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/getImRedPacketSwitch";;

    private ImRedPacketSwitchRequest(int reqid, HttpCallback callBack) {
        super(38003, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void requestImRedPacketSwitch(Context context, HttpCallback callBack) {
        ImRedPacketSwitchRequest req = new ImRedPacketSwitchRequest(38003, callBack);
        String pfAppName = context.getResources().getString(R.string.app_en_name);

        req.addParams("pfAppName", pfAppName);
        RequestManager.getInstance().doRequest(req);
    }
}
