/*
 * Confirmation screen shown after a community membership join. Its launcher finishes the calling
 * activity, so Back does not return to the join flow. The join type picks the success text for
 * types "1" to "3". The confirm button closes the screen, and for type "1" it opens the community
 * page first.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;

import http.HttpRequest;

/**
 * 加入为会员
 * 
 */
public class BusinessJoinMemberStateActivity extends BaseActivity implements View.OnClickListener {
	private TextView joinDescText;
	private TextView sureButton;
	private String communityName;
	String orgAlias;
	String joinType;
	public static void startBusinessJoinMemberStateActivity(Activity activity, String orgAlias, String communityName, String joinType) {
		Intent intent = new Intent(activity, BusinessJoinMemberStateActivity.class)
				.putExtra("ORG_ALIAS", orgAlias)
				.putExtra("community_name", communityName)
				.putExtra("join_type", joinType);
		activity.startActivity(intent);
		// Finishing the caller here removes the join screen from the back stack.
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.bussiness_join_member_state_layout);

		TextView actionBar = (TextView) findViewById(R.id.activity_bar_title);
		actionBar.setText("");
		communityName = getIntent().getStringExtra("community_name");
		joinType = getIntent().getStringExtra("join_type");
		orgAlias = getIntent().getStringExtra("ORG_ALIAS");
		joinDescText = (TextView) findViewById(R.id.join_desc);
		// Types other than "1", "2" and "3" leave the layout's default description.
		if (joinType.equals("1")) {
			joinDescText.setText(""+communityName+"成功，您可以享受社群会员服务啦！");
		} else if (joinType.equals("2")) {
			joinDescText.setText(""+communityName+"成功，您可以享受社群会员服务啦！");
		} else if (joinType.equals("3")) {
			joinDescText.setText(""+communityName+"成功，您可以享受社群会员服务啦！");
		}
		sureButton = (TextView) findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
	}
	
	/**
	 * Both HTTP callbacks only defer to the base class; this screen sends no requests itself.
	 */
	@Override
	public void onHttpError(HttpRequest request) {
		super.onHttpError(request);
	}
	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			// Only join type "1" goes on to the community page, passing the community name and org
			// alias; every type then finishes.
			if (joinType.equals("1")) {
				BusinessCommunityActivity.invoke(BusinessJoinMemberStateActivity.this, "", "", communityName, orgAlias);
			}
			finish();
			break;
		default:
			break;
		}
	}
	
}
