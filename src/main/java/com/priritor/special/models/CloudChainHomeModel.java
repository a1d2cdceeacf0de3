/*
 * Both requests go through the shared RequestManager, and replies reach the given callback under
 * requestId. The user comes from UserManager and the community alias from AppInfoUtils for the
 * application, each read at call time.
 */
package com.priritor.special.models;

import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import app.logistics.CloudPathRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/** The cloud-chain home's requests: the recommended communities, and the home balls of the app's community. */
public class CloudChainHomeModel {

    public void requestRecommended(int requestId, HttpCallback callback, boolean refresh, boolean forceCache) {
        CloudPathRequest request = new CloudPathRequest(requestId, HttpRequest.GET, callback, "ZsorgCli/getRecommendOrg");
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("org_alias", AppInfoUtils.getAppOrgAlias(MainApplication.getInstance()));
        request.putParams(params);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Delegates to RequestManager's home-ball request with the user name, the "cloud" section and
     * the app's community alias. refresh and forceCache are passed through unchanged.
     */
    public void requestHomeBalls(int requestId, HttpCallback callback, boolean refresh, boolean forceCache) {
        RequestManager.getInstance().requestHomeBalls(requestId, UserManager.getInstance().getUserName(), 1,
                refresh, forceCache, callback, "cloud", AppInfoUtils.getAppOrgAlias(MainApplication.getInstance()));
    }
}
