/*
 * Shows a list of tags handed in by the starting Intent and lets the user select one of them. It
 * then returns that tag's id and name to the caller as a RESULT_OK result. The click listener and
 * the commit button share tagList and selectedPosition: clicks move the selection, and commit
 * reads whichever tag selectedPosition points at.
 */
package com.priritor.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.R.id;
import com.veldania.priritor.activeshow.module.CommunityTabInfo.TagAllBean;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.ToastUtils;

import ui.adapter.CircleTagAdapter;

import http.HttpRequest;

import java.util.ArrayList;

public class BusinessCircleListActivity extends BaseActivity {

	private ListView circleListView;
	ArrayList<TagAllBean> tagList = new ArrayList<TagAllBean>();
	CircleTagAdapter adapter;
	/**
	 * Index of the tag returned on commit; it starts at 0, so committing without any click returns
	 * the first tag.
	 */
	int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_circle_list);
		circleListView = (ListView) findViewById(id.circle_list);
		// The adapter wraps tagList itself, so the tags added at the end of onCreate show up once
		// the adapter is notified.
		adapter = new CircleTagAdapter(this, tagList);
		circleListView.setAdapter(adapter);
		circleListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only one tag stays selected: clear the previous one, select the clicked one
				TagAllBean tagBean = tagList.get(position);
				// Clicking the already selected tag changes nothing and skips the list refresh.
				if (!tagBean.isSelect()) {
					tagList.get(selectedPosition).setSelect(false);
					tagBean.setSelect(true);
					selectedPosition = position;
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		findViewById(id.commit).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With an empty list there is no tag to return, so a toast is shown and the
				// activity stays open without setting a result.
				if (tagList.size() == 0) {
					ToastUtils.show(BusinessCircleListActivity.this, "请选择栏目");
					return;
				}
				
				Intent intent = new Intent();
				intent.putExtra("interest_column_id",tagList.get(selectedPosition).getTag_id());
		        intent.putExtra("interest_column_name", tagList.get(selectedPosition).getTag_name());
		        setResult(RESULT_OK,intent);
		        BusinessCircleListActivity.this.finish();
			}
		});

		@SuppressWarnings("unchecked")
		ArrayList<TagAllBean> list = (ArrayList<TagAllBean>) getIntent()
				.getSerializableExtra("interest_circle_column_list");
		tagList.addAll(list);
		adapter.notifyDataSetChanged();
	}

    @Override
    public void onHttpResponse(HttpRequest request) {
    	
    	super.onHttpResponse(request);

    }
}
