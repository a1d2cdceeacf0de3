package com.veldania.priritor.videorecord;

/**
 * 设置后，转码时不显示进度对话框
 */
public interface EncodingLock {
}
