/*
 * Shows the type matches for a search term and opens the one the user picks. search shows the
 * loading overlay and sends a type-by-name request with id 800020; onHttpResponse parses the
 * reply's type_list into RalviToSearchBean entries and refreshes the list. searchResults is the
 * same list object the adapter was given in onCreateView, so results are changed in place and then
 * announced with notifyDataSetChanged. onCreateView must run before search or clearResults is
 * called, since both use objects it creates.
 */
package com.veldania.priritor.ralvito.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToSearchBean;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.WebLauncher;

import ralvito.adapter.SearchAdapter;

import http.HttpRequest;
import http.RequestManager;

import json.JsonUtils;

import app.user.request.SearchAddRequest;
import app.user.request.TypeListByNameRequest;

import java.util.ArrayList;
import java.util.List;

public class RalviToSearchDataFragment extends BaseFragment {

    private SearchAdapter adapter;
    private ListView listView;
    /**
     * Created once in onCreateView and handed to the adapter; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing it.
     */
    List searchResults;
    private String jumpUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ralvito_fragment_search_data, container, false);
        searchResults = new ArrayList();
        listView = (ListView) view.findViewById(R.id.lv_search_list);
        adapter = new SearchAdapter(context, searchResults, R.layout.item_ralvito_search_list);
        listView.setAdapter(adapter);
        // 列表点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-out users are sent to login and the tap is dropped.
                if (!WebLauncher.isLoggedIn()) {
                    WebLauncher.toLogin(context, true);
                    return;
                }

                // The list has no header rows, so the position indexes searchResults directly.
                RalviToSearchBean bean = (RalviToSearchBean) searchResults.get(position);
                // 跳转
                String name = bean.getName();
                /**
                 * 统计关键字次数
                 */
                SearchAddRequest searchAddRequest = new SearchAddRequest(41002, RalviToSearchDataFragment.this);
                searchAddRequest.addKeyword(name);
                RequestManager.getInstance().addRequest(searchAddRequest);
                WebLauncher.openWeb(getActivity(), bean.getJump_url(),
                        "interactWeb", null);

            }
        });

        loadingView = new LoadingHelper(context, view.findViewById(R.id.ll_data_loading));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        int whichRequest = request.getId(); // 请求id

        HttpResponse response = (HttpResponse) request.getResponse();
        switch (whichRequest) {
            // 搜索分类
            case 800020: {
                JsonObject jsonObject = response.getBody();

                if (jsonObject != null) {
                    JsonArray typeList = jsonObject.getAsJsonArray("type_list");    // 分类列表
                    jumpUrl = jsonObject.get("jump_url").getAsString(); // 搜索结果
                    if (typeList != null) {
                        List<RalviToSearchBean> list = (List<RalviToSearchBean>) JsonUtils.fromJson
                                (typeList, new TypeToken<List<RalviToSearchBean>>() {}.getType());     // 解析数据
                        // Clearing before adding makes each reply replace the previous results; an
                        // empty type_list leaves the list empty and shows the no-data state.
                        searchResults.clear();
                        searchResults.addAll(list);
                        if (!ListUtils.isEmpty(searchResults)) {
                            loadingView.goneLoading();
                        } else {
                            loadingView.showNoData();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Without type_list or a body, no-data is shown but the earlier results
                        // are left in the list.
                        loadingView.showNoData();
                    }
                } else {
                    loadingView.showNoData();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Any failed request, including the keyword log, switches the overlay to the network-error
        // state.
        super.onHttpError(request);
        loadingView.showNetError();
    }

    public final void clearResults() {
        // Empties the list without changing the overlay state.
        searchResults.clear();
        adapter.notifyDataSetChanged();
    }

    public final void search(String str) {
        loadingView.showLoading();

        // The term goes out unchanged as the type name; the reply arrives in onHttpResponse under
        // id 800020.
        TypeListByNameRequest request = new TypeListByNameRequest(800020, this);
        request.addTypeName(str);
        RequestManager.getInstance().addRequest(request);
    }

}
