package com.priritor.special.models;

import java.util.HashMap;
import java.util.Map;

import app.logistics.CloudChainTipRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/** Asks the tip service for the words that complete what the user is typing; the reply is raw text. */
public class CommunityMessageModel {

    /**
     * The word goes out unchanged as parameter w; an empty word is still sent.
     */
    public void requestMessage(int requestId, HttpCallback callback, String word) {
        CloudChainTipRequest request = new CloudChainTipRequest(requestId, HttpRequest.GET, callback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("w", word);
        request.putParams(params);
        RequestManager.getInstance().addRequest(request);
    }
}
