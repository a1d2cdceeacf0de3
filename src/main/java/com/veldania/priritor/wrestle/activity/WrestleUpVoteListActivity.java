/*
 * Shows a pull-to-refresh list for the video URL passed in the intent, with one more page loaded
 * each time the user stops scrolling at the end. A DialogBuilder built with this activity supplies
 * both the adapter and the list requests. Loading starts as soon as the screen is created. The
 * canLoadMore flag is cleared when a page request starts. It is set true again only in
 * freshComplite or loadMoreComplite, so at most one page request is outstanding at a time.
 */
package com.veldania.priritor.wrestle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.LoadingHelper.RefreshListener;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView.OnSinglePressListener;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import upvote.DialogBuilder;

public class WrestleUpVoteListActivity extends BaseActivity implements OnScrollListener, RefreshListener {
	private View cancelView;
	private PullToRefreshListView listView;
	String videoUrl;
	DialogBuilder dataManager;
	protected LoadingHelper loadingView;

	private CFootView footView;
	public static final int FOOT_STATE_LOADING = 0;
	public static final int FOOT_STATE_DONE = 1;
	public static final int FOOT_STATE_ERROR = 2;

	/** 加载更多时底部ProgressBer显示状态 */
	private int footState;
	/**
	 * Holds one past the last visible list position, set in onScroll: first visible 12 with 8
	 * visible gives 20.
	 */
	private int lastVisiblePosition = 0;
	// 限制onscrollListenner在一个滚动事件只执行一个更新操作
	private boolean canLoadMore = true;

	/**
	 * Puts the URL under the "videoUrl" extra, which onCreate reads back, and plays the slide-in
	 * animation.
	 */
	public static void invoke(Activity context, String videoUrl) {
		Intent intent = new Intent(context, WrestleUpVoteListActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrestle_upvote_list);
		// Stays null when the extra is absent, and is passed as is to every list request.
		videoUrl = getIntent().getStringExtra("videoUrl");
		cancelView = findViewById(R.id.cancel);
		cancelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.circle_list_view);
		footView = new CFootView(this);
		footView.initView();
		loadingView = new LoadingHelper(this, findViewById(R.id.loading));
		PstripStyles.styleTitleText(findViewById(R.id.titlebar_read));
		PstripStyles.styleTitleBar(findViewById(R.id.title_layout));
		listView.setOnSinglePressListener(new OnSinglePressListener() {

			@Override
			public void onSinglePress(View view, int position) {

			}
		});
		listView.setOnScrollListener(this);
		// The adapter must come from the builder before the first request, so rows it adds show up
		// in this list.
		dataManager = new DialogBuilder(this, this);
		listView.setAdapter(dataManager.getAdapter());
		// The loading overlay is shown before the first request, and its refresh button leads back
		// to loadData through clickRefresh.
		loadingView.showLoading();
		loadingView.setRefreshListener(this);
		loadData();
	}

	private void loadData() {
		// Requests the first page, with "0" as the since id; later pages use id 10012 and the
		// builder's last id.
		dataManager.requestList(10011, "0", videoUrl);
	}

	/**
	 * Ends a refresh: stops the pull indicator, hides the overlay and allows paging again.
	 */
	public void freshComplite() {
		listView.onRefreshComplete();
		loadingView.goneLoading();
		canLoadMore = true;
	}

	public void showNoData() {
		loadingView.showNoData();

	}

	/**
	 * Ends a page load: takes off the footer if any is attached, hides the overlay and allows
	 * paging again.
	 */
	public void loadMoreComplite() {
		footState = FOOT_STATE_DONE;
		if (listView != null) {
			ListView list = listView.getRefreshableView();
			if (list.getFooterViewsCount() > 0) {
				list.removeFooterView(footView);
			}
		}
		loadingView.goneLoading();
		canLoadMore = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (dataManager.getAdapter() != null) {
			int itemsLastIndex = dataManager.getAdapter().getCount();
			// Loads when the list is idle, the adapter count is reached and no page is pending:
			// with 20 items, first visible 12 and 8 visible, 20 >= 20 passes.
			if (itemsLastIndex >= 0 && scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition >= itemsLastIndex && canLoadMore) {
				String since_id = dataManager.getLastId();
				// Cleared before the request so later idle events do nothing until a completion
				// callback sets it back.
				canLoadMore = false;
				footState = FOOT_STATE_LOADING;
				// Adds the footer only when none is attached, so repeated loads never stack
				// footers.
				if (listView.getRefreshableView().getFooterViewsCount() == 0) {
					listView.getRefreshableView().addFooterView(footView);
				}
				if (listView != null) {
					footView.setLoading();
					footView.setVisibility(View.VISIBLE);
					ListView list = listView.getRefreshableView();
					if (list.getFooterViewsCount() == 0) {
						list.addFooterView(footView);
					}
				}
				// Asks for rows after the builder's last id; the reply ends in loadMoreComplite to
				// re-enable paging.
				dataManager.requestList(10012, since_id, videoUrl);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded on every scroll, because onScrollStateChanged gets no positions of its own.
		lastVisiblePosition = firstVisibleItem + visibleItemCount;

	}

	public void showNetError() {
		loadingView.showNetError();
	}

	@Override
	public void clickRefresh() {
		loadData();
	}
}
