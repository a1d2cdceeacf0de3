/*
 * Shows a list of rank entries loaded by RankListPresenter, which reports back through the
 * RankListView callbacks showList, showEmpty, stopLoading and getRefreshLayout. newInstance puts
 * the ProfileView and PersonPageParam straight on the instance and the list type into the
 * arguments, which onCreate reads back. onActivityCreated builds the adapter, ListManager and
 * footer, then starts the first load. Scrolling to the bottom loads more behind a loading footer,
 * and retry or refresh reload. Each scroll also reports to an optional attach listener whether the
 * list is attached.
 */
package com.priritor.platform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tuita.sdk.R.anim;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.view.ListScrollHelper;
import com.priritor.platform.view.ProfileView;

import app.request.RankListPresenter;
import app.request.RankListView;

import http.RequestManager;

/**
 * 各种列表
 */
public class ContentFragment extends BaseFragment implements RankListView {
	/**
	 * Notified on every scroll event with the result of ListScrollHelper.isAttached, even when the
	 * value has not changed.
	 */
	public interface ScrollAttachListener {
		void onAttachChanged(boolean isAttach);
	}

	ScrollAttachListener attachListener;

	/**
	 * Read from the RANKLISTTYPE argument, or -1 when that key is missing.
	 */
	private int rankListType;
	private View rootView;
	ListView contentList;
	private LoadingHelper loadingView;
	private LinearLayout loadingLayout;
	// 滑动到最后一个item 加载更多
	int lastVisibleIndex;
	private CFootView footerView;

	RankListPresenter requestManager;
	/** Manager of list, control read status, list action */
	ListManager listManager;
	/** list adapter */
	BaseListAdapter2 adapter;

	private ProfileView percenterView;

	private PersonPageParam personPageParam;
	/**
	 * Set to 0 by showFooter and to 1 by stopLoading.
	 */
	private int footerState;

	

	/**
	 * The RANKLISTTYPE value written here is the one onCreate reads back.
	 */
	public static ContentFragment newInstance(int type, ProfileView pv, PersonPageParam param) {
		ContentFragment f = new ContentFragment();
		f.percenterView = pv;
		f.personPageParam = param;
		Bundle b = new Bundle();
		b.putInt("RANKLISTTYPE", 1);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			rankListType = args.getInt("RANKLISTTYPE", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept because the child views are looked up in onActivityCreated, not here.
		rootView = inflater.inflate(R.layout.priritor_precenter_content, null, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		contentList = (ListView) rootView.findViewById(R.id.content_list);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_data_loading);
		loadingView = new LoadingHelper(getActivity(), loadingLayout);

		// create assist variable
		adapter = new BaseListAdapter2(getActivity(), null);

		// Inflated with the activity's inflater; it joins the list only in showFooter.
		footerView = (CFootView)activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footerView.initView();
		contentList.setFooterDividersEnabled(false);
		
		// The manager and the adapter point at each other, so read state marked through one is
		// seen by the other.
		listManager = new ListManager(getActivity(), 0L);
		listManager.init(adapter, contentList);
		listManager.setReadEnabled(true);

		adapter.setManager(listManager);

		contentList.setAdapter(adapter);

		// 首次加载，并在滑动到底部时上拉加载更多
		requestManager = new RankListPresenter(getActivity(),
				personPageParam, rankListType, this);
		// The first load uses code 2022; loading more uses 2024, and retry or refresh use 2023.
		requestManager.loadData(2022);
		contentList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (adapter == null) {
					return;
				}
				// Example: with 20 adapter rows, first visible 14 and 6 visible, lastVisibleIndex
				// is 20 ≥ 20, so an idle scroll loads more when canPushLoad and hasMore both allow
				// it.
				int itemsLastIndex = adapter.getCount();
				if (itemsLastIndex < 0) {
					return;
				}
				if (scrollState == SCROLL_STATE_IDLE
						&& lastVisibleIndex >= itemsLastIndex
						&& requestManager.canPushLoad()) {
					if (requestManager.hasMore()) {
						// Called before the footer appears and the next page is requested.
						requestManager.disablePushLoad(false);
						showFooter();
						requestManager.loadData(2024);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				boolean attached = ListScrollHelper.isAttached(contentList);
				if (attachListener != null) {
					attachListener.onAttachChanged(attached);
				}
				lastVisibleIndex = firstVisibleItem + visibleItemCount;
			}
		});
		
		loadingView
		.setRefreshListener(new LoadingHelper.RefreshListener() {
			@Override
			public void clickRefresh() {
				if (requestManager != null) {
					requestManager
							.loadData(2023);
				}
			}
		});
		
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A click with no network shows a toast and does nothing else.
				if (RequestManager.getInstance().isNetworkAvailable(
						(Context) MainApplication.getInstance()) == false) {
					ToastUtils.makeText(MainApplication.getInstance(),
							R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
					ToastUtils.show();
					return;
				}
				// The item comes from parent's adapter; it is marked read and saved through
				// listManager, then the list redraws.
				if (position <= adapter.getCount()) {
					BaseListData data = (BaseListData)parent.getAdapter().getItem(position);
					if(data != null) {
						data.setHasRead(true);
						listManager.updateRead(data);
					}
					getActivity()
					.overridePendingTransition(anim.left_in, anim.left_out);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * Same reload as the retry button; does nothing before onActivityCreated has built the
	 * presenter.
	 */
	public void refresh() {
		if (requestManager != null) {
			requestManager
					.loadData(2023);
		}
	}
	
	/**
	 * Set attach listener
	 * */
	public void setAttachListener(ScrollAttachListener listener) {
		attachListener = listener;
	}

	@Override
	public void showList() {
		loadingView.goneLoading();
		contentList.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmpty() {
		// An empty result shows "no data" when the network is up, otherwise a network error.
		if (RequestManager.getInstance().isNetworkAvailable(getActivity())) {
			loadingView.showNoData();
		} else {
			loadingView.showNetError();
		}
	}

	/**
	 * 显示加载更多条目
	 */
	public void showFooter() {
		this.footerState = 0;
		// The footer is added once, then set to its loading state and made visible.
		if (contentList.getFooterViewsCount() == 0) {
			contentList.addFooterView(footerView);
		}
        if(contentList != null){
        	footerView.setLoading();
        	footerView.setVisibility(View.VISIBLE);

            if(contentList.getFooterViewsCount() == 0){
                contentList.addFooterView(footerView);
            }
        }
        
	}

	@Override
	public void stopLoading() {
		this.footerState = 1;
		if (contentList != null) {
			// Removes the footer only if one is attached, so repeated calls are harmless.
			if (contentList.getFooterViewsCount() > 0) {
				contentList.removeFooterView(footerView);
			}
		}
	}

	public BaseListAdapter2 getAdapter() {
		return adapter;
	}

	@Override
	public SwipeRefreshLayout getRefreshLayout() {
		// Depends on the ProfileView passed to newInstance; if it was null, this throws.
		return percenterView.getRefreshLayout();
	}
}
