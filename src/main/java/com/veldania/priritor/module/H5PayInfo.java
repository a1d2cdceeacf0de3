package com.veldania.priritor.module;

/** The backend's answer to an H5 pay request: where to pay, and how. */
public class H5PayInfo {

    /**
     * Missing values read as 0, and url reads as null.
     */
    private int code;
    private String msg;
    private int alipay_type;
    private String url;
    private int plat_pay_status;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getAlipay_type() {
        return alipay_type;
    }

    public String getUrl() {
        return url;
    }

    public int getPlat_pay_status() {
        return plat_pay_status;
    }
}
