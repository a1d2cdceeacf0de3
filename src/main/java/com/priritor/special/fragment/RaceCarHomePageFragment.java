/*
 * Hosts the race-car home page: a tab strip over a ViewPager whose tabs come from a server request
 * sent when the view is created. Until the response arrives the tab list is empty and the pager
 * shows no pages. onHttpResponse fills tabs, refreshes the adapter and only then attaches the
 * strip to the pager. The adapter builds a fixed kind of page for each position (a web page, a
 * mixed module, the value list) and caches each built fragment by position.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.HomeIndexTagInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;
import com.veldania.priritor.ydypt.fragment.WebSrcViewFragment;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.logistics.IndexTagListRequest;

import http.RequestManager;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RaceCarHomePageFragment extends BaseTabFragment {
	/**
	 * Created anew in onCreateView. The adapter reads it for the page count, the titles and the
	 * page URLs.
	 */
	private List<HomeIndexTagInfo.TablistBean> tabs;

	private ViewPager viewPager;

	private TabPagerAdapter adapter;

	private PagerSlidingTabStrip tabStrip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_racecar_home_page, container, false);
		tabs = new ArrayList<>();
		adapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager = (ViewPager) v.findViewById(R.id.view_pager);
		// With at most three tabs, this limit keeps every page alive once it has been created.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.pageCircleIndicator);

		PstripStyles.applyStyle(tabStrip);
		tabStrip.setIndicatorColor(getResources().getColor(com.tuita.sdk.R.color.white));
		tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
		// A color value of 0 is fully transparent, which hides the underline.
		tabStrip.setUnderlineColor(0);
		tabStrip.setTextColor(PstripStyles.getTabStyle());
		tabStrip.setTextSize(getResources().getDimensionPixelSize(com.tuita.sdk.R.dimen.space_15));
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_1));
		tabStrip.notifyDataSetChanged();
		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorWidth(25);
		tabStrip.setTabMinWidth(55);
		tabStrip.setTabHeight(34);
		// 获取tab
		IndexTagListRequest request = new IndexTagListRequest(36005, this);
		request.putIndexTagParams();
		RequestManager.getInstance().addRequest(request);
		return v;
	}


	public final class TabPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Caches fragments by position so that getItem returns the same instance for a position it
		 * has already built.
		 */
		SparseArray<Fragment> fragmentCache = new SparseArray<>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (fragmentCache.get(position) != null) {
				return fragmentCache.get(position);
			}
			Fragment fragment = null;
			// Position 0 is always a web page, 1 a mixed module and 2 the value list; any further
			// position gets null, so getCount shows at most three tabs.
			switch (position) {
				case 0:
					// getCount keeps position below tabs.size(), so this lookup has an entry
					// whenever the page is requested.
					HomeIndexTagInfo.TablistBean webBean = tabs.get(position);
					fragment = new WebSrcViewFragment();
					Bundle args1 = new Bundle();
					args1.putBoolean("titleBarHind", true);
					fragment.setArguments(args1);
					((WebSrcViewFragment) fragment).setUrl(webBean.getUrl());
					break;
				case 1:
					HomeIndexTagInfo.TablistBean moduleBean = tabs.get(position);
					fragment = MixedModuleFragment.newInstance(moduleBean.getUrl(), moduleBean.getModuleUuid(), moduleBean.getTitle(), "0", true);
					break;
				case 2:
					fragment = new RaceCarValueListFragment();
					break;
			}
			fragmentCache.put(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			// Caps the page count at three. For example, five server tabs still give three pages,
			// two tabs give two, and an empty list gives none.
			return Math.min(tabs.size(), 3);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The empty-string branch only applies before any tabs are loaded.
			return tabs.size() > 0 ? tabs.get(position).getTitle() : "";
		}

	}



	@Override
	public void onHttpResponse(HttpRequest httpReq) {
		// The tabs are cleared even if the parsed body has no tab list, which leaves the pager
		// empty.
		tabs.clear();
		HttpResponse resp = (HttpResponse) httpReq.getResponse();
		Gson gson = new Gson();
		HomeIndexTagInfo info = gson.fromJson(resp.getBody(), new TypeToken<HomeIndexTagInfo>() {
		}.getType());

		if(info != null && info.getTablist() != null){
			tabs.addAll(info.getTablist());
		}

		adapter.notifyDataSetChanged();
		// The strip is attached after the adapter update so that it reads the new count and
		// titles.
		tabStrip.setViewPager(viewPager);
	}

	/**
	 * Errors are ignored, so the page keeps whatever tabs it had, which is none before the first
	 * response.
	 */
	@Override
	public void onHttpError(HttpRequest httpReq) {

	}


}
