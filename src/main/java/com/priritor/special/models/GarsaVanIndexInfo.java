package com.priritor.special.models;

import app.garsavan.items.TypeResolver;
import app.garsavan.items.TypedItem;

import java.util.List;

/** The robot-mall home (ToYunyue.php?act=1): search hint, banner ads, channels, picture cubes and goods. */
public class GarsaVanIndexInfo {

    /**
     * The search box hint.
     */
    private String search;
    /**
     * Lists absent from the reply stay null; check before iterating.
     */
    private List<AdsBean> ads;
    private List<NavsBean> navs;
    private List<MofangBean> mofang;
    private List<GoodsBean> goods;

    public String getSearch() {
        return search;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<NavsBean> getNavs() {
        return navs;
    }

    public List<MofangBean> getMofang() {
        return mofang;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /** A banner picture and the page it opens. */
    public static class AdsBean {
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }

    /** A channel; is_zhibo 1 opens the live list, else its url. */
    public static class NavsBean {
        private String navname;
        private String icon;
        private String url;
        /**
         * 1 opens the live list, any other value opens url.
         */
        private int is_zhibo;

        public String getNavname() {
            // Never null, so it can go straight into a TextView; the other getters may return
            // null.
            return navname == null ? "" : navname;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_zhibo() {
            return is_zhibo;
        }
    }

    /** A row of one to four pictures ("magic cube"); its row type follows the picture count. */
    public static class MofangBean implements TypedItem {
        /**
         * One to four pictures; the count decides the row type.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public int type(TypeResolver resolver) {
            // Hands this bean back to the resolver, which picks the row type from it.
            return resolver.resolveType(this);
        }

        public static class ListBean {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /** A goods tile of the two-column grid. */
    public static class GoodsBean {
        private String title;
        /**
         * Shown as the text received.
         */
        private String price;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
