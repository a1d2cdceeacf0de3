/*
 * Loads the tab settings for one module and, by the returned index_type, places one of two child
 * fragments in the content area. It also keeps a cached JSON copy of the response up to date.
 * onCreate reads the module id and onCreateView builds a LoadingHelper. onViewCreated then sends
 * the request, and the fragment itself receives the result. The cache entry is written only when
 * the response has a non-null tag_all list. It is removed when tag_all is null, when handling
 * throws, or when the request fails.
 */
package com.veldania.priritor.activeshow.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityTabInfo;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.OrderCacheUtils;

import app.request2.CommunityTabRequest;

import http.HttpRequest;
import http.RequestManager;

public class CommunityNewTabFragment extends BaseTabFragment {

	private String moduleUuid;
	private LoadingHelper loadingView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments Bundle; otherwise getArguments() returns
		// null and this line throws.
		moduleUuid = getArguments().getString("ModuleUuid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_community_tab,null);

		View lodingView = view.findViewById(R.id.community_list_loading);
        loadingView = new LoadingHelper(getActivity(), lodingView,
                1);
		// A refresh tap re-sends the same request with the same module id.
		loadingView.setRefreshListener(new LoadingHelper.RefreshListener() {
            @Override
            public final void clickRefresh() {
               loadData();
            }
        });
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The request goes out only after onCreateView, so loadingView already exists when any
		// response or error arrives.
		loadData();
	}

	final void loadData(){
		// The fragment is passed as the callback target, so the result comes back through
		// onHttpResponse or onHttpError.
		CommunityTabRequest  communityTabRequest = new CommunityTabRequest(550030,this);
		communityTabRequest.setParams(moduleUuid);
		RequestManager.getInstance().addRequest(communityTabRequest);
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		try {
			// A response of any other type throws ClassCastException, which the catch below
			// handles by clearing the cache entry.
			CommunityTabInfo communityTabInfo = (CommunityTabInfo)request.getResponse();
			// A null response leaves the loading view and the cache entry as they were.
			if(communityTabInfo != null){
				int index_type = communityTabInfo.getIndex_type();
                loadingView.goneLoading();
				// For example, index_type 1 gets only the srp id and keyword, and 2 gets the whole
				// object. Any other value, such as 0, shows the no-data state.
				if(index_type == 1){
					CommunityAndNewsTabFragment communityAndNewsTabFragment = new CommunityAndNewsTabFragment();
					Bundle bundle = new Bundle();
					bundle.putString("srp_id",communityTabInfo.getSrpId());
					bundle.putString("keyword",communityTabInfo.getBind_keyword());
					communityAndNewsTabFragment.setArguments(bundle);
					FragmentTransaction trasaction = getChildFragmentManager().beginTransaction();
					// replace removes any child already in content_layout, so a refresh after a
					// first result does not stack fragments.
					trasaction.replace(R.id.content_layout,communityAndNewsTabFragment);
					trasaction.show(communityAndNewsTabFragment);
					trasaction.commit();
				}else if(index_type == 2){
					InCommunityFragment inCommunityFragment = new InCommunityFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("CommunityTabInfo",communityTabInfo);
					inCommunityFragment.setArguments(bundle);
					FragmentTransaction trasaction = getChildFragmentManager().beginTransaction();
					trasaction.replace(R.id.content_layout,inCommunityFragment);
					trasaction.show(inCommunityFragment);
					trasaction.commit();
				}else{
                    loadingView.showNoData();
                }
				// An empty but non-null list still counts here, so it is cached.
				if(communityTabInfo.getTag_all() != null){
					Gson gson = new Gson();
					String tInfo = gson.toJson(communityTabInfo);
					OrderCacheUtils.getInstance();
					OrderCacheUtils.putString("post_cat;egory",tInfo);
				}else{
					OrderCacheUtils.getInstance();
					OrderCacheUtils.remove("post_cat;egory");
				}
			}
		} catch (Exception e) {
			OrderCacheUtils.getInstance();
			OrderCacheUtils.remove("post_cat;egory");
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		super.onHttpError(request);
        loadingView.showNetError();
		OrderCacheUtils.getInstance();
		OrderCacheUtils.remove("post_cat;egory");
	}
}
