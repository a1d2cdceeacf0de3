/*
 * Fetches one page of the community feed. Before the callback sees the result, it turns the
 * newsList array of the response data into CommunityItemData objects, so BusinessHomePresenter
 * receives a ready list. The id passed in is kept, which lets the caller tag the request with its
 * pull type. setParams is meant to be called before the request is queued.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.RequestInfo;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public final class CommunityListRequest extends BaseRequest
{
    private final Gson gson;

    public CommunityListRequest(int id, HttpCallback response)
    {
        super(id, response);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        gson = builder.create();
    }

    /**
     * Field initializers run after the super call, so getCommunityHost is resolved during
     * construction.
     */
    public String url = getCommunityHost() + "community/qingci.community.groovy";

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public Object parseResponse(final RequestInfo requestInfo, final String content) throws Exception
    {
        final HttpResponse httpres = (HttpResponse) super.parseResponse(requestInfo, content);
        final JsonObject body = httpres.getData();
        // If newsList is missing, getAsJsonArray returns null and Gson's fromJson on a null tree
        // returns null, so the callback receives a null list.
        JsonArray jsonArray = body.getAsJsonArray("newsList");
        List<CommunityItemData> feeds = gson.fromJson(jsonArray, new TypeToken<ArrayList<CommunityItemData>>()
        {}.getType());
        return feeds;
    }

    /**
     * 接口传入的参数
     */
    public void setParams(long lastId, int pno, int psize, int reqType, long userId)
    {
        addParam("lastId", String.valueOf(lastId));
        addParam("pno", String.valueOf(pno));
        addParam("psize", String.valueOf(psize));
        addParam("reqType", String.valueOf(reqType));
        // A userId of 0 sends no user_id at all. Example: setParams(0, 1, 10, 1, 0) sends lastId
        // 0, pno 1, psize 10 and reqType 1 only.
        if (userId != 0 )
        {
            addParam("user_id", String.valueOf(userId));
        }
    }
}
