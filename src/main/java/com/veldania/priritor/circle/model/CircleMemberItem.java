package com.veldania.priritor.circle.model;

import java.io.Serializable;

/** One member of a circle, as the member picker lists it; handed back in an Intent. */
public class CircleMemberItem implements Serializable {

    /**
     * Serializable, so members can travel as Intent extras. member_id has no setter; the other
     * fields can be set.
     */
    private long member_id;
    private long user_id;
    private String nickname;
    private String image;

    public long getMember_id() {
        return member_id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
