/*
 * Holds one community tab response as plain fields with getters and setters, plus three nested tag
 * types. CommunityNewTabFragment uses it in three ways. It reads index_type to choose a child
 * fragment, and passes the whole object through a Bundle with putSerializable. It also turns the
 * object into JSON with Gson for the cache.
 */
package com.veldania.priritor.activeshow.module;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Gson writes these field names as the JSON keys of the cached copy by default. Renaming a field
 * therefore changes that stored text.
 */
public class CommunityTabInfo implements DontObfuscateInterface, Serializable {

    private String kid;
    private int interest_id;
    private String bind_keyword;
    private int typeid;
    private int source;
    private String description;
    /**
     * CommunityNewTabFragment reads 1 and 2 as its two layouts and treats any other value,
     * including the default 0, as no data.
     */
    private int index_type;
    private int is_subscription;
    private int is_posted;
    private int is_more;
    private int is_title;
    private int list_type;
    /**
     * Null versus non-null decides whether CommunityNewTabFragment writes or removes its cached
     * copy. An empty list counts as non-null.
     */
    private List<TagAllBean> tag_all;
    private List<TagShowBean> tag_show;
    private List<TagHideBean> tag_hide;
    /**
     * Passed as "srp_id" when index_type is 1, alongside bind_keyword as "keyword".
     */
    private String srpId;

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public int getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(int interest_id) {
        this.interest_id = interest_id;
    }

    public String getBind_keyword() {
        return bind_keyword;
    }

    public void setBind_keyword(String bind_keyword) {
        this.bind_keyword = bind_keyword;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIndex_type() {
        return index_type;
    }

    public void setIndex_type(int index_type) {
        this.index_type = index_type;
    }

    public int getIs_subscription() {
        return is_subscription;
    }

    public void setIs_subscription(int is_subscription) {
        this.is_subscription = is_subscription;
    }

    public int getIs_posted() {
        return is_posted;
    }

    public void setIs_posted(int is_posted) {
        this.is_posted = is_posted;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }

    public int getIs_title() {
        return is_title;
    }

    public void setIs_title(int is_title) {
        this.is_title = is_title;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public List<TagAllBean> getTag_all() {
        return tag_all;
    }

    public void setTag_all(List<TagAllBean> tag_all) {
        this.tag_all = tag_all;
    }

    public List<TagShowBean> getTag_show() {
        return tag_show;
    }

    public void setTag_show(List<TagShowBean> tag_show) {
        this.tag_show = tag_show;
    }

    public List<TagHideBean> getTag_hide() {
        return tag_hide;
    }

    public void setTag_hide(List<TagHideBean> tag_hide) {
        this.tag_hide = tag_hide;
    }

    /**
     * The nested types must stay Serializable. The whole object, with its lists, goes into a
     * Bundle, and a non-serializable element would make that serialization fail.
     */
    public static class TagAllBean implements DontObfuscateInterface, Serializable {

        /**
         * A primitive boolean, so it reads false unless it is set.
         */
        private boolean select;
        private String tag_id;
        private String tag_name;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    /**
     * Has the same shape as TagHideBean but is a separate type, so the show and hide lists cannot
     * be mixed.
     */
    public static class TagShowBean implements DontObfuscateInterface, Serializable {

        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    public static class TagHideBean implements DontObfuscateInterface, Serializable {

        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
