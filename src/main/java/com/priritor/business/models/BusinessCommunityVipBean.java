/*
 * Holds a member's expiry flag, pay flag and name, plus string codes for the status levels listed
 * in the comment above.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

public class BusinessCommunityVipBean implements DontObfuscateInterface {
    /**
     *0:非组织成员
     1:普通会员
     2:组织VIP
     3:组织创建者
     4:组织管理员
     5：组织副管理员
     */
    public static final String USER_STATUS_NOT_MEMBER = "0";
    /**
     * The codes run from "0" to "5" by value but are declared out of order: CREATER is "3" and VIP
     * is "2". Match by constant, not by declaration position.
     */
    public static final String USER_STATUS_IS_NOR = "1";
    public static final String USER_STATUS_IS_CREATER = "3";
    public static final String USER_STATUS_IS_VIP = "2";
    public static final String USER_STATUS_IS_ADMIN = "4";
    public static final String USER_STATUS_SIDEADMIN = "5";

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int is_expired;
    private String isPay;
    private String sname;

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
