/*
 * Shows a HeadlineFragment declared in the layout, passing it the "title" extra and asking it to
 * refresh with refreshIfStale(false). The tab-host callbacks do nothing, and checkLogin always
 * returns false.
 */
package com.veldania.priritor.activity;

import android.os.Bundle;
import android.view.View;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.HeadlineFragment;
import com.veldania.priritor.fragment.MyFragmentTabHost;

/**
 * 
 * 头条
 */
public class HeadlineActivity extends BaseActivity implements MyFragmentTabHost.TabHostListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_headline_activity);
		String title = getIntent().getStringExtra("title");
		// The fragment comes from the layout, so it is present after setContentView. A different
		// fragment type at this id would throw ClassCastException.
		HeadlineFragment headlineFragment = (HeadlineFragment) getSupportFragmentManager().findFragmentById(R.id.headline_fragment);
		headlineFragment.setTitle(title);
		headlineFragment.refreshIfStale(false);
	}

	public void setCurrentTabByTag(String id) {

	}

	@Override
	public boolean checkLogin(String tabid) {
		return false;
	}

	public void setCurrentTabByIndex(int index) {

	}

	@Override
	public void setTabViewBageTips(int tabIndex, int num) {

	}

	@Override
	public void onBackPressed() {
		// The activity finishes and then applies the right-side slide animations.
		finish();
		this.overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}
	public void onBackPressClick(View view){
		onBackPressed();
		this.overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}
}
