/*
 * Lists the business headlines. clickRefresh sends TopListRequest, both on create and on a retry
 * from LoadingHelper. onHttpResponse parses the reply into toplines and their titles, and an
 * ArrayAdapter over titles shows them. The two lists are kept in step index for index, so a tapped
 * row's position finds its headline in toplines.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessToplineBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.WebLauncher;

import java.util.ArrayList;
import java.util.List;

import app.business.request.TopListRequest;
import http.HttpRequest;
import http.RequestManager;

/** The business headlines (ZsorgCli/gettoplist) as a list; a tap opens the headline's post. */
public class BusinessTopLineActivity extends BaseActivity implements View.OnClickListener, LoadingHelper.RefreshListener {

    private static final int REQUEST_TOP_LIST = 35011;

    /**
     * toplines and titles are filled together and always have the same length. The adapter reads
     * titles directly, so it must be notified after they change.
     */
    private final List<BusinessToplineBean> toplines = new ArrayList<BusinessToplineBean>();
    private final List<String> titles = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private LoadingHelper loadingHelper;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, BusinessTopLineActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_top_line);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.priritor_top_line);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_top_line);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this list, so the row position indexes toplines
                // directly.
                openPost(toplines.get(position));
            }
        });
        loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loadingHelper.setRefreshListener(this);
        clickRefresh();
    }

    @Override
    public void clickRefresh() {
        loadingHelper.showLoading();
        TopListRequest request = new TopListRequest(REQUEST_TOP_LIST, this);
        request.addBlogNum("0");
        RequestManager.getInstance().addRequest(request);
    }

    private void openPost(BusinessToplineBean topline) {
        DetailItem item = new DetailItem();
        item.setBlogId(topline.getBlog_id());
        item.setInterestId(topline.getInterest_id());
        // The id is the blog id turned into text.
        item.setId(String.valueOf(topline.getBlog_id()));
        item.setTitle(topline.getBlog_title());
        // The detail screen is opened with request code 10001.
        WebLauncher.openDetail(this, item, 10001);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // the headlines are the body itself or its "topline" list
        JsonElement list = response.getBodyArray();
        JsonObject body = response.getBody();
        // The "topline" field is read only when the body is not itself an array.
        if (list == null && body != null) {
            list = body.get("topline");
        }
        // Anything other than a JSON array gives no items, so the list is cleared and the empty
        // view is shown.
        List<BusinessToplineBean> items = list == null || !(list instanceof JsonArray) ? null
                : new Gson().<List<BusinessToplineBean>>fromJson(list, new TypeToken<List<BusinessToplineBean>>() {
                }.getType());
        // Cleared before refilling, so a refresh replaces the list instead of adding to it.
        toplines.clear();
        titles.clear();
        if (items != null) {
            for (BusinessToplineBean topline : items) {
                toplines.add(topline);
                titles.add(topline.getBlog_title());
            }
        }
        adapter.notifyDataSetChanged();
        // An empty or unreadable reply shows the empty state, not the error state.
        if (toplines.isEmpty()) {
            loadingHelper.showEmpty();
        } else {
            loadingHelper.goneLoading();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        loadingHelper.showError();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener.
        finish();
    }
}
