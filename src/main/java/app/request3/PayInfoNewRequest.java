/*
 * Requests payment info from PayforApp/getPayInfoNew for a user name, a total fee and an integral
 * cap, adds the pf app name of the running application, and wraps the JSON object reply in an
 * HttpResponse.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class PayInfoNewRequest extends BaseRequest {

    public String  url;
    public PayInfoNewRequest(int requestId, HttpCallback response) {
        super(250006, response);
        url = getBaseUrl() + "PayforApp/getPayInfoNew";
    }

    public void setPayParams(String userName, String totalFee, String maxIntegrate) {
        this.addParam("userName", userName);
        // The app name is looked up from the MainApplication instance each time setPayParams runs.
        this.addParam("pfAppName", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
        this.addParam("totalFee", totalFee);
        this.addParam("max_integrate", maxIntegrate);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Object parseResponse(RequestInfo requet, String res) throws Exception {
        // A null body throws, and the parser and cast expect a JSON object at the top level.
        if (res == null) throw new Exception("response is null");
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(res);
        return new HttpResponse(obj);
    }

}
