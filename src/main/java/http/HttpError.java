package http;

import com.veldania.priritor.net.HttpResponse;

/**
 * Why a request failed. Type 0: the server answered with an error status; its reply and code
 * are kept. Type 1: no usable reply (no connection, a broken body).
 */
public class HttpError extends Exception {

    public static final int TYPE_SERVER = 0;
    public static final int TYPE_CONNECTION = 1;

    private final int type;
    /**
     * For type 0, the reply's "code" when its body has one, else the HTTP status; -1 for type 1.
     */
    private final int code;
    /**
     * Null when the body was no JSON object, and for type 1.
     */
    private final HttpResponse response;

    public HttpError(int type, int code, String message, HttpResponse response) {
        super(message);
        this.type = type;
        this.code = code;
        this.response = response;
    }

    public int getType() {
        return type;
    }

    /**
     * The same as getType.
     */
    public int getErrorType() {
        return type;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }

    public HttpResponse getResponse() {
        return response;
    }
}
