package http;

/** A download's callback: its events and its progress. */
public interface HttpListener extends HttpCallback, HttpProgressListener {
}
