package request2;

import com.google.gson.JsonObject;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import request.HomeListRequest;

/**
 * One page of a community's news feed (rows older than time). The reply is positional: index 0
 * the Boolean hasMore, 1 the header rows, 2 the carousel ads, 3 the news rows, 4 the rows kept on
 * top; each a list of BaseListData.
 */
public final class CommunityListRequest extends BaseRequest {

    public CommunityListRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getCommunityHost() + "community/communityNews.groovy";
    }

    /**
     * Rows older than time. page and pageSize go out as numbers, communityId and communityKey as
     * text.
     */
    public void putListParams(String communityId, String time, int page, int pageSize, String communityKey) {
        addParam("community_id", communityId);
        addParam("time", time);
        addParam("page", page);
        addParam("pageSize", pageSize);
        addParam("community_key", communityKey);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        JsonObject body = response.getData();
        List<Object> list = new ArrayList<Object>();
        // A missing hasMore or a null body reads as false.
        list.add(body != null && body.has("hasMore") && body.get("hasMore").getAsBoolean());
        list.add(rows(body, "indexList"));
        list.add(rows(body, "adList"));
        list.add(rows(body, "newsList"));
        list.add(rows(body, "topList"));
        // Callers read by index: hasMore, index, ad, news, then top. Here top comes last, unlike
        // in HomeListRequest.
        return list;
    }

    /**
     * Parsed as in HomeListRequest: a missing key or a non-array value gives an empty list, never
     * null.
     */
    private static List<BaseListData> rows(JsonObject body, String key) {
        return HomeListRequest.rows(body, key);
    }
}
