/*
 * Drives the main list screen. It pages list requests, passes their results to the view, and turns
 * item clicks into web pages. loadList sets the page counter from the pull type, which also serves
 * as the request id, so the HTTP callbacks can tell the view which kind of load finished. The
 * adapters it creates report clicks back here. Every click path, like openRecommend and
 * openWebUrl, sends a logged-out user to login instead of opening the page.
 */
package ralvito.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ralvito.adapter.RalviToCaseAdapter;
import ralvito.adapter.RalviToTypeAdapter;
import ralvito.view.RalviToMainView;

import com.veldania.priritor.ralvito.module.RalviToCaseListBean;
import com.veldania.priritor.ralvito.module.RalviToMainListBean;
import com.veldania.priritor.ralvito.module.RalviToRecommendListBean;
import com.veldania.priritor.ralvito.module.RalviToTypeListBean;
import com.veldania.priritor.utils.WebLauncher;

import app.user.request.WellIndexInfoRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.HashMap;

public final class RalviToMainPresenter implements RalviToCaseAdapter.OnCaseClickListener,
        RalviToTypeAdapter.OnTypeClickListener, HttpCallback {

    private RalviToMainView view;
    private Context context;
    /**
     * The page number sent with the next request. A refresh resets it to 1, a load-more advances
     * it, and a failed load-more rolls it back.
     */
    private int page;

    public RalviToMainPresenter(Context context, RalviToMainView view) {
        this.context = context;
        this.view = view;
    }

    /**
     *
     * @param pullType 请求类型，同时作为请求 id
     */
    public final void loadList(int pullType) {
        // 150001 and 150002 both restart at page 1, 150003 moves to the next page, and any other
        // value resends the current page. Example: after a refresh, page is 1, so two load-mores
        // request pages 2 and 3.
        switch (pullType) {
            case 150001:
                page = 1;
                break;
            case 150002:
                page = 1;
                break;
            case 150003:
                page++;
                break;
        }
        WellIndexInfoRequest request = new WellIndexInfoRequest(pullType, this);
        request.addPaging(page + "");
        RequestManager.getInstance().add(request);
    }

    public final RalviToTypeAdapter createTypeAdapter() {
        RalviToTypeAdapter mAdapter = new RalviToTypeAdapter(context);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    public final RalviToCaseAdapter createCaseAdapter() {
        RalviToCaseAdapter mAdapter = new RalviToCaseAdapter(context);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        RalviToMainListBean response = (RalviToMainListBean) request.getResponse();
        // The request id is the pull type passed to loadList, so the view can tell a refresh from
        // a load-more.
        int pullType = request.getRequestId();
        view.getListDataSuccess(pullType, response);
    }

    @Override
    public final void onHttpError(HttpRequest request) {
        int pullType = request.getRequestId();
        // A failed next page is asked for again by the next load.
        if (pullType == 150003 && page > 1) {
            // Example: a load-more raised page from 2 to 3 and failed, so this sets page back to 2
            // and the next load-more asks for 3 again.
            page--;
        }
        view.getListDataFail(pullType);
    }


    @Override
    public final void onTypeClick(View view, RalviToTypeListBean data) {
        if (!WebLauncher.isLogin()) {
            WebLauncher.toLogin(context);
        } else {
            // Both adapter clicks open the item's jump URL with no extra parameters.
            WebLauncher.openWeb(context, data.getJump_url(), "interactWeb",
                    (HashMap) null);
        }
    }

    @Override
    public final void onCaseClick(View view, RalviToCaseListBean data) {
        if (!WebLauncher.isLogin()) {
            WebLauncher.toLogin(context);
        } else {
            WebLauncher.openWeb(context, data.getJump_url(), "interactWeb",
                    (HashMap) null);
        }
    }

    public final void openRecommend(RalviToRecommendListBean item) {
        if (!WebLauncher.isLogin()) {
            WebLauncher.toLogin(context);
        } else {
            HashMap<String, String> params = new HashMap<>();
            // Status 1 allows sharing (no_share 0). Any other status, null included, turns sharing
            // off.
            String no_share = TextUtils.equals(item.getStatus(), "1") ? "0" : "1";
            params.put("no_share", no_share);
            WebLauncher.openWeb(context, item.getJump_url(), "interactWeb",
                    params);
        }
    }

    public final void openWebUrl(String url, int direction) {
        if (!WebLauncher.isLogin()) {
            WebLauncher.toLogin(context);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("no_share", "1");
            params.put("web_title", "");
            // Direction 1 uses openWeb. Every other value uses openWebAlternate with the same
            // parameters.
            if (direction == 1) {
                WebLauncher.openWeb(context, url,
                        "interactWeb", params);
            } else {
                WebLauncher.openWebAlternate(context, url,
                        "interactWeb", params);
            }
        }
    }
}
