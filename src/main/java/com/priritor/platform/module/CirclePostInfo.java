package com.priritor.platform.module;

import com.priritor.business.models.BusinessDynamicCommunityItemData;

import java.util.ArrayList;
import java.util.List;

/** A page of a tag's posts (ZsorgCli/getbloglist); blogtime is the cursor of the next page. */
public class CirclePostInfo {

    private List<BusinessDynamicCommunityItemData> blogList;
    /**
     * An int, so a missing cursor reads as 0.
     */
    private int blogtime;

    public List<BusinessDynamicCommunityItemData> getBlogList() {
        // A missing list gives a new empty list on each call.
        return blogList == null ? new ArrayList<BusinessDynamicCommunityItemData>() : blogList;
    }

    public int getBlogtime() {
        return blogtime;
    }
}
