package com.priritor.business.models;

import com.veldania.priritor.module.listmodule.BaseListData;

/** A row of a community's dynamic feed (its title is BaseListData's): dytype 1 activity (web), 3 topic, any other a live. */
public class BusinessDynamicBaseBean extends BaseListData {

    /**
     * An int, so a missing dytype reads as 0, which counts as a live.
     */
    private int dytype;

    public int getDytype() {
        return dytype;
    }
}
