package http;

/**
 * Receives the events of one request, on the main thread: its start, its parsed reply, or its
 * failure. Every screen and presenter that talks to the backend implements it.
 */
public interface HttpCallback {

    /**
     * Called when RequestManager takes the request, on the caller's thread, before anything is
     * sent.
     */
    default void onHttpStart(HttpRequest request) {
    }

    void onHttpResponse(HttpRequest request);

    void onHttpError(HttpRequest request);
}
