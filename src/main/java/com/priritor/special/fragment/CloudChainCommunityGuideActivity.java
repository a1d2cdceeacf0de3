/*
 * onCreate wires both buttons to onClick and asks the presenter for the guide of the app's own
 * community; the presenter answers through the CloudChainDataCallback methods. onGuideData builds
 * the pager and its tabs. It hands pickedAliases to the pager adapter; the activity itself only
 * reads that list. Join sends every picked alias in one request, and onAddOrgSucce closes the
 * screen.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priritor.special.models.entity.CloudChainGuideData;
import com.priritor.special.views.adapter.CloudChainFragmentPagerAdapter;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import app.presenter.CloudChainGuidePresenter;
import cloud.melsatia.CloudChainHomeListener;

/**
 * The cloud-chain guide shown to a new account: communities to join, by kind (trade, business,
 * interest), one tab each; the user picks some and joins them all at once, or skips.
 */
public class CloudChainCommunityGuideActivity extends BaseActivity implements CloudChainHomeListener.CloudChainDataCallback,
        View.OnClickListener {

    /**
     * Passed to the pager adapter in onGuideData and read here only when join is tapped.
     */
    private final List<String> pickedAliases = new ArrayList<String>();
    private CloudChainGuidePresenter presenter;
    private ViewPager pager;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_chain_community_guide);
        pager = (ViewPager) findViewById(R.id.vp_guide_orgs);
        tabs = (TabLayout) findViewById(R.id.tl_guide_kinds);
        findViewById(R.id.tv_guide_skip).setOnClickListener(this);
        findViewById(R.id.tv_guide_join).setOnClickListener(this);
        presenter = new CloudChainGuidePresenter(this);
        presenter.loadGuide(AppInfoUtils.getAppOrgAlias(this));
    }

    @Override
    public void onGuideData(CloudChainGuideData data) {
        List<String> titles = new ArrayList<String>();
        List<List<CloudChainGuideData.OrgDetailBean>> lists = new ArrayList<List<CloudChainGuideData.OrgDetailBean>>();
        // Kinds go in a fixed order: trades, business, interest. A kind that is missing or empty
        // gets no tab. With only business and interest present, the pager has two pages, and
        // titles and lists stay aligned by index.
        addKind(titles, lists, getString(R.string.priritor_guide_trades), data.getOrg_trades());
        addKind(titles, lists, getString(R.string.priritor_guide_business), data.getOrg_business());
        addKind(titles, lists, getString(R.string.priritor_guide_interest), data.getOrg_interest());
        pager.setAdapter(new CloudChainFragmentPagerAdapter(getSupportFragmentManager(), titles, lists, pickedAliases));
        tabs.setupWithViewPager(pager);
    }

    private static void addKind(List<String> titles, List<List<CloudChainGuideData.OrgDetailBean>> lists, String title,
                                List<CloudChainGuideData.OrgDetailBean> orgs) {
        // The title and the list are added together or not at all, which keeps the two lists the
        // same length.
        if (orgs != null && !orgs.isEmpty()) {
            titles.add(title);
            lists.add(orgs);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than join, which here means skip, closes the guide without joining.
        if (v.getId() == R.id.tv_guide_join) {
            if (pickedAliases.isEmpty()) {
                Toast.makeText(this, R.string.priritor_guide_pick_one, Toast.LENGTH_SHORT).show();
                return;
            }
            // Picks "a" and "b" become "a,b", sent in one addOrg call.
            presenter.addOrg(UserManager.getInstance().getUserId(), TextUtils.join(",", pickedAliases));
        } else {
            finish();
        }
    }

    @Override
    public void onAddOrgSucce(String result) {
        Toast.makeText(this, R.string.priritor_guide_joined, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Left empty; the guide shows no news balls.
     */
    @Override
    public void onCommunityNewsData(List<HomeBallBean> data) {
    }
}
