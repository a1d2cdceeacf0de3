package com.veldania.priritor.module.listmodule;

import java.util.List;

/** A carousel row of a feed: the focus items it turns through. */
public class CrouselItemBean extends BaseListData {

    /**
     * BaseListDataAdapter fills this with rows read through the adapter; there is no getter here.
     */
    private List<BaseListData> focus;

    public void setFocus(List<BaseListData> focus) {
        this.focus = focus;
    }
}
