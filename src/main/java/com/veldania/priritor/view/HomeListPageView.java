/*
 * Shows one ball's feed in a list. initView() must run first: it builds the adapter and
 * ListManager that every later step uses. setData() switches the ball and empties the list,
 * loadIfNeeded() sends a HomeListRequest tagged with that ball, and onHttpResponse() fills the
 * list only if the tag is still the current ball. The loaded flag makes a second showing of the
 * page skip the request.
 */
package com.veldania.priritor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;
import request.HomeListRequest;

/**
 * A list page of the city home (fragment_priritor_tab_recommond): the feed of its ball's channel
 * (HomeListRequest, the rows kept on top then the news), loaded when the page is shown; a row
 * opens its community page.
 */
public class HomeListPageView extends AFragmentBaseView implements HttpCallback, LoadingHelper.RefreshListener {

    private ListView listView;
    private LoadingHelper loadingHelper;
    private BaseListAdapter2 adapter;
    private ListManager listManager;
    private HomeBallBean ball;
    private boolean loaded;

    public HomeListPageView(Context context) {
        super(context);
    }

    public HomeListPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.home_list);
        loadingHelper = new LoadingHelper(context, findViewById(R.id.ll_data_loading));
        loadingHelper.setRefreshListener(this);
        adapter = new BaseListAdapter2(context, new ArrayList<BaseListData>());
        listManager = new ListManager(context);
        listManager.attach(adapter, listView);
        adapter.setListManager(listManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseListData item = (BaseListData) adapter.getItem(position);
                listManager.clickItem(item);
            }
        });
    }

    /** The page now shows this ball's channel; it loads when shown. */
    @Override
    public void setData(Object data) {
        ball = (HomeBallBean) data;
        // Clearing at once keeps the old ball's rows from showing under the new ball until its own
        // reply comes; loaded=false lets the next loadIfNeeded fetch without force.
        loaded = false;
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadIfNeeded(boolean force) {
        // With no ball nothing loads. After a load, force=false does nothing, while force=true
        // (the retry in clickRefresh) fetches again.
        if (ball != null && (force || !loaded)) {
            load();
        }
    }

    private void load() {
        loadingHelper.showLoading();
        HomeListRequest request = new HomeListRequest(150001, this);
        request.setParams(ball.getCategory(), ball.getKeyword(), ball.getSrpId(), "", String.valueOf(ball.getId()),
                ball.getInvokeType());
        // The ball rides in the request so its reply can be matched to the ball it was asked for.
        request.addKeyValue("ball", ball);
        RequestManager.getInstance().add(request);
    }

    @Override
    public void clickRefresh() {
        loadIfNeeded(true);
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Compared by identity: a reply for an earlier ball, even an equal one, is dropped and
        // loaded stays false.
        if (request.getParam("ball") != ball) {
            return; // the page shows another ball now
        }
        List<?> reply = (List<?>) request.getResponse();
        List<BaseListData> rows = new ArrayList<BaseListData>();
        // Only elements 1 and 3 of the reply are used, in that order; the reply must hold at least
        // four elements, and both of these must be lists of rows.
        rows.addAll((List<BaseListData>) reply.get(1));
        rows.addAll((List<BaseListData>) reply.get(3));
        adapter.setDatas(rows);
        adapter.notifyDataSetChanged();
        loaded = true;
        // loaded is set even for an empty reply, so showing the page again shows the empty state
        // instead of asking again.
        if (rows.isEmpty()) {
            loadingHelper.showEmpty();
        } else {
            loadingHelper.goneLoading();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // An error for an earlier ball is ignored so it cannot cover the current ball's rows.
        if (request.getParam("ball") == ball) {
            loadingHelper.showNetError();
        }
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public ListManager getListManager() {
        return listManager;
    }
}
