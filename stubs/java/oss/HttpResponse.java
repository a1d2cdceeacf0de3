package oss;

/** Replacement of the OSS SDK's service exception (OSS upload replacement of this project): an error answer of the storage. */
@SuppressWarnings("serial")
public final class HttpResponse extends Exception {

    private final int statusCode;

    public HttpResponse(int statusCode, String body) {
        super("[StatusCode]: " + statusCode + " " + body);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
