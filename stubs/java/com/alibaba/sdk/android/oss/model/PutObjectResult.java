package com.alibaba.sdk.android.oss.model;

/** Replacement of the OSS SDK's put-object result (OSS upload replacement of this project): the storage's answer to a finished upload. */
public class PutObjectResult {

    private final int statusCode;

    public PutObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
