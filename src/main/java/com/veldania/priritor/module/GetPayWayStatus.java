package com.veldania.priritor.module;

/** The backend's answer on the pay ways an app may offer (coin pay and its rate), as Gson reads it. */
public class GetPayWayStatus {

    /**
     * Missing keys leave code at 0 and the strings null.
     */
    private int code;
    private String msg;
    /**
     * Both status values are strings, so compare them as text.
     */
    private String ratestatus;
    private String stbstatus;
    private String coinname;
    private String coinlogo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRatestatus() {
        return ratestatus;
    }

    public String getStbstatus() {
        return stbstatus;
    }

    public String getCoinname() {
        return coinname;
    }

    public String getCoinlogo() {
        return coinlogo;
    }
}
