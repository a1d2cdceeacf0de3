/*
 * Holds the signed-in user's ids, names, images, token and profile fields. Most reads use
 * field-style accessors such as userId() and token(). Writes use the name_$eq form for userType
 * and image, and a plain setter for bigImage. The object implements Serializable.
 */
package com.veldania.priritor.module;

import java.io.Serializable;

/** The signed-in user, as the backend returns it and UserManager keeps it. */
public class User implements Serializable {

    /**
     * A long that stays 0 when absent.
     */
    private long userId;
    private String userName;
    private String name;
    private String image;
    private String token;
    private String userType;

    public long userId() {
        return userId;
    }

    public String userName() {
        return userName;
    }

    public String name() {
        return name;
    }

    public String image() {
        return image;
    }

    public String token() {
        return token;
    }

    public String userType() {
        return userType;
    }

    public void userType_$eq(String userType) {
        this.userType = userType;
    }

    private String email;
    /**
     * An int that stays 0 when absent; this class gives its values no meaning.
     */
    private int sex;
    private String bigImage;
    private String openid;
    private String refreshToken;
    private String inviterType;
    private String centerUserId;
    /**
     * ActivityDrink and Promotions both implement Serializable, so this nested field does not stop
     * a User from being serialized.
     */
    private ActivityDrink activityDrink;

    public String email() {
        return email;
    }

    public int getSex() {
        return sex;
    }

    public void image_$eq(String image) {
        this.image = image;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getInviterType() {
        return inviterType;
    }

    public String getCenterUserId() {
        return centerUserId;
    }

    public ActivityDrink getActivityDrink() {
        return activityDrink;
    }
}
