/*
 * Loads pages through BaseRequest objects queued on RequestManager, with the page number as the
 * request id so that onHttpResponse knows which page came back. Page 1 (from a pull, setUrl or
 * resume) replaces the adapter's items with the callback's headers followed by its rows; later
 * pages, asked for when the last row shows, are appended. The page, lastPage and loading fields
 * tie the scroll listener to the reply handlers, and pause holds back any load until resume.
 */
package com.veldania.priritor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.BaseRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestInfo;
import http.RequestManager;
import request.HomeListRequest;

/**
 * A pull-to-refresh list of feed rows loaded page by page from a url with the caller's params
 * (and "page"). Each reply is read into a positional list: index 0 the Boolean last-page flag,
 * 1 the header rows, 2 the focus rows, 3 the content rows, 4 the rows kept on top, 5 extra rows
 * for the front; the caller's DataCallback picks the rows out of it. A tapped row first goes to
 * the OnInvokeListener, then opens its page (its url as a web page, else its community).
 * Views added with addHeader stand above the rows.
 */
public class CommCommenListView extends FrameLayout implements HttpCallback {

    public interface OnInvokeListener {
        void onInvoke(BaseInvoke invoke);
    }

    public interface DataCallback {
        /**
         * getListData and getHeaderData may return null, which the reply handler treats as no
         * rows.
         */
        List getListData(HttpRequest request);

        List getHeaderData(HttpRequest request);

        boolean isLastPage(HttpRequest request);

        /**
         * Called last in the reply handler, after the adapter has the new rows; onHttpError does
         * not call it.
         */
        void onLoadFinished();
    }

    public final PullToRefreshListView refreshListView;
    private final BaseListAdapter2 adapter;
    /**
     * The list's header view: views from addHeader stack inside it, so they stay above every
     * adapter row.
     */
    private final LinearLayout headerBox;
    /**
     * Copied in by setParams and sent with every page request.
     */
    private final Map<String, String> params = new HashMap<String, String>();
    private String url;
    private DataCallback dataCallback;
    private OnInvokeListener invokeListener;
    /**
     * The last page that came back, not the one being loaded; the next-page load asks for page +
     * 1.
     */
    private int page = 1;
    private boolean lastPage;
    /**
     * True from the start of a load until its reply or error, so reaching the end again doesn't
     * queue the same page twice.
     */
    private boolean loading;
    private boolean paused;
    /**
     * Set when a load is asked for while paused; resume then loads page 1, whatever page was asked
     * for.
     */
    private boolean loadWhenResumed;

    public CommCommenListView(Context context, String url) {
        super(context);
        this.url = url;
        refreshListView = new PullToRefreshListView(context);
        addView(refreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerBox = new LinearLayout(context);
        headerBox.setOrientation(LinearLayout.VERTICAL);
        ListView list = refreshListView.getRefreshableView();
        list.addHeaderView(headerBox);
        adapter = new BaseListAdapter2(context, new ArrayList<Object>());
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull always reloads from page 1, which replaces the rows when the reply comes.
                load(1);
            }
        });
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // No next page once the callback has reported the last page, or while a load is
                // still out.
                if (!lastPage && !loading) {
                    load(page + 1);
                }
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header box, which yields no BaseListData, so only row taps
                // open anything.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof BaseListData) {
                    open((BaseListData) item);
                }
            }
        });
    }

    /**
     * Replaces the params rather than merging them; null leaves none. They take effect on the next
     * load.
     */
    public void setParams(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    public void setOnInvokeListener(OnInvokeListener listener) {
        invokeListener = listener;
    }

    /** Sets the url and loads its first page. */
    public void setUrl(String url) {
        this.url = url;
        load(1);
    }

    public void addHeader(View header) {
        headerBox.addView(header);
    }

    /**
     * Call after a header view's content changes so the box and the rows are laid out again.
     */
    public void notifyHeaderChanged() {
        headerBox.requestLayout();
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends the pull's spinner; the reply handler calls this itself only when no DataCallback is
     * set, while the error handler always does.
     */
    public void completeRefresh() {
        refreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    /** While paused no page is loaded; a load asked for meanwhile runs on resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (loadWhenResumed) {
            loadWhenResumed = false;
            load(1);
        }
    }

    /**
     * The listener sees the invoke before the page opens; a row with a url opens as a web page
     * under its title (empty when null), otherwise, and only from an Activity, its invoke goes to
     * IntentUtils.
     */
    void open(BaseListData item) {
        // A row without an invoke gets a fresh BaseInvoke, so the listener never receives null.
        BaseInvoke invoke = item.getInvoke() == null ? new BaseInvoke() : item.getInvoke();
        if (invokeListener != null) {
            invokeListener.onInvoke(invoke);
        }
        if (StringUtils.isNotEmpty(item.getUrl())) {
            WebLauncher.openWeb(getContext(), item.getTitle() == null ? "" : item.getTitle(), item.getUrl(), "interactWeb", 0);
        } else if (getContext() instanceof Activity) {
            // An invoke without its own srp id takes the row's srp id and keyword; one that has an
            // id keeps its own keyword too.
            if (invoke.getSrpId() == null) {
                invoke.setSrpId(item.getSrpId());
                invoke.setKeyword(item.getKeyword());
            }
            IntentUtils.invoke((Activity) getContext(), invoke);
        }
    }

    void load(final int pageToLoad) {
        // No url, no request: setUrl with an empty url loads nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        if (paused) {
            // The page asked for is dropped here; resume reloads page 1.
            loadWhenResumed = true;
            return;
        }
        loading = true;
        // A script path without a host is one of the base host's.
        final String pageUrl = url.startsWith("http") ? url : BaseRequest.getHost() + url;
        // pageToLoad is the request id, read back as the loaded page in onHttpResponse.
        BaseRequest request = new BaseRequest(pageToLoad, this) {
            @Override
            public String getUrl() {
                return pageUrl;
            }

            @Override
            public Object parseResponse(RequestInfo info, String content) throws Exception {
                // The base parse gives an HttpResponse whose data object is read; with a null body
                // index 0 is false and the rows are whatever HomeListRequest.rows returns for it.
                JsonObject body = ((HttpResponse) super.parseResponse(info, content)).getData();
                List<Object> list = new ArrayList<Object>();
                // Index 0 is true only when the body holds isLastPage and it is true; the other
                // indexes follow in this order, which the DataCallback relies on.
                list.add(body != null && body.has("isLastPage") && body.get("isLastPage").getAsBoolean());
                list.add(HomeListRequest.rows(body, "headerList"));
                list.add(HomeListRequest.rows(body, "focusList"));
                list.add(HomeListRequest.rows(body, "contentList"));
                list.add(HomeListRequest.rows(body, "topList"));
                list.add(HomeListRequest.rows(body, "extraList"));
                return list;
            }
        };
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        request.addParam("page", pageToLoad);
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Cleared first, so a later scroll can load again even when no callback is set.
        loading = false;
        int loadedPage = request.getRequestId();
        if (dataCallback == null) {
            completeRefresh();
            return;
        }
        List rows = dataCallback.getListData(request);
        List headers = dataCallback.getHeaderData(request);
        lastPage = dataCallback.isLastPage(request);
        // page moves only on a reply, so a next page that failed is asked for again on the next
        // scroll.
        page = loadedPage;
        // Page 1 rebuilds the list: for example 2 headers and 10 rows give 12 adapter items,
        // headers first; later pages append their rows only, and their headers are ignored.
        if (loadedPage == 1) {
            List<Object> all = new ArrayList<Object>();
            if (headers != null) {
                all.addAll(headers);
            }
            if (rows != null) {
                all.addAll(rows);
            }
            adapter.setData(all);
        } else if (rows != null) {
            adapter.addData(rows);
        }
        dataCallback.onLoadFinished();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // page and lastPage stay as they were.
        loading = false;
        completeRefresh();
    }
}
