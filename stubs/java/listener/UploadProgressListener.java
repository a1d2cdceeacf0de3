package listener;

/** Replacement of the Upyun SDK's progress listener (Upyun upload replacement of this project): bytes sent so far. */
public interface UploadProgressListener {

    void onRequestProgress(long bytesWritten, long contentLength);
}
