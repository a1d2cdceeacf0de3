/*
 * Shows three pages in a swipeable ViewPager, each a FirstFragment loading the donation list URL
 * with status 1, 2 or 3. The three radio tabs are tied to page indexes 0 to 2, so a tap jumps
 * straight to that page. The page-change callbacks are registered but have empty bodies, so
 * swiping does not re-check a tab. Back press reports to ActivityTracker before the normal
 * handling.
 */
package com.veldania.priritor.huiai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class MyCrowdFundingActivity extends RightSwipeActivity implements OnPageChangeListener, OnClickListener
{
	private ViewPager viewPager;
	private RadioButton tab1Button;
	private RadioButton tab2Button;
	private RadioButton tab3Button;
	private View lineView;
	private ViewGroup.LayoutParams lineLayoutParams;
	private DisplayMetrics displayMetrics;
	/**
	 * One third of the screen width in pixels, e.g. 1080 px gives 360.
	 */
	private int tabWidth;

	private Button[] tabButtons;
	private ArrayList<Fragment> fragments;
	float pageOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_huiai_crowdfunding);
		initView();
	}

	public void initView()
	{
		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		viewPager.addOnPageChangeListener(this);

		tab1Button = (RadioButton) findViewById(R.id.tab1);
		tab2Button = (RadioButton) findViewById(R.id.tab2);
		tab3Button = (RadioButton) findViewById(R.id.tab3);

		lineView = findViewById(R.id.imformation_viewpager_line);
		lineLayoutParams = lineView.getLayoutParams();
		// Created only once; getMetrics then fills it with the current display size.
		if (displayMetrics == null)
		{
			displayMetrics = new DisplayMetrics();
		}
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		tabWidth = displayMetrics.widthPixels / 3;

		// Page 0 is the pager's starting page, so the first tab is checked to match it.
		tab1Button.setChecked(true);
		// Array order equals page index: tab1 is 0, tab2 is 1, tab3 is 2.
		tabButtons = new Button[] { tab1Button, tab2Button, tab3Button };
		tab1Button.setOnClickListener(this);
		tab2Button.setOnClickListener(this);
		tab3Button.setOnClickListener(this);

		// List order fixes which status each tab shows; reordering these adds changes what each
		// tab opens.
		fragments = new ArrayList<Fragment>();
		fragments.add(FirstFragment.newInstance(UrlConfig.getHuiaiHost() + "webHtml/wdDonate?status=1"));
		fragments.add(FirstFragment.newInstance(UrlConfig.getHuiaiHost() + "webHtml/wdDonate?status=2"));
		fragments.add(FirstFragment.newInstance(UrlConfig.getHuiaiHost() + "webHtml/wdDonate?status=3"));

		TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tab1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab2:
			viewPager.setCurrentItem(1);

			break;

		case R.id.tab3:
			viewPager.setCurrentItem(2);

			break;

		default:
			break;
		}
	}

	/**
	 * Returns the pre-built fragments from the list it was given, so getCount is 3 here and
	 * getItem never creates a new page.
	 */
	final class TabPagerAdapter extends FragmentPagerAdapter
	{
		private List<Fragment> items;

		public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> items)
		{
			super(fm);
			this.items = items;
		}

		@Override
		public final Fragment getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public final int getCount()
		{
			return items.size();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	/**
	 * Left empty, so the checked radio button follows taps only, not swipes.
	 */
	@Override
	public void onPageSelected(int position)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onBackPressClick(View v)
	{
		// Runs before super, so the tracker is told before the base class handles the back press.
		new ActivityTracker(this).onBack();
		super.onBackPressClick(v);
	}

}
