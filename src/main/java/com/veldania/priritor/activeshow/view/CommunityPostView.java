package com.veldania.priritor.activeshow.view;

import android.view.View;

import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

/** A community's list page, as the presenter that loads its rows drives it. */
public interface CommunityPostView {

    /**
     * The adapter that holds the rows, for the presenter to fill.
     */
    BaseListAdapter2 getAdapter();

    /**
     * The pull-to-refresh list the rows sit in.
     */
    PullToRefreshListView getRefreshView();

    View getLoadingView();

    void showLoading();

    void hideLoading();

    void showEmpty();

    /** A page (or the last one) came in: the list may ask for more again. */
    void finishLoadMore();
}
