/*
 * Lists the current community's topics. At start and on every retry, one request asks for the
 * community's interest tags. Each reply replaces the shared tags list. An empty result shows the
 * empty state; otherwise a new pager adapter builds one TopicListView page per tag, and the tab
 * strip takes its titles from those pages. The adapter reads the activity's tags list directly, so
 * the list must not change while the adapter is set.
 */
package com.priritor.platform.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.platform.module.BusinessCircleInfo;
import com.priritor.special.views.TopicListView;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

import app.business.request.InterestRequest;
import http.HttpRequest;
import http.RequestManager;

/**
 * The topics of the current community (a channel of type 9): its interest tags (ZsorgCli/getInterest)
 * as tabs, each page a TopicListView of that tag's posts.
 */
public class TopicListActivity extends BaseActivity implements View.OnClickListener, LoadingHelper.RefreshListener {

    /**
     * Read by TagPagerAdapter. It is final so the adapter always sees the same list, which
     * onHttpResponse clears and refills.
     */
    private final List<BusinessCircleInfo.TagBean> tags = new ArrayList<BusinessCircleInfo.TagBean>();
    private ViewPager pager;
    private TabLayout tabs;
    private LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.priritor_topic_list);
        findViewById(R.id.iv_back).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.vp_topic_list);
        tabs = (TabLayout) findViewById(R.id.tl_topic_tags);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loadingHelper.setRefreshListener(this);
        // The first load goes through the same path as a tap on the loading view's retry.
        clickRefresh();
    }

    @Override
    public void clickRefresh() {
        loadingHelper.showLoading();
        // The request code 35010 is passed with the activity as callback, so the reply comes back
        // to onHttpResponse and onHttpError.
        InterestRequest request = new InterestRequest(35010, this);
        // The current community's parameters are added so the reply holds that community's tags.
        request.addOrgParams(AppInfoUtils.getOrgParams(this));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // A null body gives a null info, which then leads to the empty state below rather than an
        // exception.
        BusinessCircleInfo info = response.getBody() == null ? null
                : new Gson().fromJson(response.getBody(), BusinessCircleInfo.class);
        // Clearing first means a retry replaces the earlier tags instead of adding to them.
        tags.clear();
        if (info != null && info.getTag() != null) {
            tags.addAll(info.getTag());
        }
        // A null info, a null tag list and an empty tag list all end here with no adapter set.
        if (tags.isEmpty()) {
            loadingHelper.showEmpty();
            return;
        }
        loadingHelper.goneLoading();
        // A new adapter is set on every successful reply. setupWithViewPager then rebuilds the
        // tabs from its page titles.
        pager.setAdapter(new TagPagerAdapter());
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onHttpError(HttpRequest request) {
        loadingHelper.showError();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener.
        finish();
    }

    /** One TopicListView per tag, loading that tag's posts when created. */
    private final class TagPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTag_name();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching to the container. The page is added explicitly two lines
            // below, so it is not added twice.
            TopicListView page = (TopicListView) LayoutInflater.from(TopicListActivity.this)
                    .inflate(R.layout.topic_list_page, container, false);
            // The activity is set and initView runs before setData, so the page's views exist when
            // the tag's posts start to load.
            page.setActivity(TopicListActivity.this);
            page.initView();
            container.addView(page);
            page.setData(tags.get(position));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((TopicListView) object).destroy(true);
            container.removeView((View) object);
        }
    }
}
