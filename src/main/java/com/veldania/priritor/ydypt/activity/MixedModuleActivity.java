package com.veldania.priritor.ydypt.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;

/**
 * A module's page as a screen (extras ModuleUuid, ModuleTitle, Type). Its module tab is a tab
 * page, so the screen stands in for the tab host: it has no tab bar and no tab behind a login.
 */
public class MixedModuleActivity extends BaseActivity implements MyFragmentTabHost.TabHostListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.mixed_module_container);
		setContentView(container);
		// This is skipped on restore, where the fragment manager brings the fragment back itself;
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			// Type goes to the fragment as a string, and a missing extra becomes "0".
			String type = String.valueOf(getIntent().getIntExtra("Type", 0));
			getSupportFragmentManager().beginTransaction().replace(R.id.mixed_module_container, MixedModuleFragment.newInstance("",
					getIntent().getStringExtra("ModuleUuid"), getIntent().getStringExtra("ModuleTitle"), type, false)).commit();
		}
	}

	@Override
	public boolean checkLogin(String tag) {
		// Every tab counts as logged in here, so nothing is held back.
		return true;
	}

	@Override
	public void setTabViewBageTips(int type, int tips) {
		// no tab bar to show a badge on
	}
}
