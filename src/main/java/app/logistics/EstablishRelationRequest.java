/*
 * Binds the current user to an inviter on the share host. putInviteParams combines fields from
 * InviteInfo, from the logged-in user and from two app string resources.
 */
package app.logistics;

import android.content.Context;

import com.priritor.special.models.InviteInfo;
import com.tuita.sdk.R;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description: 自动绑定账户关系
 */
public final class EstablishRelationRequest extends BaseRequest {
    /**
     * The requestId argument is not used; 51004 is always passed.
     */
    public EstablishRelationRequest(int requestId, HttpCallback response) {
        super(51004, response);
    }
    public String establishRelationUrl = UrlConfig.getShareToFirend() + "api/yunyueapi/establishRelation";

    @Override
    public String getUrl() {
        return establishRelationUrl;
    }

    /**
     * context is used only to read the two string resources. inviteInfo must be non-null, because
     * its getters are called on it directly.
     */
    public void putInviteParams(Context context, InviteInfo inviteInfo) {
        addParams("inviter_id", inviteInfo.getUserid());
        addParams("userid", UserManager.getInstance().getUserId());
        addParams("username", UserManager.getInstance().getUserName());
        addParams("s_id", inviteInfo.getSid());
        addParams("s_name", inviteInfo.getOrganization());
        // app_name comes from the imported R class and app_en_name from the fully qualified
        // priritor R class; these are two different resource classes.
        addParams("app_name", context.getResources().getString(R.string.app_name));
        addParams("pfappname", context.getResources().getString(com.veldania.priritor.R.string.app_en_name));
        addParams("platform", "7");
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }
}
