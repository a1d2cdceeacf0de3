package oss.callback;

/** Replacement of the OSS SDK's progress callback (OSS upload replacement of this project): bytes sent so far. */
public interface ProgressCallback {

    void onProgress(Object request, long currentSize, long totalSize);
}
