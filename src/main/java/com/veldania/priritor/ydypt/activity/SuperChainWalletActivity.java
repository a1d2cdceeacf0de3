/*
 * Shows two swipeable pages in a view pager, each a web-detail fragment that loads an address on
 * the same base host with user and device query parameters appended by buildUrl. Two tab layouts
 * and the pager are kept in step: tapping a tab sets the icons and moves the pager, and a page
 * change updates the icons through onPageSelected while a second listener asks the newly shown
 * fragment to refresh. initView looks up views, so it must run after setContentView. The fragment
 * list is shared by the activity and the adapter.
 */
package com.veldania.priritor.ydypt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritor.business.fragment.SnsDetailFragment;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.R.id;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.DensityUtils;

import http.RequestManager;
import router.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class SuperChainWalletActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private RelativeLayout walletTabLayout;
	private RelativeLayout homeTabLayout;
	private ImageView walletTabIcon;
	private ImageView homeTabIcon;
	/**
	 * The same list object the adapter reads from; index 0 is the acwallet page and index 1 the
	 * purse page, matching the tab indexes used in onClick and updateTabs.
	 */
	private ArrayList<Fragment> fragments;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_chain_wallet_layout);
		initView();
	}
	
	public void initView(){
		titleView = (TextView) this.findViewById(id.activity_bar_title);
		titleView.setTextColor(getResources().getColor(R.color.bar_center_title_color));

		if (titleView != null) {
			titleView.setText("增值钱包");
		}

		initTitleBar(id.rl_login_titlebar);
		initTitleText(id.activity_bar_title);
		
		viewPager=(ViewPager) findViewById(id.myviewpager);
		// The activity is registered here and an anonymous listener is added below, so both
		// receive each page change: one updates the tab icons, the other refreshes the selected
		// page.
		viewPager.addOnPageChangeListener(this);
		walletTabLayout=(RelativeLayout) findViewById(id.layout1);
		homeTabLayout=(RelativeLayout) findViewById(id.layout2);
		walletTabIcon=(ImageView) findViewById(id.icon);
		homeTabIcon=(ImageView) findViewById(id.icon1);
		walletTabLayout.setOnClickListener(this);
		homeTabLayout.setOnClickListener(this);
		
		fragments = new ArrayList<Fragment>();
		// Both calls pass true as islogin, but buildUrl never reads that flag, so it has no effect
		// on the address.
		fragments.add(SnsDetailFragment.newInstance(buildUrl(UrlConfig.getChaoJiHongLian()+"user/acwallet", true)));
		fragments.add(SnsDetailFragment.newInstance(buildUrl(UrlConfig.getChaoJiHongLian()+"user/purse", true)));
		SuperChainWalletPagerAdapter adapter = new SuperChainWalletPagerAdapter(
				this.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// The cast expects every list element to be an SnsDetailFragment; any exception is
				// caught and printed, so a failed refresh does not stop the page change.
				try {
					((SnsDetailFragment) fragments.get(position))
							.clickRefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Sets the icons for page 0, where the pager starts, rather than waiting for a page change
		// to set them.
		updateTabs(0);
	}
	
	/**
	 * Picks the separator before userid from the address: no '?' gives '?userid=', a '?' with a
	 * trailing '&' gives 'userid=', otherwise '&userid='. For example "a/purse" becomes
	 * "a/purse?userid=42&version=..." and "a?x=1" becomes "a?x=1&userid=42...". With no user,
	 * userid is empty and the token, username and sid parameters are left out.
	 */
	private String buildUrl(String url, boolean islogin) {
		User user = UserManager.getInstance().getUser();
		StringBuilder builder = new StringBuilder();
		if (url.contains("?")) {
			if (url.endsWith("&")) {
				builder.append("userid=");
			} else {
				builder.append("&userid=");
			}
		} else {
			builder.append("?userid=");

		}
		builder.append(user != null ? user.userId() : "");
		builder.append("&version=").append(NetConstants.getVersion()).append("&anonymous=1&wifi=")
				.append(RequestManager.getInstance().isWifi(this) ? "1":"0").append("&imei=")
				.append(DensityUtils.getImei(this)).append("&appname=").append(ActivityRouter.appName).append("&api_appname=")
				.append(AppInfoUtils.getAppName(MainApplication.getInstance())).append("&v=").append(NetConstants.getApiVersion())
				.append("&type=").append(NetConstants.TYPE).append("&lat=")
				.append(OrderCacheUtils.getInstance().getString("KEY_LAT", "")).append("&long=")
				.append(OrderCacheUtils.getInstance().getString("KEY_LNG", ""))
				.append("&province=").append(OrderCacheUtils.getInstance().getString("KEY_PROVINCE", ""))
				.append("&city=").append(OrderCacheUtils.getInstance().getString("KEY_CITY", ""));
		// pfAppName is added only when the address does not already contain it; its value is the
		// same as api_appname.
		if (!url.contains("pfAppName")) {
			builder.append("&pfAppName=").append(
					AppInfoUtils.getAppName(MainApplication.getInstance()));
		}
		if (user != null) {
			// The same user token is sent twice, once as token and once as sid.
			builder.append("&token=").append(user.token());
			builder.append("&username=").append(user.userName()).append("&sid=")
					.append(user.token());

		}
		return url + builder.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case id.button_back:
			onBackPressed();
			break;
		case id.layout1:
			// The icons are set before the pager moves. When the page actually changes,
			// setCurrentItem also triggers onPageSelected, which sets the icons again and
			// refreshes that page.
			updateTabs(0);
			viewPager.setCurrentItem(0);
			break;
		case id.layout2:
			updateTabs(1);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		updateTabs(index);
	}
	
	/**
	 * Only indexes 0 and 1 change the icons; any other index leaves them as they are. Index 0
	 * gives the wallet icon its pressed image and the home icon its default image, and index 1
	 * reverses this.
	 */
	private void updateTabs(int index){
		switch (index) {
		case 0:
			walletTabIcon.setBackgroundResource(R.drawable.super_wallet_tab_press);
			homeTabIcon.setBackgroundResource(R.drawable.super_home_default);	
			break;
		case 1:
			walletTabIcon.setBackgroundResource(R.drawable.super_wallet_tab_default);
			homeTabIcon.setBackgroundResource(R.drawable.super_home_press);
			break;
		}
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * getItem and getCount read straight from the list passed in, so the page count follows the
	 * list size, which is two here.
	 */
	final class SuperChainWalletPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public SuperChainWalletPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			fragments = list;
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
