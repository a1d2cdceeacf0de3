package com.alibaba.sdk.android.oss.model;

/** Replacement of the OSS SDK's request base (OSS upload replacement of this project). */
public abstract class OSSRequest {

    /** Whether the upload asks for a CRC-64 check (the replacement makes none). */
    public enum CRC64Config {
        NULL, YES, NO
    }

    public void setCRC64(CRC64Config crc64) {
    }
}
