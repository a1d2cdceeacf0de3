/*
 * One page of the community guide, showing its communities in a three-column grid. The guide
 * passes the same alias list to every page, so a pick made on any page is visible to all of them,
 * and the guide reads the final picks from that list. A tap removes the community's alias if it is
 * present and adds it if not, and shows or hides the check mark to match.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priritor.special.models.entity.CloudChainGuideData;
import com.priritor.special.views.adapter.CloudChainGuideAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the community guide: a grid of communities; a tap picks or unpicks one, kept in the
 * alias list that all pages of the guide share.
 */
public class CCCommunityGuideItemFragment extends BaseFragment implements CloudChainGuideAdapter.OnGuideItemClickListener {

    /**
     * Starts empty, so a null list from newInstance still gives an empty grid.
     */
    private List<CloudChainGuideData.OrgDetailBean> orgs = new ArrayList<CloudChainGuideData.OrgDetailBean>();
    private List<String> pickedAliases = new ArrayList<String>();

    /** pickedAliases is shared with the guide, which joins the communities in it. */
    public static CCCommunityGuideItemFragment newInstance(List<CloudChainGuideData.OrgDetailBean> orgs,
                                                           List<String> pickedAliases) {
        CCCommunityGuideItemFragment fragment = new CCCommunityGuideItemFragment();
        // A null orgs keeps the default empty list.
        if (orgs != null) {
            fragment.orgs = orgs;
        }
        // Stored by reference, not copied, so the picks land in the guide's list. It must not be
        // null, because onGuideItemClick calls remove and add on it.
        fragment.pickedAliases = pickedAliases;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_cc_community_guide_item, container, false);
        // Three communities per row.
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        CloudChainGuideAdapter adapter = new CloudChainGuideAdapter(orgs);
        adapter.setOnGuideItemClickListener(this);
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onGuideItemClick(ImageView checkView, int position, CloudChainGuideData.OrgDetailBean org) {
        String alias = org.getOrg_alias();
        // remove returns true only when the alias was present. For example, a first tap on alias
        // "a" adds it and shows the check, and a second tap removes it and hides the check. An
        // alias is only added when absent, so taps never store it twice.
        if (pickedAliases.remove(alias)) {
            checkView.setVisibility(View.INVISIBLE);
        } else {
            pickedAliases.add(alias);
            checkView.setVisibility(View.VISIBLE);
        }
    }
}
