/*
 * Carries one comment as plain fields and is Serializable so it can be passed in an Intent.
 * CommentInputDialog builds one from the trimmed text, the current time and a copy of the picked
 * pictures when it sends.
 */
package com.veldania.priritor.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One comment on a post or video: author, text, images, likes, and the replies under it. */
public class CommentsForCircleAndNews implements Serializable {

    private long comment_id;
    private long user_id;
    private String nickname;
    private String image_url;
    private String content;
    /**
     * In comments built by CommentInputDialog this holds milliseconds since the epoch as a decimal
     * string.
     */
    private String create_time;
    private List<String> images;
    /**
     * is_anonymity, type and role are raw ints with no range checks here.
     */
    private int is_anonymity;
    /**
     * The like count is text, not a number.
     */
    private String good_num;
    private String srp_id;
    private int type;
    private int role;
    /**
     * is_current_comment and replyList have setters only; nothing in this class reads them back.
     */
    private int is_current_comment;
    /**
     * Declared as ArrayList, a concrete serializable type, so the Serializable Reply items in it
     * serialize with the comment. It stays null until set.
     */
    private ArrayList<Reply> replyList;

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getIs_anonymity() {
        return is_anonymity;
    }

    public void setIs_anonymity(int is_anonymity) {
        this.is_anonymity = is_anonymity;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getSrp_id() {
        return srp_id;
    }

    public void setSrp_id(String srp_id) {
        this.srp_id = srp_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setIs_current_comment(int is_current_comment) {
        this.is_current_comment = is_current_comment;
    }

    public void setReplyList(ArrayList<Reply> replyList) {
        this.replyList = replyList;
    }
}
