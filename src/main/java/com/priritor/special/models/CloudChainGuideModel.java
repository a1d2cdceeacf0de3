package com.priritor.special.models;

import java.util.HashMap;
import java.util.Map;

import app.logistics.CloudPathRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/**
 * The cloud-chain community requests on the clouding host: the guide's communities to join,
 * joining some of them, and a community's menu pages.
 */
public class CloudChainGuideModel {

    /**
     * GET. The reply reaches callback under requestId.
     */
    public void requestGuide(int requestId, HttpCallback callback, String orgAlias) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("org_alias", orgAlias);
        send(new CloudPathRequest(requestId, HttpRequest.GET, callback, "ZsorgCli/getGuideOrg"), params);
    }

    /** orgAlias may hold several aliases joined by commas. */
    public void requestAddOrg(int requestId, HttpCallback callback, String userId, String orgAlias) {
        // POST, one request for all communities. The comma-joined aliases go out as a single
        // org_alias value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("org_alias", orgAlias);
        send(new CloudPathRequest(requestId, HttpRequest.POST, callback, "ZsorgCli/addOrg"), params);
    }

    /**
     * GET of the community's menu pages, keyed by its alias.
     */
    public void requestCommunityMenu(int requestId, HttpCallback callback, String orgAlias) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("org_alias", orgAlias);
        send(new CloudPathRequest(requestId, HttpRequest.GET, callback, "ZsorgCli/getOrgMenu"), params);
    }

    /**
     * The params go on before the request is handed to the queue.
     */
    private static void send(CloudPathRequest request, Map<String, String> params) {
        request.putParams(params);
        RequestManager.getInstance().addRequest(request);
    }
}
