/*
 * Builds the race-car value page: an auto-scrolling banner with dot indicators above a tab strip
 * and a pager of category pages. onCreateView sends two requests, one for banner images and one
 * for the category list, and onHttpResponse tells them apart by request class. The category pager
 * reuses AFragmentBaseView pages and keeps a map from position to view. refreshFragmentVisibility
 * walks that map to mark one page visible and all others invisible. pendingLoad makes the first
 * page selection after each category load run that pass, and onResume repeats it when the user
 * returns to the fragment.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.RaceCarGuessInfo;
import com.priritor.special.models.RaceCarImgInfo;
import com.priritor.special.views.adapter.AFragmentBaseView;
import com.priritor.special.views.adapter.BannerPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.StringUtils;

import app.logistics.GuessImgsRequest;
import app.logistics.GuessListRequest;

import http.RequestManager;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RaceCarValueListFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, BannerPagerAdapter.OnBannerClickListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	private GuessPagerAdapter pagerAdapter;
	private List<RaceCarGuessInfo.CategorysBean> categories;
	/**
	 * Shared with BannerPagerAdapter. The banner page listener also reads its size to turn pager
	 * positions into dot indices.
	 */
	ArrayList<RaceCarImgInfo> bannerList;
	private AutoScrollViewPager bannerPager;
	private LinearLayout indicatorLayout;
	/**
	 * Holds one dot per banner. Dots are only created when there are two or more banners;
	 * otherwise the array holds only nulls.
	 */
	private ImageView[] indicators;
	private BannerPagerAdapter bannerAdapter;
	private int currentPosition;
	/**
	 * The page last marked visible by refreshFragmentVisibility; -1 until the first pass runs.
	 */
	private int currentIndex = -1;
	/**
	 * When true, the next onPageSelected call runs a visibility pass. It starts true and is set
	 * again by each category response.
	 */
	private boolean pendingLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_race_car_value_list, container, false);
		bannerList = new ArrayList<>();
		categories = new ArrayList<>();
		bannerAdapter = new BannerPagerAdapter(getContext(), bannerList);
		bannerAdapter.disableCornerRadius(0);
		bannerAdapter.setAspectRatio(3.0);
		tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.pageCircleIndicator);
		tabStrip.setTextColorResource(R.color.gray_62);
		tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
		tabStrip.setUnderlineColor(0);
		tabStrip.setIndicatorColorResource(R.color.black_1b);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(com.tuita.sdk.R.dimen.space_15));
		tabStrip.setDividerColorResource(com.tuita.sdk.R.color.transparent);
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_1));
		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorWidth(15);
		tabStrip.setTabMinWidth(40);
		tabStrip.setTabHeight(50);

		bannerPager = (AutoScrollViewPager) v.findViewById(R.id.value_scroll_viewpager);
		indicatorLayout = (LinearLayout) v.findViewById(R.id.value_banner_ll_indicator);
		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The modulo turns the pager position into a dot index. For example, position 7
				// with 3 banners lights dot 1.
				updateIndicators(position % bannerList.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		if (bannerAdapter != null) {
			bannerAdapter.setOnBannerClickListener(this);
		}

		viewPager = (ViewPager) v.findViewById(R.id.pager);
		viewPager.addOnPageChangeListener(this);
		// The adapter is only built while still null, so the same instance survives when the view
		// is recreated.
		if (pagerAdapter == null) {
			pagerAdapter = new GuessPagerAdapter(getActivity());
		}
		viewPager.setAdapter(pagerAdapter);


		// Both requests report to this fragment, and onHttpResponse tells them apart by their
		// class.
		GuessImgsRequest request = new GuessImgsRequest(36004, this);
		RequestManager.getInstance().addRequest(request);


		GuessListRequest.sendGuessList(this,1001,1,"0");


		return v;
	}

	/**
	 * Separates the first onResume, where the category response triggers the visibility pass, from
	 * later returns.
	 */
	private boolean resumed = false;

	@Override
	public void onResume() {
		super.onResume();
		if (resumed) {//不是第一次进入时，重新刷新分页的可见状态
			refreshFragmentVisibility();
		} else {
			resumed = true;//第一次进入，要把标志设为true
		}
	}


	@Override
	public void onHttpResponse(HttpRequest httpReq) {
		HttpResponse resp = (HttpResponse) httpReq.getResponse();
		if (httpReq instanceof GuessImgsRequest) {
			if (resp.isSuccess()) {
				Gson gson = new Gson();
				// The body is read as a JSON array of banner entries.
				List<RaceCarImgInfo> list = gson.fromJson(resp.getBodyArray(), new TypeToken<List<RaceCarImgInfo>>() {
				}.getType());

				bannerList.clear();
				bannerList.addAll(list);
				bannerAdapter.setBanners(list);
				// Setting the adapter again rebuilds the banner pages from the new list.
				bannerPager.setAdapter(bannerAdapter);
				if (list != null && list.size() > 0) {
					// Auto-scroll starts only when at least one banner exists, and it advances
					// every 4000 ms in a cycle.
					bannerPager.startAutoScroll(4 * 1000);
					bannerPager.setInterval(4 * 1000L);
					bannerPager.setCycle(true);

					if (bannerList != null && bannerList.size() > 0) {
						indicators = new ImageView[bannerList.size()];
						indicatorLayout.removeAllViews();
						// A single banner gets no dots; its null array slot is skipped by
						// updateIndicators.
						if (indicators.length > 1) {
							for (int i = 0; i < indicators.length; i++) {
								ImageView dot = new ImageView(getActivity());
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 8.0F), DensityUtils.dip2px(getActivity(), 8.0F));
								// This margin is in raw pixels, while the dot size is converted
								// from 8 dp.
								params.leftMargin = 10;
								indicators[i] = dot;
								dot.setLayoutParams(params);
								indicatorLayout.addView(dot);
							}
						}
					}
					// Highlights the first dot after the banner set has been rebuilt.
					updateIndicators(0);
				}
			}
		} else if (httpReq instanceof GuessListRequest) {
			// Set before parsing so that the onPageSelected(0) call below runs a visibility pass.
			pendingLoad = true;
			Gson gson = new Gson();
			RaceCarGuessInfo categoryInfo = gson.fromJson(resp.getBody(), new TypeToken<RaceCarGuessInfo>() {
			}.getType());

			List<RaceCarGuessInfo.CategorysBean> list = categoryInfo == null ? null : categoryInfo.getCategorys();
			// A body with no category list leaves the current categories in place. pendingLoad
			// stays true, so the next page selection still runs a pass.
			if (list == null) {
				return;
			}
			categories.clear();
			categories.addAll(list);
			// The strip reads its titles from categories, so the list must be filled before the
			// strip is attached.
			tabStrip.setViewPager(viewPager);
			if (pagerAdapter != null) {
				pagerAdapter.notifyDataSetChanged();
			}
			// Called directly because the pager may already sit on page 0 and would then report no
			// selection. The call consumes pendingLoad and posts a visibility pass.
			onPageSelected(0);
		}

	}

	@Override
	public void onHttpError(HttpRequest httpReq) {
		super.onHttpError(httpReq);
	}

	final void updateIndicators(final int position) {
		for (int i = 0; indicators.length > 0 && i < indicators.length; ++i) {
			ImageView image = indicators[i];
			// Null slots occur when only one banner exists, because no dots are created in that
			// case.
			if (image == null) {
				continue;
			}

			if (i == position) {
				image.setBackgroundResource(R.drawable.shape_circle_dot);
			} else {
				image.setBackgroundResource(R.drawable.shape_circle_ring);
			}
		}
	}

	/**
	 * 顶部Banner点击事件
	 */
	@Override
	public final void onBannerClick(RaceCarImgInfo data, int position) {
		// Banners without a URL are ignored. The banner description becomes the web page title.
		if (data != null && !StringUtils.isEmpty((Object) data.getUrl())) {
			Intent intent = new Intent(getActivity(), WebSrcViewActivity.class);
			intent.putExtra("source_url", data.getUrl());
			intent.putExtra("no_share", "1");
			intent.putExtra("web_center_title", data.getDescription());
			startActivity(intent);
		}
	}


	class GuessPagerAdapter extends PagerAdapter {
		private Context context;
		private LayoutInflater inflater;
		//pager数量
		private int count = 0;
		//复用View的暂存区
		private HashSet<View> recycledViews = new HashSet<View>();
		/**
		 * Maps each instantiated position to its view, and refreshFragmentVisibility reads it from
		 * outside the adapter. destroyItem does not remove entries; a later instantiateItem
		 * overwrites them.
		 */
		Map<Integer, View> viewsByPosition;
		private AFragmentBaseView currentView;

		public GuessPagerAdapter(Context context) {
			this.context = context;
			viewsByPosition = new HashMap<>();
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence title = categories.get(position).getTitle();
			return title;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			AFragmentBaseView baseView;
			View child = null;
			// The loop empties the whole set, and child ends up as the last view iterated. Only
			// that one view is reused.
			Iterator<View> it = recycledViews.iterator();
			while (it.hasNext()) {
				child = it.next();
				it.remove();
			}

			//没有可用于复用的View了 ，就创建一个新的对象
			if (child == null) {
				baseView = (AFragmentBaseView) inflater.inflate(R.layout.fragment_bingchehui_tab, null);
				baseView.setActivity(getActivity());
				baseView.initView();
			} else {
				baseView = (AFragmentBaseView) child;
			}
			//给分页中的fragment传递参数 分页title
			baseView.setCategory(categories.get(position), RaceCarValueListFragment.this);

			viewsByPosition.put(position, baseView);
			container.addView(baseView);
			return baseView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = viewsByPosition.get(position);
			AFragmentBaseView asv = (AFragmentBaseView) v;
			// Any view other than currentView is reset with recycle(true) and kept for reuse by
			// instantiateItem.
			if (!asv.equals(currentView)) {
				asv.recycle(true);
				recycledViews.add(v);
			}
			container.removeView(v);
		}

		@Override
		public int getCount() {
			count = 0;
			if (categories != null) {
				count = categories.size();
			} else {
				count = 0;
			}
			return count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void notifyDataSetChanged() {
			// Storing the count before notifying makes getItemPosition return POSITION_NONE for
			// that many pages. Each existing page is then destroyed and rebuilt with the new
			// categories.
			count = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			//刷新后前count次返回POSITION_NONE，使页面重新创建
			if (count > 0) {
				// For example, with 4 categories the first four calls return POSITION_NONE, and
				// later calls fall back to the default answer.
				count--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//左右滑动的不做处理
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;

		// Only the first selection after a load triggers the pass; later swipes do not.
		if (pendingLoad) {
			pendingLoad = false;
			refreshFragmentVisibility();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void refreshFragmentVisibility() {
		// Posting defers the pass until the pager has handled its pending work, so viewsByPosition
		// holds the pages it has instantiated.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				int index = viewPager.getCurrentItem();
				// An index past the category count ends the pass without changing any page.
				if (index <= categories.size()) {
					currentIndex = index;
				} else {
					return;
				}
				AFragmentBaseView asv = (AFragmentBaseView) pagerAdapter.viewsByPosition.get(currentIndex);
				//遍历所有分页，除当前显示的以外都变为不可见
				for (Map.Entry<Integer, View> view : pagerAdapter.viewsByPosition.entrySet()) {
					// The Integer key is unboxed and compared with currentIndex by value.
					if (view.getKey() != currentIndex) {
						AFragmentBaseView bView = (AFragmentBaseView) view.getValue();
						bView.onInvisible();
					}
				}
				// The current page is shown last, after all others have been made invisible. If it
				// has no view yet, it is skipped.
				if (null != asv) {
					asv.onVisible(false);
				}
			}
		});
	}
}
