/*
 * Shows two panels for the search screen: recent searches read from KeyValueStore, and up to six
 * hot searches fetched from the server. onViewCreated sends the hot-search request and loads the
 * history. onHttpResponse fills the grid when the response for request 800020 arrives, and
 * onHiddenChanged reloads the history each time the fragment is shown again. Tapping a history row
 * or a hot word clears isFromUserInput and then calls searchResult and saveHistory on the host
 * activity. Deleting a row or pressing the footer button writes the history back as a
 * comma-separated string.
 */
package com.veldania.priritor.ralvito.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.activity.RalviToSearchActivity;
import com.veldania.priritor.ralvito.module.RalviToHotSearchBean;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.common.utils.ObjectUtils;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.DensityUtils;

import adapter.SearchHistoryAdapter;

import ralvito.adapter.SearchAdapter;

import json.JsonUtils;

import http.HttpRequest;
import http.RequestManager;

import app.user.request.HotSearchListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the search history and hot searches for the search screen. The host activity must be a
 * RalviToSearchActivity, since item clicks cast getActivity() to it.
 */
public class RalviToSearchShowFragment extends BaseFragment{
	private TextView hotSearchTitle,searchHistoryTitle;
	private ListView searchHistoryList;
	private GridView hotSearchGrid;
	private int hotSearchIndex=0;
	private int maxHotSearchCount = 5;
	/**
	 * Distinct keywords with the newest first; replaced on every loadSearchHistory call and read
	 * by the row click and delete handlers.
	 */
	List<String> searchHistory;
	/**
	 * Hot-search beans bound to the grid, capped at six; an empty list until the server response
	 * replaces it.
	 */
	List<RalviToHotSearchBean> topHotSearchList; 
	private List<RalviToHotSearchBean> hotSearchBeans;
	private SearchHistoryAdapter searchHistoryAdapter;
	SearchAdapter hotSearchAdapter;
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloading when the fragment is shown picks up any history written while it was hidden.
		if(!hidden){
			loadSearchHistory();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@SuppressWarnings({ "deprecation"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// 获取rootview
		View rootView = inflater.inflate(R.layout.ralvito_fragment_search_show, container,false);
		searchHistoryList = (ListView) rootView.findViewById(R.id.search_history_list);
		hotSearchGrid = (GridView) rootView.findViewById(R.id.hot_search_grid);
		hotSearchTitle = (TextView) rootView.findViewById(R.id.hot_search_title);
		searchHistoryTitle = (TextView) rootView.findViewById(R.id.search_history_title);
		// All four views start hidden; loadSearchHistory and onHttpResponse show each title and
		// its list only when that list has items.
		hotSearchTitle.setVisibility(View.GONE);
		hotSearchGrid.setVisibility(View.GONE);
		searchHistoryTitle.setVisibility(View.GONE);
		searchHistoryList.setVisibility(View.GONE);
		// The clear button is built in code and added as the list footer, so it scrolls with the
		// history rows and hides along with the list.
		final Button button = new Button(getActivity());
		button.setText("清除搜索历史");
		button.setTextColor(getResources().getColor(R.color.red_d64844));
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setPadding(0, DensityUtils.dip2px(getActivity(), 10), 0, DensityUtils.dip2px(getActivity(), 20));
		searchHistoryList.addFooterView(button);
		searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The static flag is set before searchResult and saveHistory run, so both calls
				// see it as false.
				RalviToSearchActivity.isFromUserInput = false;
				String keyword = searchHistory.get(position);
				((RalviToSearchActivity) getActivity()).searchResult(keyword);
				((RalviToSearchActivity) getActivity()).saveHistory(keyword);
		}});
		button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing stores an empty string rather than removing the key;
						// loadSearchHistory treats empty like missing and hides the history panel.
						KeyValueStore.getInstance().put(0L,
								"searchHistory", "");
						searchHistory = new ArrayList<String>();
						loadSearchHistory();
					}
		});
		hotSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// With six words the grid's click position is mapped through SearchAdapter.getDisplayIndex
				// before indexing topHotSearchList, as the adapter maps the rows it shows.
				if (position < 6 && topHotSearchList.size() >= 6) position = SearchAdapter.getDisplayIndex(position);
				RalviToHotSearchBean bean = topHotSearchList.get(position);
				RalviToSearchActivity.isFromUserInput = false;
				((RalviToSearchActivity)getActivity()).searchResult(bean.getKeyword());
				((RalviToSearchActivity)getActivity()).saveHistory(bean.getKeyword());
			}
		});
		return rootView;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts as an empty list so the grid click handler never sees null before the response
		// arrives.
		topHotSearchList=new ArrayList<RalviToHotSearchBean>();
		// onHttpResponse switches on this id to route the reply.
		HotSearchListRequest request = new HotSearchListRequest(800020, this);
		RequestManager.getInstance().sendRequest(request);
		loadSearchHistory();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	public final void loadSearchHistory() {
		searchHistory = new ArrayList<String>();
		String historyString = KeyValueStore.getInstance().get(0L,
				"searchHistory", null);
		// The stored string lists keywords oldest first; reading it backwards puts the newest
		// first and keeps only the latest copy of a repeat, so "a,b,a" gives [a, b].
		if (historyString != null && ObjectUtils.isEmpty(historyString) == false) {
			String[] historys = historyString.split(",");
			for (int i = historys.length - 1; i >= 0; --i) {
				String history = historys[i];
				if (!searchHistory.contains(history)) {
					searchHistory.add(history);
				}
			}
		}		
		// Each call builds a new adapter and delete listener bound to the fresh searchHistory
		// list.
		searchHistoryAdapter = new SearchHistoryAdapter(
				getActivity(), searchHistory,
				R.layout.item_search_list);		
		searchHistoryList.setAdapter(searchHistoryAdapter);
		searchHistoryAdapter.setOnHistoryDeleteListener(new SearchHistoryAdapter.OnHistoryDeleteListener() {
			@Override
			public void onHistoryDelete(int position) {
				if (null != searchHistory) {
					// Removing from the list the adapter holds means notifyDataSetChanged is
					// enough to redraw it.
					searchHistory.remove(position);
					if(searchHistory.isEmpty()){
						searchHistoryList.setVisibility(View.GONE);
					}
					searchHistoryAdapter.notifyDataSetChanged();
					// The list is written back in reverse to restore the oldest-first stored
					// order, so [c, b] is saved as "b,c".
					int len = searchHistory.size() - 1;
					String str = "";
					for (int i = len; i >= 0; --i) {
						if (!ObjectUtils.isEmpty(str)) {
							str += ",";
						}
						str += searchHistory.get(i);
					}
					KeyValueStore.getInstance().put(0L,
							"searchHistory", str);
				}
			}
		});
		searchHistoryAdapter.notifyDataSetChanged();
		if(searchHistory.size()==0){
			searchHistoryTitle.setVisibility(View.GONE);
			searchHistoryList.setVisibility(View.GONE);
		}else{
			searchHistoryTitle.setVisibility(View.VISIBLE);
			searchHistoryList.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onAttach(@SuppressWarnings("deprecation") Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		int requestId = request.getRequestId();
		HttpResponse response = (HttpResponse) request.getResponse();
		switch (requestId) {
		case 800020:
			// The search_list array is parsed into beans; a null or empty result hides the
			// hot-search panel and leaves topHotSearchList unchanged.
			JsonObject json = response.getJsonObject();
			JsonArray search_list = json.getAsJsonArray("search_list");
			hotSearchBeans = (List<RalviToHotSearchBean>) JsonUtils.fromJson(search_list, new TypeToken<List<RalviToHotSearchBean>>() {}.getType());
			if (hotSearchBeans == null || hotSearchBeans.isEmpty()) {
				hotSearchTitle.setVisibility(View.GONE);
				hotSearchGrid.setVisibility(View.GONE);
				break;
			}
			try{
				hotSearchTitle.setVisibility(View.VISIBLE);
				hotSearchGrid.setVisibility(View.VISIBLE);
				// Only the first six words are shown; subList returns a view backed by
				// hotSearchBeans, not a copy.
				if(hotSearchBeans.size()>6){
					topHotSearchList = hotSearchBeans.subList(0, 6);
				}else{
					topHotSearchList = hotSearchBeans;
				}
				hotSearchAdapter = new SearchAdapter(getActivity(), topHotSearchList, R.layout.item_search_grid);
				hotSearchGrid.setAdapter(hotSearchAdapter);	
				hotSearchAdapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			break;
		}
	}
	

}
