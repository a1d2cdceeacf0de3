/*
 * Results container holding one or two result pages in a ViewPager. Page type 1 gives only the
 * in-app page, 2 only the internet page, and 3 both, with a tab strip. Each call to setPageType
 * appends pages to the shared list that the adapter serves, so it is called once.
 * SearchAllFragment calls it right after constructing this fragment, and onStart falls back to
 * type 1 if it never ran. The owner then forwards the channel list, sort type, refresh and search
 * calls, and each one fans out to every page. After a search only the page currently selected is
 * resumed, and selecting another page resumes that one.
 */
package com.veldania.priritor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SearchDataFragment extends BaseFragment {
    /**
     * Arguments for SearchDataPageFragment.newInstance: index 0 builds the in-app page and index 1
     * the internet page.
     */
    public static final int[] pageTypes = new int[] { 1, 2 };

    /**
     * 0 means not set yet; onStart then picks type 1.
     */
    private int pageType = 0;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private ArrayList<SearchDataPageFragment> pages;

    public final void setPageType(int type) {
        pageType = type;
        // The list may be created here or in onCreateView, whichever runs first; both keep an
        // existing list.
        if (pages == null) {
            pages = new ArrayList<>();
        }
        // Values other than 1, 2 and 3 add no pages.
        switch (pageType) {
        // 单页应用内
        case 1:
            SearchDataPageFragment onSiteFragment = SearchDataPageFragment.newInstance(pageTypes[0]);
            pages.add(onSiteFragment);
            break;
        // 单页全网
        case 2:
            SearchDataPageFragment internetFragment = SearchDataPageFragment
                    .newInstance(pageTypes[1]);
            pages.add(internetFragment);
            break;
        // 多页，全网和应用内
        case 3:
            SearchDataPageFragment onSiteFragment2 = SearchDataPageFragment.newInstance(pageTypes[0]);
            SearchDataPageFragment internetFragment2 = SearchDataPageFragment
                    .newInstance(pageTypes[1]);
            pages.add(onSiteFragment2);
            pages.add(internetFragment2);
            break;
        }
        // The adapter exists only after onCreateView; the notify lets the ViewPager see the new
        // page count.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    private TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_data, container,
                false);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.search_index_indicator);

        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setTextColor(getResources()
                .getColor(R.color.pstrip_text__normal_color));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(
                R.dimen.space_15));
        tabStrip.setUnderlineHeight(getResources().getDimensionPixelOffset(
                R.dimen.space_1));
        // The horizontal padding is three times the 15dp spacing dimension.
        tabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(
                R.dimen.space_15) * 3);
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(
                R.dimen.space_2));
        tabStrip.setDividerColorResource(R.color.bar_line_color);

        if (pages == null) {
            pages = new ArrayList<>();
        }
        // 初始化ViewPager
        viewPager = (ViewPager) view.findViewById(R.id.search_index_viewpager);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running after onCreateView means the adapter exists, so the added page reaches the
        // pager.
        if (pageType == 0) {
            setPageType(1);
        }
        // The tab strip is shown only when there are two pages.
        if (pageType != 3) {
            tabStrip.setVisibility(View.GONE);
        }
        if (pageType != 3) {
            // With one page the listener is added to the pager directly; with two it is set as the
            // strip's delegatePageListener instead.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(
                        int position,
                        float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
				public void onPageSelected(int position) {
					// Resumes the list of the page that was just selected.
					pages.get(position).resumeList();
				}

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            tabStrip.delegatePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(
                        int position,
                        float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
				public void onPageSelected(int position) {
					pages.get(position).resumeList();
				}

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
    }

    public final void search(String key) {
		// Every page is paused first, each then receives the keyword and starts searching, and
		// only the current one is resumed. For type 3 with the internet tab selected, both pages
		// search but only pages.get(1) resumes. viewPager must already exist.
		for (SearchDataPageFragment page : pages) {
			page.pauseList();
		}
		for (SearchDataPageFragment page : pages) {
			page.setKeyword(key);
			page.startSearch();
		}
		pages.get(viewPager.getCurrentItem()).resumeList();
    }

	public final void setChannelList(String channelList) {
		for (SearchDataPageFragment page : pages) {
			page.setChannelList(channelList);
		}
	}

	public final void setSortType(String sortType) {
		for (SearchDataPageFragment page : pages) {
			page.setSortType(sortType);
		}
	}

	public final void refreshPages() {
		// Null check because SearchAllFragment calls this on every setChannelList, possibly before
		// any pages exist.
		if (pages != null) {
			for (SearchDataPageFragment page : pages) {
				page.refreshList();
			}
		}
	}

	public final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Position 0 gets the in-app title and any other position the internet title; a single
            // type-2 page sits at position 0, but its strip is hidden.
            return position == 0 ? "应用内" : "全网";
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the instances held in pages, so the adapter and the fan-out methods above
            // act on the same fragments.
            return pages.get(position);
        }

        @Override
        public final int getCount() {
            return pages.size();
        }
    }
}
