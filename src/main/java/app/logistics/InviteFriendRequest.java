/*
 * Sends an invite from a user to a friend within an org to the clouding HTTPS host's laxinInvite
 * path.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;

public final class InviteFriendRequest extends BaseRequest {
    public String url = UrlConfig.getCloudingHost_HTTPS() + "ZsorgCli/laxinInvite";

    public InviteFriendRequest(int reqid, HttpCallback callBack) {
        // Always passes id 51002 to the base request, whatever reqid holds.
        super(51002, callBack);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    /**
     * 设置邀请参数
     *
     */
    public final void setInviteParams(String org_alias,String userId,String friendid) {
        // userId goes out under the key userid; org_alias and friendid keep their own spelling as
        // keys.
        addParams("org_alias", org_alias);
        addParams( "userid", userId);
        addParams( "friendid", friendid);
    }
}
