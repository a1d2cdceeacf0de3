/*
 * Shows the hot-search list and the search history on the search screen before a query runs.
 * setHotModule and setGcMapPage must be called before onCreateView, which uses them to decide
 * whether to request hot searches and which store key holds the history. History is kept in a
 * key-value store as one comma-separated string, oldest first, and shown newest first. Clearing
 * the list or deleting a row rewrites that string. Tapping a history row hands its text to the
 * SearchShowView given through setSearchShowView, and tapping a hot row opens a web or blog detail
 * page.
 */
package com.veldania.priritor.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.common.utils.ObjectUtils;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.module.listmodule.HotSearchItemData;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.WebLauncher;

import adapter.SearchHistoryAdapter;

import hotsearch.HotSearchRequest;

import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class SearchShowFragment extends BaseFragment{
    private ListView hotList, historyList;
    private SearchHistoryAdapter hotAdapter,historyAdapter;
    /**
     * Last hot list received; hotItems is the list the adapter actually shows.
     */
    private List<HotSearchItemData> fetchedHotItems;
    SearchShowView searchShowView;
    private boolean hotModule;
    /**
     * Reset to empty in onCreateView and replaced by the first non-null hot response that arrives
     * while it is empty.
     */
    List<HotSearchItemData> hotItems;
    List<String> historyItems;
    private View historyRoot;
    private View hotRoot;
    //是否GC系列搜索页面
    private boolean gcMapPage;
    /**
     * onCreateView switches this to the GC map key when gcMapPage is set; both keys are stored
     * under account 0.
     */
    String historyKey = "searchHistory";
    private int startIndex = 0;
    private int maxItems = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_show, container, false);
        historyList = (ListView) view.findViewById(R.id.search_history_list);
        hotList = (ListView) view.findViewById(R.id.hot_search_list);
        hotRoot = view.findViewById(R.id.hot_search_root);
        historyRoot = view.findViewById(R.id.history_search_root);



        //添加清除记录按钮
        Button button = new Button(getActivity());
        button.setText("清除全部搜索记录");
        button.setTextColor(getResources().getColor(R.color.red_d64844));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(0, DensityUtils.dip2px(getActivity(), 10.0F), 0, DensityUtils.dip2px(getActivity(), 20.0F));
        // The footer comes after the rows, so its click position equals historyItems.size().
        historyList.addFooterView(button);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps a tap on the clear button footer from being treated as a
                // history entry.
                if (searchShowView != null && position < historyItems.size()) {
                    searchShowView.setChannelList(historyItems.get(position));
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Empties the list, hides the section and stores an empty string, which
                // loadHistory reads as no history.
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                historyRoot.setVisibility(View.GONE);
                KeyValueStore.getInstance().putString(0L, historyKey, "");
            }
        });

        hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot items with invoke type 10 open a web detail page and type 24 opens a blog
                // detail page; other types do nothing.
                HotSearchItemData hotItemBean = hotItems.get(position);
                DetailItem detailItem = new DetailItem();
                if (hotItemBean.getInvokeType() == 10) { //10:跳h5页面
                    detailItem.setKeyword(hotItemBean.getKeyword());
                    // The srp id is copied only when the keyword is non-empty.
                    if(hotItemBean.getKeyword()!=null&&hotItemBean.getKeyword().length()>0){
                        detailItem.setSrpId(hotItemBean.getSrpId());
                    }
                    detailItem.setUrl(hotItemBean.getUrl());
                    detailItem.setTitle(hotItemBean.getTitle());
                    // isComment falls back to 0 when the item has no invoke object.
                    detailItem.setIsComment(hotItemBean.getInvoke() == null ? 0 : hotItemBean.getInvoke().getIsComment());
                    WebLauncher.openWebDetail(getActivity(),detailItem,10001);

                } else if (hotItemBean.getInvokeType() == 24) {
                    detailItem.setInterestId(hotItemBean.getInterestId());
                    detailItem.setBlogId(hotItemBean.getBlogId());
                    detailItem.setSrpId(hotItemBean.getSrpId());
                    detailItem.setId(hotItemBean.getId() +"");
                    detailItem.setCategory(hotItemBean.getCategory());
                    detailItem.setDescription(hotItemBean.getDesc());
                    detailItem.setTitle(hotItemBean.getTitle());
                    WebLauncher.openBlogDetail(getActivity(), detailItem, 10001);

                }


            }
        });
        // Emptied on each view creation so the next hot response can fill the list.
        hotItems = new ArrayList<HotSearchItemData>();
        if (hotModule) {
            HotSearchRequest baseRequest = new HotSearchRequest(800020, this);
            baseRequest.setParams();
            baseRequest.setUseCache(false);
            String hotCacheKey = baseRequest.getCacheKey();
            // With cache state 1 or 2, the request is sent once reading the cache, then sent again
            // with force refresh, so two responses can arrive. With any other state it is sent
            // once without cache.
            int result = httpClient.getCacheState(hotCacheKey);
            if (result == 2 || result == 1) {
                baseRequest.setUseCache(true);
                RequestManager.getInstance().doRequest(baseRequest);
                baseRequest.setForceRefresh(true);
            }
            RequestManager.getInstance().doRequest(baseRequest);
        }
        // Must run before loadHistory, which reads under historyKey.
        historyKey = gcMapPage?"search_gc_map_history":"searchHistory";
        loadHistory();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getId()) {
            case 800020:
                fetchedHotItems = (List<HotSearchItemData>) request.getResponse();


                // Visibility follows every response: hidden for null or empty, shown otherwise.
                if (fetchedHotItems == null || fetchedHotItems.size() == 0) {
                    hotRoot.setVisibility(View.GONE);
                } else {
                    hotRoot.setVisibility(View.VISIBLE);
                }
                // Only a response arriving while hotItems is empty fills the list. After a
                // non-empty fill, a later forced refresh only updates the section's visibility.
                if ((null != fetchedHotItems) && (hotItems.isEmpty())) {
                    hotItems = fetchedHotItems;
                    hotAdapter = new SearchHistoryAdapter(getActivity(), hotItems, R.layout.item_search_hot_list);
                    hotList.setAdapter(hotAdapter);
                    hotAdapter.notifyDataSetChanged();
                }

            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        switch (request.getId()) {
            case 800020:
                // A failed hot request just hides the hot section.
                hotRoot.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * Rebuilds the history from the store by reading entries last to first and keeping the first
     * copy of each. For example, "a,b,a,c" gives c, a, b, so the newest entries come first without
     * duplicates.
     */
    public final void loadHistory() {
        historyItems =new ArrayList<String>();

        String history = KeyValueStore.getInstance().getString(0L, historyKey, null);
        if (history != null && !ObjectUtils.isEmpty((Object) history)) {
            String[] split = history.split(",");
            for (int i = split.length - 1; i >= 0; i--) {
                String kw = split[i];
                if (!historyItems.contains(kw)) {
                    historyItems.add(kw);
                }
            }
        }
        // Keeps at most the 20 newest entries.
        if (historyItems.size() > 20) {
            historyItems = historyItems.subList(0, 20);
        }
        historyAdapter = new SearchHistoryAdapter(getActivity(), historyItems, R.layout.item_search_list);

        historyAdapter.setOnHistoryDeleteListener(new SearchHistoryAdapter.OnHistoryDeleteListener() {
            @Override
            public void onDelete(int pos) {
                // After a removal, the remaining rows are written back last to first, oldest first
                // as loadHistory expects. For example, deleting position 1 from c, a, b leaves c,
                // b and stores "b,c".
                if (historyItems != null) {
                    historyItems.remove(pos);
                    if (historyItems.isEmpty()) {
                        historyRoot.setVisibility(View.GONE);
                    }
                    historyAdapter.notifyDataSetChanged();

                    String tmp = "";
                    for (int i = historyItems.size() - 1; i >= 0; i--) {
                        tmp += (ObjectUtils.isEmpty((Object) tmp) ? "" : ",") + historyItems.get(i);
                    }
                    KeyValueStore.getInstance().putString(0L, historyKey, tmp);
                }
            }
        });
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        // The history section is visible exactly when at least one entry loaded.
        if(historyItems.isEmpty()){
            historyRoot.setVisibility(View.GONE);
        }
        else{
            historyRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives history taps; with no view set, those taps do nothing.
     */
    public final void setSearchShowView(SearchShowView fsv) {
        this.searchShowView = fsv;
    }



    /**
     * Implemented by the host screen; history taps call its setChannelList.
     */
    public interface SearchShowView {
        void setHotModule(boolean hotModule);

        void setChannelList(String channelList);

        void setSortType(String sortType);

    }

    public final void setHotModule(boolean hotModule) {
        this.hotModule = hotModule;
    }

    //标注GC系列搜索页面
    public final void setGcMapPage(boolean gcMapShowPage) {
        this.gcMapPage = gcMapShowPage;
    }

    /**
     * Shows the history section again if it was hidden; it does not reload the entries.
     */
    public final void showHistory() {
        if ((historyRoot != null) && (historyRoot.getVisibility() != View.VISIBLE)) {
            historyRoot.setVisibility(View.VISIBLE);
        }
    }
}
