/*
 * Holds one community-tab page as the backend sends it, with nested types for banner images, hot
 * blogs, the banner ad and the user's communities. It has getters and no setters, and it makes no
 * checks. Any list or the ad that was not filled stays null, and hasMore stays false.
 */
package com.veldania.priritor.activeshow.module;

import com.veldania.priritor.DontObfuscateInterface;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean;

import java.util.List;

/**
 * One page of a community tab as the backend sends it: banner images, hot blogs, the "guess"
 * banner ad, recommended and own communities, and the content rows.
 */
public class CommunityBean implements DontObfuscateInterface {

    /**
     * Whether another page follows; it is false when unset.
     */
    private boolean hasMore;
    private List<CarouselImageListBean> carouselImageList;
    private List<HotBlogListBean> hotBlogList;
    /**
     * The banner ad is stored under the name guess. A null ad, once passed to
     * CommunityTabFragment.setHeaderData, hides that fragment's ad view.
     */
    private BannerAdBean guess;
    private List<HotRecommendItemBean.RecommendListBean> recommendList;
    private List<MyCommunityListBean> myCommunityList;
    /**
     * The rows of the list below the header, as opposed to the header data above.
     */
    private List<BaseListData> contentList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<CarouselImageListBean> getCarouselImageList() {
        return carouselImageList;
    }

    public List<HotBlogListBean> getHotBlogList() {
        return hotBlogList;
    }

    public BannerAdBean getGuess() {
        return guess;
    }

    public List<HotRecommendItemBean.RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public List<MyCommunityListBean> getMyCommunityList() {
        return myCommunityList;
    }

    public List<BaseListData> getContentList() {
        return contentList;
    }

    /** One banner image and the page it opens. */
    public static class CarouselImageListBean implements DontObfuscateInterface {
        /**
         * One banner image: its title, its picture, and the url of the page it opens.
         */
        private String title;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /** One hot blog of the tab's header. */
    public static class HotBlogListBean implements DontObfuscateInterface {
        /**
         * The id is a long and reads 0 when unset. CommunityTabFragment builds its rows from title
         * and url only.
         */
        private long blogId;
        private String title;
        private String url;

        public long getBlogId() {
            return blogId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The banner ad ("guess") of the tab's header. */
    public static class BannerAdBean implements DontObfuscateInterface {
        private String title;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /** One community the user belongs to. */
    public static class MyCommunityListBean implements DontObfuscateInterface {
        /**
         * CommunityTabFragment shows name as the row's text and passes srpId and keyword to
         * InCommunityActivity.invoke. An empty or null srpId makes a tap on the row do nothing,
         * since these rows carry no url.
         */
        private String srpId;
        private String keyword;
        private String name;
        private String logo;

        public String getSrpId() {
            return srpId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
