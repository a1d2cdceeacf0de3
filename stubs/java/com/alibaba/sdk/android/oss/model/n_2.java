package com.alibaba.sdk.android.oss.model;

/** Replacement of the OSS SDK's put-object result (OSS upload replacement of this project): the storage's answer to a finished upload. */
public class n_2 {

    private final int statusCode;
    private final String eTag;

    public n_2(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
