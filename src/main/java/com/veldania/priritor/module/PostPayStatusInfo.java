package com.veldania.priritor.module;

/** The backend's answer after a pay: its code, message and the pay stream id. */
public class PostPayStatusInfo {

    private int code;
    private String msg;
    /**
     * A string, null when absent.
     */
    private String stream_id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStream_id() {
        return stream_id;
    }
}
