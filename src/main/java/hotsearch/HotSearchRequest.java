/*
 * Fetches the app's hot search words, sending its pfAppName, and returns them as a list of
 * HotSearchItemData. Call setParams before sending.
 */
package hotsearch;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.listmodule.HotSearchItemData;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/** The app's hot search words; the reply is the list of HotSearchItemData (the body's list). */
public final class HotSearchRequest extends BaseRequest {

    public HotSearchRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "Interface/hotSearch";
    }

    public void setParams() {
        addParam("pfAppName", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        JsonElement items = response.getBodyArray();
        // Falls back to the body's "list" field only when there is no body array; when both are
        // missing, items stays null.
        if (items == null && response.getBody() != null) {
            items = response.getBody().get("list");
        }
        List<HotSearchItemData> list = items == null ? null
                : gson.<List<HotSearchItemData>>fromJson(items, new TypeToken<List<HotSearchItemData>>() {
                }.getType());
        // Never returns null, so callers can iterate with no null check: a missing list, or a JSON
        // null that Gson turns into null, gives an empty list.
        return list == null ? new ArrayList<HotSearchItemData>() : list;
    }
}
