/*
 * A paged list of one community's posts or news. onCreate reads the community id, key and type
 * from the arguments. onCreateView picks CommunityListPresenter for "news" and
 * CommunityPostPresenter otherwise, and onViewCreated asks that presenter for the first page. From
 * then on the presenter drives this view through CommunityPostView: it fills the adapter, shows
 * and hides loading, sets the empty view and ends each load. The loadingMore flag is set before a
 * next-page request and cleared in finishLoadMore, so a second request cannot start while one is
 * pending.
 */
package com.veldania.priritor.activeshow.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.CommunityPostView;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import app.community.presenter.CommunityListPresenter;
import app.community.presenter.CommunityPostPresenter;
import app.community.presenter.CommunityPresenter;

/**
 * One list of a community: its posts (type "post") or its news (type "news"), loaded page by
 * page by the matching presenter; pulled down it reloads, scrolled to the end it loads more.
 */
public class CommunityFragment extends BaseFragment implements CommunityPostView {

    public static final String TYPE_POST = "post";
    public static final String TYPE_NEWS = "news";
    /**
     * Request codes passed to the presenter's loadPage. They tell a first load (on show or from
     * the retry button) apart from a pull-down reload and a next-page load.
     */
    private static final int LOAD_FIRST = 1002;
    private static final int LOAD_REFRESH = 1003;
    private static final int LOAD_MORE = 1004;

    private String communityId;
    private String communityKey;
    private String type;
    private boolean loadingMore;
    private PullToRefreshListView refreshView;
    private View loadingView;
    private LoadingHelper loadingHelper;
    private BaseListAdapter2 adapter;
    private CommunityPresenter presenter;

    public static CommunityFragment newInstance(String communityId, String communityKey, String type) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString("community_id", communityId);
        args.putString("community_key", communityKey);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Missing or null values fall back to an empty id and key and to the post type.
        communityId = args.getString("community_id", "");
        communityKey = args.getString("community_key", "");
        type = args.getString("type", TYPE_POST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_list_fragment, container, false);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.community_list);
        loadingView = view.findViewById(R.id.community_loading);
        loadingHelper = new LoadingHelper(getActivity(), loadingView);
        adapter = new BaseListAdapter2(getActivity(), null);
        refreshView.setAdapter(adapter);
        // Any type other than exactly "news", including one from missing arguments, gets the post
        // presenter.
        presenter = TYPE_NEWS.equals(type) ? new CommunityListPresenter(this, this) : new CommunityPostPresenter(this, this);
        loadingHelper.setRefreshListener(new LoadingHelper.RefreshListener() {
            @Override
            public void clickRefresh() {
                // The retry button tells the presenter the load came from a click, then asks for
                // the first page again.
                presenter.onClickRefresh(true);
                presenter.loadPage(LOAD_FIRST);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view) {
                // A pull marks the load as pull-started before asking for a reload, so the
                // presenter can end the list's refresh state when it is done.
                presenter.onPullRefresh(true);
                presenter.loadPage(LOAD_REFRESH);
            }
        });
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Asks for the next page only while the presenter reports more pages and no
                // load-more is pending. The list can report its last item visible many times while
                // scrolling, and the flag drops those repeats until finishLoadMore clears it.
                if (presenter.hasMore() && !loadingMore) {
                    setLoadingMore(true);
                    presenter.loadPage(LOAD_MORE);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts here, after onCreateView, because the presenter works on the
        // adapter and views made there.
        presenter.loadPage(LOAD_FIRST);
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityKey() {
        return communityKey;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public BaseListAdapter2 getAdapter() {
        return adapter;
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return refreshView;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public void showLoading() {
        // The container is shown before the helper draws its state. hideLoading reverses this
        // order, so the list shows through once loading ends.
        loadingView.setVisibility(View.VISIBLE);
        loadingHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingHelper.goneLoading();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The list's own empty view: the presenters hide the loading view once a load ends.
        TextView empty = new TextView(getActivity());
        empty.setGravity(Gravity.CENTER);
        // A new empty view is built and set on each call, so repeated calls replace the previous
        // one.
        empty.setText(LoadingHelper.TEXT_NO_DATA);
        refreshView.setEmptyView(empty);
    }

    @Override
    public void finishLoadMore() {
        // The flag is cleared so the next time the list reaches its end it can ask again. The same
        // call also ends a pull-down refresh.
        loadingMore = false;
        refreshView.onRefreshComplete();
    }
}
