package http;

/** Told how many bytes of a download have arrived, of how many. */
public interface HttpProgressListener {

    /**
     * With no known size, totalLength equals currentLength.
     */
    void onHttpProcess(long totalLength, long currentLength);
}
