package request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * One page of a home channel's headline feed (the rows after lastId). The reply is positional:
 * index 0 the Boolean hasMore, 1 the rows kept on top, 2 the carousel rows, 3 the news rows,
 * each a list of BaseListData (empty when the reply has none).
 */
public final class HomeListRequest extends BaseRequest {

    /**
     * Each row is built by BaseListDataAdapter, not by plain field mapping.
     */
    private static final Gson LIST_GSON = new GsonBuilder()
            .registerTypeAdapter(BaseListData.class, new BaseListDataAdapter()).create();

    public HomeListRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getContentHost() + "home/homeList.groovy";
    }

    public void setParams(String category, String keyword, String srpId, String lastId, String indexId, int invokeType) {
        addParam("category", category);
        addParam("keyword", keyword);
        addParam("srp_id", srpId);
        addParam("lastId", lastId);
        addParam("indexId", indexId);
        addParam("invokeType", invokeType);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        // Even with a null data body, the list below still gets all four entries.
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        JsonObject body = response.getData();
        List<Object> list = new ArrayList<Object>();
        // A missing hasMore or a null body reads as false.
        list.add(body != null && body.has("hasMore") && body.get("hasMore").getAsBoolean());
        list.add(rows(body, "topList"));
        list.add(rows(body, "focusList"));
        list.add(rows(body, "newsList"));
        // Callers read by index, so the order hasMore, top, focus, news must stay as it is.
        return list;
    }

    /** The rows under key as BaseListData, an empty list when there are none. */
    public static List<BaseListData> rows(JsonObject body, String key) {
        JsonElement rows = body == null ? null : body.get(key);
        // A missing key, or a value that is not an array, gives no rows. CommunityListRequest
        // relies on this too.
        List<BaseListData> list = rows == null || !rows.isJsonArray() ? null
                : LIST_GSON.<List<BaseListData>>fromJson(rows, new TypeToken<List<BaseListData>>() {
                }.getType());
        // This never returns null, so callers can iterate without checks.
        return list == null ? new ArrayList<BaseListData>() : list;
    }
}
