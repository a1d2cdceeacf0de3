package request2;

import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import http.RequestManager;

/**
 * The community tab: its first page (FIRST_PAGE: carousel, hot posts, recommended and own
 * communities, content) or the content after a row (NEXT_PAGE). The reply is a CommunityBean.
 */
public final class CommunityTabRequest extends BaseRequest {

    /**
     * Both pages share one url. Only the id tells the callback which page a reply belongs to.
     */
    public static final int FIRST_PAGE = 550001;
    public static final int NEXT_PAGE = 550002;

    public CommunityTabRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getCommunityHost() + "community/communityTab.groovy";
    }

    /** forceRefresh asks the server for fresh data instead of its cached page. */
    public static void requestFirstPage(HttpCallback callback, boolean forceRefresh) {
        CommunityTabRequest request = new CommunityTabRequest(FIRST_PAGE, callback);
        // Sent as 1 or 0.
        request.addParam("refresh", forceRefresh ? 1 : 0);
        RequestManager.getInstance().addRequest(request);
    }

    public static void requestNextPage(String lastId, HttpCallback callback) {
        CommunityTabRequest request = new CommunityTabRequest(NEXT_PAGE, callback);
        // Content comes after the row with this id.
        request.addParam("lastId", lastId);
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        // Mapped with the base class's gson. Gson gives a null bean for null data.
        return gson.fromJson(response.getData(), CommunityBean.class);
    }
}
