package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.BaseResponse;

import java.util.List;

/** One page of a category's live list, and the live categories. */
public class LiveValueBean extends BaseResponse {
    /**
     * HttpResponse.GSON's adapter makes each element its concrete BaseDelegatedMod kind. The list
     * is null when the reply has no liveList.
     */
    private List<BaseDelegatedMod> liveList;
    private boolean hasMore;

    public List<BaseDelegatedMod> getLiveList() {
        return liveList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** A live category (a tab of the live lists). */
    public static class LiveCategroyListBean implements com.veldania.priritor.live.net.IDontObfuscate {
        /**
         * Only cateId has a getter; cateName is filled from JSON.
         */
        private int cateId;
        private String cateName;

        public int getCateId() {
            return cateId;
        }
    }
}
