/*
 * Shows a community's IM groups in a ListView. Its adapter and its loading both come from
 * BusinessIMGroupPresenter, which reports each page through getIMGroupSuccess or getIMGroupFail.
 * pagesLoaded and loading drive the paging. The first page replaces the adapter's groups and hides
 * the loading view, later pages are appended, and loading keeps a single request in flight.
 * Reaching the end of the list asks for another page only after the first page has arrived.
 */
package com.priritor.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.business.models.BusinessIMGroup;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.WebLauncher;

import java.util.List;

import app.business.ui.BusinessIMGroupPresenter;
import business.adapters.BusinessImGroupAdapter;
import callback.ImGroupCallback;

/**
 * All IM groups of a community, a page at a time as the list reaches its end; a tap opens or joins
 * the group (login first). Members may create a group unless they hold no membership at all.
 */
public class BusinessIMGroupActivity extends BaseActivity implements ImGroupCallback, View.OnClickListener,
        LoadingHelper.RefreshListener {

    private String orgAlias;
    private String communityName;
    private String communityLogo;
    private int role;
    private String isVip;
    private BusinessIMGroupPresenter presenter;
    private BusinessImGroupAdapter adapter;
    private LoadingHelper loadingHelper;
    private int pagesLoaded;
    private boolean loading;

    public static void newInstance(Context context, String orgAlias, String communityName, String communityLogo,
                                   int role, String isVip) {
        Intent intent = new Intent(context, BusinessIMGroupActivity.class);
        intent.putExtra("org_alias", orgAlias);
        intent.putExtra("community_name", communityName);
        intent.putExtra("community_logo", communityLogo);
        intent.putExtra("role", role);
        intent.putExtra("is_vip", isVip);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_im_group);
        Intent intent = getIntent();
        orgAlias = intent.getStringExtra("org_alias");
        communityName = intent.getStringExtra("community_name");
        communityLogo = intent.getStringExtra("community_logo");
        role = intent.getIntExtra("role", 0);
        isVip = intent.getStringExtra("is_vip");

        ((TextView) findViewById(R.id.tv_title)).setText(communityName);
        findViewById(R.id.iv_back).setOnClickListener(this);
        View create = findViewById(R.id.tv_create_group);
        // Hidden only when role is 0 and isVip is "0". Role 0 with isVip "1", a null isVip, or any
        // other role shows the button.
        create.setVisibility(role == 0 && "0".equals(isVip) ? View.GONE : View.VISIBLE);
        create.setOnClickListener(this);

        loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loadingHelper.setRefreshListener(this);

        presenter = new BusinessIMGroupPresenter(this, orgAlias, communityName, communityLogo, 1, this);
        presenter.setUserState(isVip);
        adapter = presenter.getAdapter();
        final ListView listView = (ListView) findViewById(R.id.lv_im_groups);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When not logged in, the login screen opens and the tap is dropped; the user has
                // to tap again afterwards.
                if (!WebLauncher.isLoggedIn()) {
                    WebLauncher.openLogin(BusinessIMGroupActivity.this);
                } else {
                    presenter.openGroup(adapter.getGroup(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: rows 10 to 19 visible of 20 gives 10 + 10 >= 20, so the next page is
                // asked for. The pagesLoaded > 0 check keeps this from firing before the first
                // page, which onCreate asks for itself.
                if (pagesLoaded > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        loadingHelper.showLoading();
        loadNextPage();
    }

    private void loadNextPage() {
        // Drops the call while a page is in flight, because onScroll keeps firing as long as the
        // end of the list is visible.
        if (!loading) {
            loading = true;
            presenter.loadGroups();
        }
    }

    @Override
    public void getIMGroupSuccess(List list) {
        // Cleared on success and on failure alike, so the next end-of-list scroll can ask again.
        loading = false;
        if (pagesLoaded == 0) {
            loadingHelper.goneLoading();
            adapter.setGroups((List<BusinessIMGroup>) list);
        } else {
            adapter.addGroups((List<BusinessIMGroup>) list);
        }
        pagesLoaded++;
    }

    @Override
    public void getIMGroupFail() {
        loading = false;
        // A failed later page keeps the groups already shown; the next scroll to the end simply
        // tries again.
        if (pagesLoaded == 0) {
            loadingHelper.showError();
        }
    }

    @Override
    public void clickRefresh() {
        loadingHelper.showLoading();
        // The presenter is reset before the load, so the new request goes out from its reset
        // state.
        presenter.reset();
        loadNextPage();
    }

    @Override
    public void finishThis() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_create_group) {
            // The empty string goes in as adminUsername.
            CreateIMGroupActivity.invoke(this, orgAlias, "", role);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the presenter's receivers don't outlive the
        // screen.
        presenter.unregisterReceivers();
        super.onDestroy();
    }
}
