package com.veldania.priritor.live.net;

/** Thrown when the live backend answers with a head status other than success; carries that reply. */
public class ApiException extends Exception {
    private final BaseResponse response;

    public ApiException(BaseResponse response) {
        // A null response throws NullPointerException here.
        super("head status " + response.getHeadStatus() + ": " + response.getHeadMessage());
        this.response = response;
    }

    public BaseResponse getResponse() {
        return response;
    }
}
