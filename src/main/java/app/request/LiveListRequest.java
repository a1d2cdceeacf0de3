package app.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * One page of the lives of a user's circle (a personal centre's live tab). The reply is
 * positional, as for UserLiveListRequest: index 0 the Boolean hasMore, index 1 the lives.
 */
public final class LiveListRequest extends BaseRequest {

    public LiveListRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getLiveHost() + "live/liveList.live.groovy";
    }

    /** pageId is the id of the last live already shown, 0 for the first page. */
    public void setParams(long viewerUid, String tagKey, String interestId, int imUid, int page, int pageSize, long pageId) {
        // Keys go up as written here; note the underscore in interest_id.
        addParam("viewerUid", viewerUid);
        addParam("tagKey", tagKey);
        addParam("interest_id", interestId);
        addParam("imUid", imUid);
        addParam("page", page);
        addParam("pageSize", pageSize);
        addParam("pageId", pageId);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        JsonObject body = response.getData();
        // With no data or no liveList, Gson gets null and returns null, so index 1 can be null.
        JsonElement lives = body == null ? null : body.get("liveList");
        List<BaseListData> datas = gson.fromJson(lives, new TypeToken<List<BaseListData>>() {
        }.getType());
        // Callers read this list by position, so the two adds must stay in this order.
        List<Object> list = new ArrayList<Object>();
        list.add(response.getBoolean("hasMore"));
        list.add(datas);
        return list;
    }
}
