package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.utils.ItemClickRouter;
import com.veldania.priritor.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.LiveSeriesAdapter;
import app.live.ApiClient;

/**
 * A paged list of lives from the live backend (path and params from the intent), optionally
 * with a search box whose text is sent as "keyword"; a tapped item opens as LiveManager routes
 * it. The named list screens (LiveNewListActivity, ...) open this one with their own request.
 */
public class LiveListActivity extends BaseActivity implements LiveResponseListener, LoadingHelper.LoadingListener {
    static final String EXTRA_PATH = "live_list_path";
    static final String EXTRA_PARAMS = "live_list_params";
    static final String EXTRA_TITLE = "live_list_title";
    static final String EXTRA_SEARCH = "live_list_search";
    private static final int REQUEST_FIRST = 1;
    private static final int REQUEST_MORE = 2;

    private LiveSeriesAdapter adapter;
    private LoadingHelper loading;
    private EditText keywordInput;
    private boolean hasMore;
    private boolean requesting;

    static void start(Context context, Class<? extends LiveListActivity> cls, String title, String path,
            HashMap<String, String> params, boolean search) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : params);
        intent.putExtra(EXTRA_SEARCH, search);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setPadding(24, 24, 24, 24);
        bar.addView(title);
        root.addView(bar);
        if (getIntent().getBooleanExtra(EXTRA_SEARCH, false)) {
            LinearLayout searchRow = new LinearLayout(this);
            keywordInput = new EditText(this);
            keywordInput.setHint("输入直播关键词");
            searchRow.addView(keywordInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button go = new Button(this);
            go.setText("搜索");
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(keywordInput.getText().toString().trim())) {
                        load(REQUEST_FIRST, null);
                    }
                }
            });
            searchRow.addView(go);
            root.addView(searchRow);
        }
        FrameLayout body = new FrameLayout(this);
        ListView list = new ListView(this);
        body.addView(list);
        FrameLayout loadingBox = new FrameLayout(this);
        body.addView(loadingBox);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new LiveSeriesAdapter(this, new ArrayList<BaseDelegatedMod>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemClickRouter.route(LiveListActivity.this, adapter.getItem(position));
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && hasMore && !requesting) {
                    load(REQUEST_MORE, sortInfoOf(adapter.getItem(total - 1)));
                }
            }
        });
        loading = new LoadingHelper(this, loadingBox);
        loading.setLoadingListener(this);
        if (keywordInput == null) {
            load(REQUEST_FIRST, null);
        } else {
            loading.goneLoading();
        }
    }

    private static JsonObject sortInfoOf(BaseDelegatedMod mod) {
        if (mod instanceof LiveListInfo) {
            return ((LiveListInfo) mod).getSortInfo();
        } else if (mod instanceof LiveStatInfo) {
            return ((LiveStatInfo) mod).getSortInfo();
        } else if (mod instanceof LiveSeries) {
            return ((LiveSeries) mod).getSortInfo();
        } else if (mod instanceof ForecastInfo) {
            return ((ForecastInfo) mod).getSortInfo();
        } else if (mod instanceof LiveDoubleInfo) {
            return ((LiveDoubleInfo) mod).getSortInfo();
        }
        return null;
    }

    private void load(int requestId, JsonObject sortInfo) {
        requesting = true;
        if (requestId == REQUEST_FIRST) {
            loading.showLoading();
        }
        PageRequest request = new PageRequest(requestId, this, getIntent().getStringExtra(EXTRA_PATH));
        @SuppressWarnings("unchecked")
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        request.setParams(params, keywordInput == null ? null : keywordInput.getText().toString().trim(), sortInfo);
        ApiClient.getInstance().request(this, request);
    }

    @Override
    public void clickRefresh() {
        load(REQUEST_FIRST, null);
    }

    @Override
    public void onHttpResponse(HttpResponse response) {
        requesting = false;
        LiveValueBean page = (LiveValueBean) response.getResponse();
        List<BaseDelegatedMod> lives = page.getLiveList();
        hasMore = page.isHasMore();
        if (response.getRequestId() == REQUEST_FIRST) {
            adapter.setList(lives);
        } else {
            adapter.appendList(lives);
        }
        if (adapter.getCount() == 0) {
            loading.showNoData();
        } else {
            loading.goneLoading();
        }
    }

    @Override
    public void onHttpError(HttpResponse response) {
        requesting = false;
        if (adapter.getCount() == 0) {
            loading.showNetError();
        }
    }

    /** One page of a live list. */
    static final class PageRequest extends HttpResponse {
        private final String path;

        PageRequest(int requestId, LiveResponseListener listener, String path) {
            super(requestId, listener);
            this.path = path;
        }

        void setParams(Map<String, String> values, String keyword, JsonObject sortInfo) {
            if (values != null) {
                for (Map.Entry<String, String> e : values.entrySet()) {
                    params.addProperty(e.getKey(), e.getValue());
                }
            }
            if (keyword != null) {
                params.addProperty("keyword", keyword);
            }
            if (sortInfo != null) {
                params.add("sortInfo", sortInfo);
            }
            params.addProperty("pageSize", 10);
        }

        @Override
        public String getUrl() {
            return path;
        }

        @Override
        protected BaseResponse parse(BaseResponse base) {
            return parseBody(base, LiveValueBean.class);
        }
    }
}
