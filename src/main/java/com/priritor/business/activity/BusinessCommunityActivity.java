/*
 * Hosts one community's page. The intent extras give its id, logo, name, org alias and category,
 * and its header info is requested under REQUEST_COMMUNITY_INFO. The first valid reply creates
 * CloudChainCommunityValueFragment in content_layout, and later replies are pushed into that same
 * fragment. LoadingHelper covers the content until the first reply and offers a retry on failure.
 * The org alias is copied into the shared AppInfoUtils.orgAlias on create and on every resume, so
 * code that reads it sees this community while the screen is in front.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.special.fragment.CloudChainCommunityValueFragment;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.UserManager;

import app.business.request.IndexHeadRequest;
import http.HttpRequest;
import http.RequestManager;

/**
 * A community's page: loads its header info (ZsorgCli/indexhead) and shows it in
 * CloudChainCommunityValueFragment; the page's scroll sets the title bar's alpha. A later
 * getCommunityInfo (the page's refresh, a return from a membership screen) reloads the info into
 * the page.
 */
public class BusinessCommunityActivity extends BaseActivity implements View.OnClickListener, LoadingHelper.RefreshListener,
        MyFragmentTabHost.TabHostListener {

    /**
     * Tags the header request, so onHttpResponse and onHttpError ignore replies to any other
     * request.
     */
    private static final int REQUEST_COMMUNITY_INFO = 35002;

    private String communityId;
    private String communityLogo;
    private String communityName;
    private String orgAlias;
    private String category;
    private View titleBar;
    private TextView titleText;
    private LoadingHelper loadingHelper;
    private CloudChainCommunityValueFragment valueFragment;

    public static void invoke(Context context, String id, String logo, String name, String orgAlias) {
        // Same as the six-argument invoke, with an empty category.
        invoke(context, id, logo, name, orgAlias, "");
    }

    public static void invoke(Context context, String id, String logo, String name, String orgAlias, String category) {
        Intent intent = new Intent(context, BusinessCommunityActivity.class);
        intent.putExtra("community_id", id);
        intent.putExtra("community_logo", logo);
        intent.putExtra("community_name", name);
        intent.putExtra("org_alias", orgAlias);
        intent.putExtra("category", category);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments saved with the state are not restored: this screen adds its own anew.
        super.onCreate(null);
        setContentView(R.layout.activity_business_community);
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityLogo = intent.getStringExtra("community_logo");
        communityName = intent.getStringExtra("community_name");
        orgAlias = intent.getStringExtra("org_alias");
        category = intent.getStringExtra("category");
        // AppInfoUtils.orgAlias is static and shared, so it is set again in onResume. This puts it
        // back after another community screen has changed it.
        AppInfoUtils.orgAlias = orgAlias;

        titleBar = findViewById(R.id.ll_white_title_bar);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(communityName);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_back_white).setOnClickListener(this);
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        findViewById(R.id.iv_share_white).setVisibility(View.GONE);
        findViewById(R.id.iv_community_function).setVisibility(View.GONE);
        // The bar starts fully transparent, so the page's own header shows first.
        setTitleBarAlpha(0);

        loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loadingHelper.setRefreshListener(this);
        // The loading view stays until onHttpResponse or onHttpError replaces it.
        loadingHelper.showLoading();
        getCommunityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppInfoUtils.orgAlias = orgAlias;
    }

    /** Asks for the community's header info again; the reply goes to the page. */
    public void getCommunityInfo() {
        IndexHeadRequest request = new IndexHeadRequest(REQUEST_COMMUNITY_INFO, this);
        // The request carries only the org alias; communityId is not sent.
        request.addOrgParams(orgAlias);
        RequestManager.getInstance().addRequest(request);
    }

    /** 0 hides the title bar (the page's own header shows), 1 shows it fully. */
    public void setTitleBarAlpha(float alpha) {
        // Clamps to the range 0 to 1: -0.5 becomes 0 and 1.7 becomes 1.
        titleBar.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        if (request.getRequestId() != REQUEST_COMMUNITY_INFO) {
            return;
        }
        BusinessCommunityInfoResponse response = (BusinessCommunityInfoResponse) request.getResponse();
        // A reply without isvip counts as failed, even when it has info; showError then offers the
        // retry.
        if (response == null || response.getIsvip() == null) {
            loadingHelper.showError();
            return;
        }
        loadingHelper.goneLoading();
        BusinessCommunityInfoBean info = response.getInfo();
        // Stays empty when the reply has no info block, and the fragment then gets an empty admin
        // name.
        String adminUsername = "";
        if (info != null) {
            titleText.setText(info.getOrganization());
            adminUsername = info.getAdmin_username();
        }
        // Only the first good reply creates the fragment. Replies after a refresh or a membership
        // change update it with true, so no second fragment is added.
        if (valueFragment == null) {
            valueFragment = CloudChainCommunityValueFragment.newInstance(communityId, communityName, communityLogo,
                    orgAlias, adminUsername, category);
            // the info goes in before the page's views exist: they are filled from it when created
            valueFragment.setCommunityInfo(this, response, false);
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, valueFragment).commit();
        } else {
            valueFragment.setCommunityInfo(this, response, true);
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Once the page is shown, a failed reload leaves it as it is rather than covering it with
        // the error view.
        if (request.getRequestId() == REQUEST_COMMUNITY_INFO && valueFragment == null) {
            loadingHelper.showError();
        }
    }

    @Override
    public void clickRefresh() {
        loadingHelper.showLoading();
        getCommunityInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // membership screens (join, pay, quit) come back with 10001
        if (requestCode == 10001) {
            // Reloads, so the page shows the membership as it now stands.
            getCommunityInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two back buttons get this listener, so any click closes the screen.
        finish();
    }

    // The community page is a tab page (BaseTabFragment), which asks its host for these.

    @Override
    public boolean checkLogin(String tag) {
        // Logged in means UserManager holds a user; tag plays no part.
        return UserManager.getInstance().getUser() != null;
    }

    @Override
    public void setTabViewBageTips(int type, int tips) {
    }
}
