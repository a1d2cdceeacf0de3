/*
 * Builds the community feed list and pages through it with the parent fragment's help. The rows
 * live in one list that the adapter reads, so every change to them is followed by
 * notifyDataSetChanged. onViewCreated builds the list and replays firstPage through
 * setDynamicData. When the last row comes into view, loadMore asks the parent for the next page
 * and sets loadingMore until the parent hands the page back through updateDynamicData or reports
 * the end through showNoData. hasMore and loadingMore together stop a second request while one is
 * pending, and stop all requests once a page says no more remain.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessDynamicBaseBean;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.priritor.business.models.BusinessDynamicListBean;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.module.listmodule.BaseListData;

import java.util.ArrayList;
import java.util.List;

import app.business.ui.BusinessNavigator;
import callback.CarouselCallback;

/**
 * The "dynamics" page of a community's menu (inside CloudChainCommunityValueFragment): the
 * community's feed, the next page asked of the parent when the list reaches its end; a tap opens
 * the row (1 activity web page, 3 post, else the live).
 */
public class CCCommunityMenuDynamicFragment extends BaseFragment {

    /**
     * Handed to the adapter at creation and changed only in place afterwards. It is also where
     * clicks look up their row by position.
     */
    private final List<BaseListData> rows = new ArrayList<BaseListData>();
    private BaseListAdapter2 adapter;
    private TextView footer;
    /**
     * Set by loadMore and cleared by updateDynamicData or showNoData. onScroll fires again and
     * again while the end of the list is visible, so this flag is what keeps repeated page
     * requests from starting.
     */
    private boolean loadingMore;
    /**
     * Starts true so the first page can be followed by another. It turns false when a page's
     * isMore is "0" or when showNoData runs.
     */
    private boolean hasMore = true;
    /** The first page; kept in a field as its rows hold JSON that cannot be serialized. */
    private BusinessDynamicListBean firstPage;

    /**
     * The page goes straight into the field, not into the arguments. A fragment the system
     * recreates therefore starts with firstPage null and shows nothing until setDynamicData is
     * given a page.
     */
    public static CCCommunityMenuDynamicFragment newInstance(BusinessDynamicListBean dynamicList) {
        CCCommunityMenuDynamicFragment fragment = new CCCommunityMenuDynamicFragment();
        fragment.firstPage = dynamicList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cc_community_menu_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.lv_community_dynamic);
        footer = (TextView) view.findViewById(R.id.tv_community_dynamic_footer);
        adapter = new BaseListAdapter2(getActivity(), rows);
        ListManager listManager = new ListManager(getActivity());
        listManager.bind(adapter, listView);
        adapter.setListManager(listManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The bounds check ignores positions beyond the rows. Rows that are not a
                // BusinessDynamicBaseBean do nothing when tapped.
                if (position < rows.size() && rows.get(position) instanceof BusinessDynamicBaseBean) {
                    open((BusinessDynamicBaseBean) rows.get(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                // This fires once the last row is visible: with 20 rows, first 14 and visible 6,
                // 14 + 6 >= 20. total > 0 keeps an empty list from asking for more.
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        // Shows the page given to newInstance, or one given to setDynamicData before the view
        // existed. Such a call stored the page in firstPage but returned early because adapter was
        // still null.
        setDynamicData(firstPage);
    }

    private void loadMore() {
        Fragment parent = getParentFragment();
        // Rows must already exist, so the first page always comes through setDynamicData and never
        // as a "next" page. If the parent is not the community value fragment, nothing is sent and
        // loadingMore stays false.
        if (hasMore && !loadingMore && !rows.isEmpty() && parent instanceof CloudChainCommunityValueFragment) {
            loadingMore = true;
            footer.setText(R.string.priritor_loading);
            footer.setVisibility(View.VISIBLE);
            ((CloudChainCommunityValueFragment) parent).requestData(150003);
        }
    }

    private void open(BusinessDynamicBaseBean item) {
        Fragment parent = getParentFragment();
        if (!(parent instanceof CarouselCallback)) {
            return;
        }
        BusinessNavigator navigator = new BusinessNavigator(getActivity(), (CarouselCallback) parent, 1);
        // Each branch casts to the row class that carries its data: BusinessDynamicItemBean for
        // type 1 and the default branch, BusinessDynamicCommunityItemData for 3. A row's dytype
        // and its class must therefore agree.
        if (item.getDytype() == 1) {
            navigator.openWeb(((BusinessDynamicItemBean) item).getLink(), item.getTitle());
        } else if (item.getDytype() == 3) {
            navigator.openBlogDetail((BusinessDynamicCommunityItemData) item);
        } else {
            JsonObject livejson = ((BusinessDynamicItemBean) item).getLivejson();
            navigator.openLive(livejson);
        }
    }

    /** Shows the community's first page of dynamics, replacing what was shown. */
    public void setDynamicData(BusinessDynamicListBean dynamicList) {
        // A null page keeps the earlier firstPage and changes nothing on screen.
        if (dynamicList != null) {
            firstPage = dynamicList;
        }
        // Before onViewCreated the adapter is null. The page then waits in firstPage and is shown
        // once the view is built.
        if (adapter == null || dynamicList == null) {
            return;
        }
        rows.clear();
        rows.addAll(dynamicList.getDynamic());
        // Any isMore other than "0", null included, allows another page.
        hasMore = !"0".equals(dynamicList.getIsMore());
        footer.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // An empty first page turns the footer into the no-data note and also sets hasMore false,
        // so scrolling asks for nothing.
        if (rows.isEmpty()) {
            showNoData();
        }
    }

    /** Appends the next page that the parent loaded. */
    public void updateDynamicData(BusinessDynamicListBean dynamicList) {
        // Cleared before the null check, so a null page still unblocks later scroll-triggered
        // requests.
        loadingMore = false;
        if (adapter == null || dynamicList == null) {
            return;
        }
        rows.addAll(dynamicList.getDynamic());
        hasMore = !"0".equals(dynamicList.getIsMore());
        footer.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Nothing (more) to show. */
    public void showNoData() {
        // Also ends a pending load. The footer reads no-data when no rows were ever shown, and
        // no-more when some were.
        loadingMore = false;
        hasMore = false;
        // footer is null before onViewCreated; the flags are set either way.
        if (footer != null) {
            footer.setText(rows.isEmpty() ? R.string.priritor_no_data : R.string.priritor_no_more);
            footer.setVisibility(View.VISIBLE);
        }
    }
}
