/*
 * Carries one post or comment draft as plain fields and is Serializable, so the whole object,
 * member list included, can be put in an Intent. Most fields have both accessors, but goodsInfo
 * and selMembers can only be set, so nothing in this class hands them back.
 */
package com.veldania.priritor.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A post or comment being written or edited, handed between the post list and the editor in an Intent. */
public class Posts implements Serializable {

    private long blog_id;
    /**
     * A second id beside blog_id; is_mblog is a raw int, and no check here ties the two together.
     */
    private long mblog_id;
    private long user_id;
    private int is_mblog;
    /**
     * Like the other ints, this defaults to 0 when never set.
     */
    private int floor_num;
    private String title;
    private String content;
    /**
     * Stores the list it is given, not a copy, and the getter returns that same list.
     */
    private List<String> images;
    private String nickname;
    private String image_url;
    private String create_time;
    /**
     * The like count is kept as text, so a caller that changes it must parse it first.
     */
    private String good_num;
    private boolean has_praised;
    private String goodsInfo;
    /**
     * An ArrayList of Serializable CircleMemberItem, so the chosen members serialize with the
     * post. CircleDialogs.toSelectMembers hands a list of this type to the member picker under the
     * extra "selMembers".
     */
    private ArrayList<CircleMemberItem> selMembers;

    public long getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(long blog_id) {
        this.blog_id = blog_id;
    }

    public long getMblog_id() {
        return mblog_id;
    }

    public void setMblog_id(long mblog_id) {
        this.mblog_id = mblog_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getIs_mblog() {
        return is_mblog;
    }

    public void setIs_mblog(int is_mblog) {
        this.is_mblog = is_mblog;
    }

    public int getFloor_num() {
        return floor_num;
    }

    public void setFloor_num(int floor_num) {
        this.floor_num = floor_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public boolean isHas_praised() {
        return has_praised;
    }

    public void setHas_praised(boolean has_praised) {
        this.has_praised = has_praised;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setSelMembers(ArrayList<CircleMemberItem> selMembers) {
        this.selMembers = selMembers;
    }
}
