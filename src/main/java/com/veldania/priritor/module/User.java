package com.veldania.priritor.module;

import java.io.Serializable;

/** The signed-in user, as the backend returns it and UserManager keeps it. */
public class User implements Serializable {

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
}
