package com.alibaba.sdk.android.oss.model;

import oss.callback.ProgressCallback;

/** Replacement of the OSS SDK's put-object request (OSS upload replacement of this project): which file goes to which bucket and key. */
public class PutObjectRequest extends OSSRequest {

    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private ProgressCallback progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public String getBucketName() {
        return bucketName;
    }

    /** The object key. */
    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }
}
