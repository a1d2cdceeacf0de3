package com.meelive.ingkee.sdk.plugin.entity;

/** Stand-in for the live SDK's UserInfo (sign-in stand-in of this project): who signs in to the live plug-in. */
public class UserInfo {

    public String uId;
    public String nickname;
    public int sex;
    public String portrait;
}
