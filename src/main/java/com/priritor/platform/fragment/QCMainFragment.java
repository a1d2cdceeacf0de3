/*
 * Hosts a two-page ViewPager: a QCFocusFragment (list type 2, user 0, render type 0) and a
 * QCDynamicFragment, with two radio tabs kept in step with the pager. Tab clicks move the pager,
 * while page changes check the matching tab and refresh the newly shown page. It starts on the
 * second page and sends an app-settings request (id 40001). The reply sets the tab labels and
 * decides whether the create-topic button appears. That button opens the topic composer for
 * logged-in users or sends others to login.
 */
package com.priritor.platform.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.priritor.business.models.BusinessConfigBean;
import com.priritor.platform.activity.BusinessTopicSendActivity;
import com.priritor.special.activity.MainAppCompatActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.WebLauncher;

import app.business.request.AppSetInfoRequest;
import app.info.AppUtils;
import http.HttpRequest;
import http.RequestManager;

import resources.ResourceMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业圈主页
 *
 */
public class QCMainFragment extends BaseTabFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private RadioButton firstTab, secondTab;
	private View indicatorLine;
	private Button[] tabButtons;

	/**
	 * Shared with the pager adapter, which replaces entries with the fragments it actually shows.
	 */
	ArrayList<Fragment> fragments;
	private ViewGroup tabGroup;
	private ImageView joinSnsButton;
	/**
	 * 位移量
	 */
	float pageOffset = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context is set here because onClick and login handling read it later.
		context = getActivity();
		View v = inflater.inflate(
				ResourceMapper.getLayout(R.layout.qc_main_head),
				container, false);
		viewPager = (ViewPager) v.findViewById(R.id.qcviewpager);
		viewPager.addOnPageChangeListener(this);
		firstTab = (RadioButton) v.findViewById(R.id.tab1);
		secondTab = (RadioButton) v.findViewById(R.id.tab2);
		indicatorLine = v
				.findViewById(R.id.imformation_viewpager_line);
		// The tab order must match the page order, because onPageSelected checks the tab group
		// child at the page index.
		tabButtons = new Button[] { firstTab, secondTab };
		tabGroup = (ViewGroup) v.findViewById(R.id.tab_rg);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		OrderCacheUtils.init();
		OrderCacheUtils.put("KEY_SAVE_CITY_APPNAME", "");
		// The page order is fixed, with the focus list at index 0 and the dynamic list at index 1;
		// the refresh listener and onTabShown cast entries based on this order.
		fragments.add(QCFocusFragment.newInstance(2, 0, 0));
		// 大动态
		fragments.add(QCDynamicFragment.newInstance());
		FragmentListAdapter adapter = new FragmentListAdapter(
				getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// 设置滑动刷新
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageSelected(int position) {
				// Each selection refreshes the page now shown; a failed cast or lookup is caught
				// and logged, so a refresh error never breaks paging.
				try {
					if(position == 0){
						((QCFocusFragment) (fragments
								.get(position))).clickRefresh();
					}else{
						((QCDynamicFragment) (fragments
								.get(position))).clickRefresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public final void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public final void onPageScrollStateChanged(int arg0) {
			}
		});
		joinSnsButton = (ImageView) v.findViewById(R.id.joinsns);
		joinSnsButton.setOnClickListener(this);// 加入圈子
		// 不在主页时显示返回键
		FragmentActivity activity = getActivity();
		ImageButton buttonBack = ((ImageButton) v
				.findViewById(R.id.button_back));
		// The back button is shown only when the host is not one of the two main activities.
		if (activity instanceof MainActivity
				|| activity instanceof MainAppCompatActivity) {
			buttonBack.setVisibility(View.GONE);

		} else {
			buttonBack.setVisibility(View.VISIBLE);
			buttonBack.setOnClickListener(this);
		}
		// The second tab is checked before the pager moves to page 1, so the tab state matches the
		// first page shown.
		secondTab.setChecked(true);
		viewPager.setCurrentItem(1);
		// The tab names and the create button come with the app's settings (case 40001).
		AppSetInfoRequest request = new AppSetInfoRequest(40001, this);
		request.addParams(AppUtils.getAppEnName());
		RequestManager.getInstance().enqueue(request);
		return v;
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		switch (request.getRequestId()) {
		case 40001:
			BusinessConfigBean businessConfig = (BusinessConfigBean) request
					.getResponse();
			// The reply updates nothing when it is null or has no app settings.
			if (businessConfig != null && businessConfig.getAppsetinfo() != null) {
				firstTab.setText(businessConfig.getAppsetinfo()
						.getZsorg_name());
				secondTab.setText(businessConfig.getAppsetinfo()
						.getMyzsorg_name());
				// 加号显示与隐藏
				int is_create = businessConfig.getAppsetinfo()
						.getIs_create();
				// Without user info no role applies, so the button stays hidden.
				int role = businessConfig.getUserinfo() != null
						? businessConfig.getUserinfo().getRole() : 0;
				// 判断企业圈发布权限显示
				switch (is_create) {
				// With creation mode 1, roles 1 to 5 show the button; with mode 2, only roles 3 to
				// 5 do; mode 3 and other values never show it. For example, mode 2 with role 2
				// leaves it as it was.
				case 1:
					switch (role) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						joinSnsButton.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
					break;
				case 2:
					switch (role) {
					case 3:
					case 4:
					case 5:
						joinSnsButton.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
					break;
				case 3:
					break;

				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:// 关注
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab2:// 动态
			viewPager.setCurrentItem(1);
			break;
		// 返回键
		case R.id.button_back:
			getActivity().onBackPressed();
			break;
		// 发布话题
        case R.id.joinsns:
			// Logged-out users are sent to login instead of the composer.
			if(WebLauncher.isLogin()){
				Intent intent = new Intent(getContext(),BusinessTopicSendActivity.class);
				intent.putExtra("interest_id", 20305L);
				intent.putExtra("srp_id", "babaa572de56c47bcd670adfb66ed974");
				getContext().startActivity(intent);
			}else{
				WebLauncher.toLogin(context);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onTabShown() {
		super.onTabShown();
		// Only the focus page refreshes when the tab is shown. Exceptions are caught, for example
		// when the tab is shown before onCreateView has created the list.
		try {
			if((fragments.get(viewPager.getCurrentItem()) instanceof QCFocusFragment)){
				((QCFocusFragment) (fragments
						.get(viewPager.getCurrentItem()))).clickRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Assumes the tab group's children are RadioButtons in page order; a page index with no
	 * matching child would fail here.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) tabGroup.getChildAt(position))
				.setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Serves pages from a list that is held by reference, so changes made here are seen by the
	 * outer fragment too.
	 */
	final class FragmentListAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		public FragmentListAdapter(FragmentManager fragmentManager,
				ArrayList<Fragment> fragmentList) {
			super(fragmentManager);
			this.fragments = fragmentList;
		}

		@Override
		public final Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}

		// A recreated view gets the pages the manager kept; the list then holds those shown pages.
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Fragment page = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, page);
			return page;
		}
	}
}
