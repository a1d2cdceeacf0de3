/*
 * Requests a user's live list ten entries at a time and packs the reply into a two-element list.
 * Index 0 holds the hasMore Boolean and index 1 the liveList entries as BaseListData, with
 * BaseListDataAdapter choosing how each entry is read. A caller paging further passes its
 * LiveSortInfo, which is sent as JSON; a null one is simply left out.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.RequestInfo;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: UserLiveListRequest <br/>
 */
public final class UserLiveListRequest extends BaseRequest
{
    private Gson gson;

    public UserLiveListRequest(int id, HttpCallback response)
    {
        super(id, response);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        gson = builder.create();
    }

    private String url = getLiveHost() + "user/userHome.live.groovy";

    @Override
    public String getUrl()
    {
        return url;
    }

    public void setParams(long userId, LiveSortInfo sortInfo)
    {
        addParam("user_id", String.valueOf(userId));
        // Page size is fixed at 10 here rather than taken from the caller.
        addParam("pageSize", "10");
        if (sortInfo != null) {
            // defaultGson, not this class's gson, serializes the sort info.
            addParam("sortInfo", defaultGson.toJson(sortInfo));
        }
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception
    {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);

        // 取是否有更多
        boolean hasMore = response.getBoolean("hasMore");

        final JsonObject body = response.getData();

        final List<Object> list = new ArrayList<Object>();

        // 取直播列表
        final List<BaseListData> datas = gson.fromJson(body.get("liveList"), new TypeToken<List<BaseListData>>()
        {}.getType());

        // Callers read by position: get(0) as a Boolean and get(1) as the list, which is null when
        // liveList is missing.
        list.add(0, hasMore);
        list.add(1, datas);

        return list;
    }
}
