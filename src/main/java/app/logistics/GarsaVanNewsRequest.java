/*
 * Requests the news data list from the API host under the fixed id 40002 and parses the reply body
 * into a GarsaVanNewsInfo. A caller attaches the app uuid with addAppUuid before the request is
 * sent.
 */
package app.logistics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.GarsaVanNewsInfo;
import com.veldania.priritor.net.HttpResponse;

import app.info.AppUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class GarsaVanNewsRequest extends BaseRequest {

    /**
     * The base request always gets id 40002, whatever reqid holds.
     */
    public GarsaVanNewsRequest(int reqid, HttpCallback callBack) {
        super(40002, callBack);
    }

    public String url = getApiHost() + "RobotshopApi/newsdatalist";

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(RequestInfo requestInfo, String result)
            throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, result);
        JsonObject jsonObject = response.getBody();
        // Builds a new Gson and reads through a TypeToken; for a non-generic class this resolves
        // to the same type as GarsaVanNewsInfo.class.
        GarsaVanNewsInfo mDatas = new Gson().fromJson(jsonObject,
                new TypeToken<GarsaVanNewsInfo>() {
                }.getType());
        return mDatas;
    }

    public final void addAppUuid() {
        addParams("app_uuid", AppUtils.getAppUuid());
    }

}
