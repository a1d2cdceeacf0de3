package com.veldania.priritor.live.net;

/** Gets the outcome of a live request on the main thread (see app.live.ApiClient). */
public interface LiveResponseListener {
    /**
     * Read the outcome through response.getResponse() or getResponseEntity().
     */
    void onHttpResponse(HttpResponse response);

    void onHttpError(HttpResponse response);
}
