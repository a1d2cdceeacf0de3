/*
 * Shows one community's posts under a tab strip, one page per tag in the CommunityTabInfo
 * argument. Each page is a CommunityFragment of type post, given the community's srpId and the
 * tag's id as its key. When there are no tags, one page titled "全部" with an empty key takes their
 * place. The strip is hidden when there is only one page.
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
import com.veldania.priritor.activeshow.module.CommunityTabInfo;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A module's community tab in its second form: the posts of one community, one page per shown
 * tag (its posts under the tag), or one page of all posts when it shows no tags.
 */
public class InCommunityFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_pager_fragment, container, false);
        // Missing arguments or info give an empty srpId and no tags, so only the fallback page
        // appears.
        CommunityTabInfo info = getArguments() == null ? null
                : (CommunityTabInfo) getArguments().getSerializable("CommunityTabInfo");
        final String srpId = info == null ? "" : info.getSrpId();
        final List<String> titles = new ArrayList<String>();
        final List<String> tagIds = new ArrayList<String>();
        if (info != null && info.getTag_show() != null) {
            for (CommunityTabInfo.TagShowBean tag : info.getTag_show()) {
                titles.add(tag.getTag_name());
                tagIds.add(tag.getTag_id());
            }
        }
        // The fallback keeps the pager from having zero pages; its tag id is "", which becomes
        // that page's key.
        if (titles.isEmpty()) {
            titles.add("全部");
            tagIds.add("");
        }
        ViewPager pager = (ViewPager) view.findViewById(R.id.community_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // titles and tagIds are filled in step, so the same index gives a tag's name and
                // its id. The id goes in newInstance's key slot, where CommunityAndNewsTabFragment
                // passes a keyword.
                return CommunityFragment.newInstance(srpId, tagIds.get(position), CommunityFragment.TYPE_POST);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.community_pager_tabs);
        tabs.setViewPager(pager);
        // The strip stays bound to the pager but is hidden when there is a single page, since one
        // tab has nothing to switch to.
        tabs.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
