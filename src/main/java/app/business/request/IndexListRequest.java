/*
 * Loads the org index list and maps it to a BusinessValueListBean with a Gson that can build
 * BaseListData. It then reads the nested dynamic list again with its full generic type and stores
 * the result on the bean.
 */
package app.business.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessValueListBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public final class IndexListRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "ZsorgCli/indexlist";
	
	/**
	 * Private Gson with BaseListDataAdapter registered; it hides the inherited gson, so every
	 * fromJson call in this class goes through the adapter.
	 */
	private final Gson gson;
	
	public IndexListRequest(int reqId, HttpCallback cb) {
		super(reqId, cb);
		 GsonBuilder builder = new GsonBuilder();
		 builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
		 gson = builder.create();
	}

	@Override
	public int getMethod() {
		return 0;
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		JsonObject obj = res.getBody();
		BusinessValueListBean bean = gson.fromJson(obj, BusinessValueListBean.class);
		// Reads body.dynamic.dynamic; if the reply lacks the outer dynamic object, getAsJsonObject
		// returns null and the chained get throws NullPointerException.
		JsonElement dynamicElement = obj.getAsJsonObject("dynamic").get("dynamic");
		// The explicit ArrayList<BaseListData> type token sends each element through the
		// registered adapter.
		List<BaseListData> dynamicList = gson.fromJson(dynamicElement, new TypeToken<ArrayList<BaseListData>>() {
		}.getType());
		bean.getDynamic().setDynamic(dynamicList);

		return bean;
	}

	public void addIndexParams(String com_shangmai, String ajax, int uindex, String livetime, String activitytime,
			String org_id, String blognum, String blogtime) {
		
		// For uindex 0 the alias is a fixed literal. Otherwise the first argument is used: for
		// example, uindex 2 sends that argument as org_alias and "2" as zorgtype.
		if (uindex == 0) {
			addPostParams("org_alias", "com.shangmai");
		} else {
			addPostParams("org_alias", com_shangmai);
		}
		
		addPostParams("ajax", ajax);
		addPostParams("zorgtype", String.valueOf(uindex));
		addPostParams("livetime", livetime);
		addPostParams("activitytime", activitytime);
		addPostParams("org_id", org_id);
		addPostParams("userid", UserManager.getInstance().getUserId());
		addPostParams("blognum", blognum);
		addPostParams("blogtime", blogtime);
		addPostParams("ydytype", "1");
	}

}
