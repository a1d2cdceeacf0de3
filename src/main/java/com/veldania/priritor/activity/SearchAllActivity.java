/*
 * Opens a search screen and adds one search fragment to content_container. When
 * AppUtils.isEnvironmentApp() is true, the SEARCH_TYPE extra chooses the GC list or GC map search;
 * otherwise SearchAllFragment is always used. The map fragment is kept in a field so
 * onActivityResult can refresh it later.
 */
package com.veldania.priritor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.veldania.priritor.GreenChina.fragments.GCSearchAllFragment;
import com.veldania.priritor.GreenChina.fragments.GCSearchMapFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.fragment.SearchAllFragment;

import app.info.AppUtils;

/**
 * Implements the tab-host listener with empty methods, and checkLogin always returns false.
 */
public class SearchAllActivity extends BaseActivity implements MyFragmentTabHost.TabHostListener {
	/**
	 * Extra key choosing which search fragment is shown; only honoured when
	 * AppUtils.isEnvironmentApp() is true.
	 */
	public static final String SEARCH_TYPE = "SearchType";
	public static final int SEARCH_TYPE_NORMAL = 0;
	public static final int SEARCH_TYPE_GC_MAP = 1;

	/**
	 * Starts the normal search for a module; the uuid reaches whichever list fragment onCreate
	 * picks.
	 */
	public static void invoke(Context context, String moduleUuid) {
		Intent intent = new Intent(context, SearchAllActivity.class);
		intent.putExtra("SearchModuleUuid", moduleUuid);
		intent.putExtra(SEARCH_TYPE, SEARCH_TYPE_NORMAL);
		context.startActivity(intent);
	}

	/**
	 * No module uuid is put here, so the map fragment receives null from getStringExtra.
	 */
	public static void invokeGCMapSearch(Context context) {
		Intent intent = new Intent(context, SearchAllActivity.class);
		intent.putExtra(SEARCH_TYPE, SEARCH_TYPE_GC_MAP);
		context.startActivity(intent);
	}
	
	/**
	 * Set only in the map branch of onCreate and null otherwise, which onActivityResult checks.
	 */
	GCSearchMapFragment mapFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		// The fragments saved with the state are not restored: the search page is added anew below.
		super.onCreate(null);
		setContentView(R.layout.activity_search_all);
		if (AppUtils.isEnvironmentApp()) {
			// A missing extra reads as SEARCH_TYPE_NORMAL. A value other than 0 or 1 adds no
			// fragment, leaving content_container empty.
			int type = getIntent().getIntExtra(SEARCH_TYPE,
					SEARCH_TYPE_NORMAL);
			if (type == SEARCH_TYPE_NORMAL) {
				GCSearchAllFragment fragment = GCSearchAllFragment
						.newInstance(getIntent().getStringExtra(
								"SearchModuleUuid"));
				fragment.setNotATab(true);
				FragmentManager supportFragmentManager = getSupportFragmentManager();
				FragmentTransaction beginTransaction = supportFragmentManager
						.beginTransaction();
				beginTransaction.add(R.id.content_container, fragment);
				beginTransaction.commit();
			}else if(type == SEARCH_TYPE_GC_MAP){
				mapFragment = GCSearchMapFragment
						.newInstance(getIntent().getStringExtra(
								"SearchModuleUuid"));
				FragmentManager supportFragmentManager = getSupportFragmentManager();
				FragmentTransaction beginTransaction = supportFragmentManager
						.beginTransaction();
				beginTransaction.add(R.id.content_container, mapFragment);
				beginTransaction.commit();
			}
		} else {
			SearchAllFragment fragment = SearchAllFragment
					.newInstance(getIntent().getStringExtra(
							"SearchModuleUuid"));
			fragment.setNotATab(true);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction beginTransaction = supportFragmentManager
					.beginTransaction();
			beginTransaction.add(R.id.content_container, fragment);
			// Unlike the two commits above, this branch does not throw if it runs after the state
			// has been saved.
			beginTransaction.commitAllowingStateLoss();
		}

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
	
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// A repeat count of 0 lets a held back key finish only once. Returning true consumes the
		// key.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;

		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The map is refreshed only for an OK result of request code 1001, and only when the map
		// branch created the fragment.
		if (resultCode == RESULT_OK && requestCode == 1001 && mapFragment != null) {
			mapFragment.refresh();
		}
	}
}
