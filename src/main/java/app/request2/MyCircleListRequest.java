/*
 * Fetches a user's circle lists under id 13121, only through requestMyInterests, since the
 * constructor is private. parseResponse lets the base class build an HttpResponse and maps its
 * body to MyCircleListBean. It then gives each item in both lists an invoke object, made by
 * reading that item's own JSON back as BaseInvoke and setting the item's invoke type on it.
 */
package app.request2;

import com.veldania.priritor.activeshow.module.MyCircleListBean;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import http.RequestManager;

import java.util.List;

public final class MyCircleListRequest extends BaseRequest {

    private String communityUrl = getHost()+"community/community.interest.groovy";


    private MyCircleListRequest(int requestId, HttpCallback response) {
        super(13121, response);
    }

    @Override
    public final String getUrl() {
        return communityUrl;
    }

    @Override
    public final Object parseResponse(RequestInfo request, String res) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, res);
        MyCircleListBean bean = dataGson.fromJson(response.getBodyString(),MyCircleListBean.class);

        //填充myInterestList、recommendInterestList的 invoke


        List<MyCircleListBean.RecommendInterestListBean> myInterestList = bean.getMyInterestList();
        List<MyCircleListBean.RecommendInterestListBean> recommendInterestList = bean.getRecommendInterestList();
        for (MyCircleListBean.RecommendInterestListBean b : myInterestList) {
            //默认不展开
            b.isShowSub = false;

            // Serializing the item and reading it back as BaseInvoke carries over the fields whose
            // JSON names match; the type is then set from the item's invoke type.
            String s = gson.toJson(b);
            BaseInvoke o = gson.fromJson(s,BaseInvoke.class);
            o.setType(b.getInvokeType());
            b.setInvoke(o);
        }

        // Recommended items get the same invoke mapping, but their isShowSub is not touched.
        for (MyCircleListBean.RecommendInterestListBean b : recommendInterestList) {

            String s = gson.toJson(b);
            BaseInvoke o = gson.fromJson(s,BaseInvoke.class);
            o.setType(b.getInvokeType());
            b.setInvoke(o);
        }
        return bean;
    }

    /**
     * Builds the request with user_id and queues it; the requestId argument is not used.
     */
    public static void requestMyInterests(int requestId, HttpCallback response,String userId) {
        MyCircleListRequest req = new MyCircleListRequest(13121, response);
        req.addParams("user_id", userId);
        RequestManager.getInstance().add(req);
    }
}
