package com.alibaba.sdk.android.oss.model;

/** Replacement of the OSS SDK's request base (OSS upload replacement of this project). */
public abstract class OSSRequest {

    /** Whether the upload asks for a CRC-64 check. */
    public enum CRC64Config {
        NULL, YES, NO
    }

    private CRC64Config crc64 = CRC64Config.NULL;

    public void a(CRC64Config crc64) {
        this.crc64 = crc64;
    }

    public CRC64Config getCRC64() {
        return crc64;
    }
}
