/*
 * A response carrying a list of category entries, each an id and a display name, read only through
 * getters.
 */
package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.util.ArrayList;
import java.util.List;

/** The categories that a new live can be put in. */
public class LiveCateResp extends BaseResponse {
    private List<LiveCategroyListBean> liveCategroyList;

    public List<LiveCategroyListBean> getLiveCategroyList() {
        // A missing list yields a fresh empty list on each call, so callers can loop without a
        // null check.
        return liveCategroyList != null ? liveCategroyList : new ArrayList<LiveCategroyListBean>();
    }

    public static class LiveCategroyListBean implements IDontObfuscate {
        private int categoryId;
        private String category;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategory() {
            return category;
        }
    }
}
