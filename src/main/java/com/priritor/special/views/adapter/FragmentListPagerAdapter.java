/*
 * Pages through a fixed list of fragments given at construction, with FragmentPagerAdapter keeping
 * created fragments attached. A position maps straight to the list index, and the count is the
 * list size.
 */
package com.priritor.special.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldania.priritor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：碎片式适配器
 *
 */

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> f) {
		super(fm);
		fragments = f;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
