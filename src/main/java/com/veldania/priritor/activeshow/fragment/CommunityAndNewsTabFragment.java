/*
 * Puts two pages under a tab strip that stretches its tabs across the width. Page 0 is a new
 * CommunityTabFragment. Page 1 is a news list for the community named by the srp_id and keyword
 * arguments. With no arguments both values are null, and CommunityFragment then falls back to
 * empty strings.
 */
package com.veldania.priritor.activeshow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.fragment.BaseFragment;

/**
 * A module's community tab in its first form: two pages under a tab strip, the community tab
 * ("社区") and the module's news ("资讯", the news of community srp_id under keyword).
 */
public class CommunityAndNewsTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_pager_fragment, container, false);
        // A fragment created without arguments gets an empty bundle, so both values read as null
        // instead of the read failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String srpId = args.getString("srp_id");
        final String keyword = args.getString("keyword");
        ViewPager pager = (ViewPager) view.findViewById(R.id.community_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter keeps the pages it has already made in the child fragment
                // manager, so getItem runs only the first time a position is needed.
                return position == 0 ? new CommunityTabFragment()
                        : CommunityFragment.newInstance(srpId, keyword, CommunityFragment.TYPE_NEWS);
            }

            @Override
            public int getCount() {
                // This fixed count must match the two positions that getItem and getPageTitle
                // handle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "社区" : "资讯";
            }
        });
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.community_pager_tabs);
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
        return view;
    }
}
