package com.veldania.priritor.live.bean;

import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.module.listmodule.BaseListData;

/** A live in a user's list of lives; its sort info asks for the next page. */
public class LiveItemBean extends BaseListData {
    /**
     * Null until filled; the next-page request depends on it.
     */
    private LiveSortInfo sortInfo;

    public LiveSortInfo getSortInfo() {
        return sortInfo;
    }
}
