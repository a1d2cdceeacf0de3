package com.veldania.priritor.activeshow.module;

import com.veldania.priritor.DontObfuscateInterface;
import com.veldania.priritor.module.listmodule.BaseInvoke;

import java.util.List;

/** The user's circles and the recommended ones, each with what a tap on it opens. */
public class MyCircleListBean implements DontObfuscateInterface {

    /**
     * The user's own circles. There are no setters, so this is null until a response fills it.
     */
    private List<RecommendInterestListBean> myInterestList;
    /**
     * The recommended circles; null in the same way when the response has none.
     */
    private List<RecommendInterestListBean> recommendInterestList;

    public List<RecommendInterestListBean> getMyInterestList() {
        return myInterestList;
    }

    public List<RecommendInterestListBean> getRecommendInterestList() {
        return recommendInterestList;
    }

    /** One circle; its fields share their names with BaseInvoke's, which is filled from them. */
    public static class RecommendInterestListBean implements DontObfuscateInterface {
        private long interestId;
        private String interestName;
        private String iconUrl;
        private String srpId;
        private String keyword;
        private String md5;
        /**
         * Read together with invoke to decide what a tap on the circle opens.
         */
        private int invokeType;
        private BaseInvoke invoke;
        /** Whether the circle's sub-list is shown (it starts folded). */
        public boolean isShowSub;

        public long getInterestId() {
            return interestId;
        }

        public String getInterestName() {
            return interestName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getSrpId() {
            return srpId;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getInvokeType() {
            return invokeType;
        }

        public BaseInvoke getInvoke() {
            return invoke;
        }

        /**
         * This is the only setter in the class, so the invoke target can be attached after the
         * bean is built.
         */
        public void setInvoke(BaseInvoke invoke) {
            this.invoke = invoke;
        }
    }
}
