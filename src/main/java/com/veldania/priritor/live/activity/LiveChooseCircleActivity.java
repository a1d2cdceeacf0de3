package com.veldania.priritor.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.activeshow.module.MyCircleListBean;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.request2.MyCircleListRequest;
import http.HttpCallback;
import http.HttpRequest;

/**
 * The circles a phone live is shown in (PublishLiveActivity2 opens it by name for result 1): the
 * user's own circles, those in "hasBeenSelected" (srp ids) ticked. "完成" returns the ticked ones
 * as "SrpIds" and "keywords" (comma-joined), "srpInfoMap" (srp id to keyword) and
 * "hasBeenSelected".
 */
public class LiveChooseCircleActivity extends BaseActivity implements HttpCallback {

    private final List<MyCircleListBean.RecommendInterestListBean> circles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("选择圈子");
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = new TextView(this);
        done.setText("完成");
        done.setPadding(24, 24, 24, 24);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(done);
        root.addView(bar);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, 0, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                row.setPadding(24, 24, 24, 24);
                row.setText((listView.isItemChecked(position) ? "☑ " : "☐ ") + getItem(position));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        MyCircleListRequest.requestMyInterests(0, this, UserManager.getInstance().getUserId());
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        MyCircleListBean bean = (MyCircleListBean) request.getResponse();
        ArrayList<String> selected = getIntent().getStringArrayListExtra("hasBeenSelected");
        circles.clear();
        adapter.clear();
        if (bean.getMyInterestList() != null) {
            circles.addAll(bean.getMyInterestList());
        }
        for (int i = 0; i < circles.size(); i++) {
            adapter.add(circles.get(i).getInterestName());
            listView.setItemChecked(i, selected != null && selected.contains(circles.get(i).getSrpId()));
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        ToastUtils.showToast(this, "网络异常，请稍后再试");
    }

    void finishWithSelection() {
        ArrayList<String> srpIds = new ArrayList<>();
        ArrayList<String> keywords = new ArrayList<>();
        HashMap<String, String> srpInfoMap = new HashMap<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < circles.size(); i++) {
            if (checked.get(i)) {
                MyCircleListBean.RecommendInterestListBean circle = circles.get(i);
                srpIds.add(circle.getSrpId());
                keywords.add(circle.getKeyword());
                srpInfoMap.put(circle.getSrpId(), circle.getKeyword());
            }
        }
        Intent data = new Intent();
        data.putExtra("SrpIds", TextUtils.join(",", srpIds));
        data.putExtra("keywords", TextUtils.join(",", keywords));
        data.putExtra("srpInfoMap", srpInfoMap);
        data.putStringArrayListExtra("hasBeenSelected", srpIds);
        setResult(RESULT_OK, data);
        finish();
    }
}
