/*
 * Builds one guide fragment per inner list up front and pages through them with a
 * FragmentStatePagerAdapter, taking tab titles from a separate list. The whole org_alias list is
 * passed to every fragment.
 */
package com.priritor.special.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priritor.special.fragment.CCCommunityGuideItemFragment;
import com.priritor.special.models.entity.CloudChainGuideData;
import com.veldania.priritor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPagerAdapter
 *
 */
public final class CloudChainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<BaseFragment> fragments;

    public CloudChainFragmentPagerAdapter(FragmentManager fm, List<String> title, List<List<CloudChainGuideData.OrgDetailBean>> lists, List<String> org_alias) {

        super(fm);
        this.titles = title;
        fragments = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            List<CloudChainGuideData.OrgDetailBean> currentList = lists.get(i);
            fragments.add(CCCommunityGuideItemFragment.newInstance(currentList, org_alias));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, not fragments. titles must therefore have no more
        // entries than lists, or getItem is asked for an index the fragment list lacks.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
