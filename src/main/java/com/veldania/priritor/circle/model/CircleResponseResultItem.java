/*
 * Holds one post of a circle's post list as plain fields with getters and setters, and is
 * Serializable so a whole item can travel in an Intent or Bundle. Most fields have both accessors,
 * but broadcast_tag_id, broadcast_tag_name and postLayoutType have only getters, so code here
 * cannot change them after the item is filled.
 */
package com.veldania.priritor.circle.model;

import java.io.Serializable;
import java.util.List;

/** One post of a circle's post list: author, text, images, counts and its prime / top marks. */
public class CircleResponseResultItem implements Serializable {

    private long blog_id;
    private long interest_id;
    private long user_id;
    private String nickname;
    private String user_image;
    private String title;
    private String brief;
    private String create_time;
    /**
     * Holds whatever list was set, not a copy, and getImages returns that same list, so edits made
     * through it change this item. It stays null until set, and the list itself must be
     * serializable for the item to serialize.
     */
    private List<String> images;
    /**
     * is_prime, top_status and top_day are raw ints; nothing here turns them into flags or checks
     * their range.
     */
    private int is_prime;
    private int top_status;
    private int top_day;
    /**
     * The counts are kept as text, so a caller that adds to them must parse them first and may
     * meet null or non-numeric values.
     */
    private String good_num;
    private String follow_num;
    private boolean has_praised;
    private String broadcast_tag_id;
    private String broadcast_tag_name;
    /**
     * Has no setter, so it stays 0 unless whatever fills the item writes the field directly.
     */
    private int postLayoutType;

    public long getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(long blog_id) {
        this.blog_id = blog_id;
    }

    public long getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(long interest_id) {
        this.interest_id = interest_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIs_prime() {
        return is_prime;
    }

    public void setIs_prime(int is_prime) {
        this.is_prime = is_prime;
    }

    public int getTop_status() {
        return top_status;
    }

    public void setTop_status(int top_status) {
        this.top_status = top_status;
    }

    public int getTop_day() {
        return top_day;
    }

    public void setTop_day(int top_day) {
        this.top_day = top_day;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    /**
     * The getter uses the is-prefix for a boolean, so as a bean property it reads as has_praised.
     */
    public boolean isHas_praised() {
        return has_praised;
    }

    public void setHas_praised(boolean has_praised) {
        this.has_praised = has_praised;
    }

    public String getBroadcast_tag_id() {
        return broadcast_tag_id;
    }

    public String getBroadcast_tag_name() {
        return broadcast_tag_name;
    }

    public int getPostLayoutType() {
        return postLayoutType;
    }
}
