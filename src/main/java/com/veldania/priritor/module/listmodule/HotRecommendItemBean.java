/*
 * Receives a community tab's recommendation reply through Gson. recommendList maps a JSON array of
 * objects whose keys match RecommendListBean's field names, and the nested beans have getters
 * only, so their values come solely from deserialization.
 */
package com.veldania.priritor.module.listmodule;

import java.util.List;

/** The recommended communities of a community tab. */
public class HotRecommendItemBean {

    /**
     * Null, not an empty list, when the reply has no recommendList key.
     */
    private List<RecommendListBean> recommendList;

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    /** One recommended community. */
    public static class RecommendListBean {
        private String title;
        private String image;
        private String desc;
        private String srpId;
        private String keyword;
        private String url;
        /**
         * 0 when the key is absent.
         */
        private int invokeType;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getSrpId() {
            return srpId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getUrl() {
            return url;
        }

        public int getInvokeType() {
            return invokeType;
        }
    }
}
