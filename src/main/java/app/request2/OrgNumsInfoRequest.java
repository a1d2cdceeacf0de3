/*
 * Org counts request under id 221011: sends an action type and an org id, then turns the reply
 * body into a list of up to four OrganizationItem rows. Each of the topic, act, group and member
 * objects present in the body adds one row, in that order. Each row gets a fixed label plus its
 * count and URL read as strings. Org logo, name and detail URL go only onto the first row, and
 * only when the list is not empty. Retry is allowed only while the public hasNewData flag is set.
 */
package app.request2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.priritor.activeshow.module.OrganizationItem;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新组织数据
 */
public final class OrgNumsInfoRequest extends BaseRequest {

    /**
     * Public flag a caller sets; isRetryable returns it, and it is false by default.
     */
    public boolean hasNewData;
    public final String numsUrl=apiHost+"MobileApi/getNumsInfo";

    /**
     * requestId is ignored; id 221011 is always used.
     */
    public OrgNumsInfoRequest(int requestId, HttpCallback response) {
        super(221011, response);
    }

    @Override
    public final String getUrl() {
        return numsUrl;
    }

    /**
     *更新组织内数据
     */
    public final void putNumsParams(String actType, String orgId) {
        addParams("actType", actType);
        addParams("orgId", orgId);
    }


    @Override
    public final boolean isRetryable() {
        return hasNewData;
    }

    @Override
    public final Object parseResponse(RequestInfo request, String res) throws Exception {
        HttpResponse repo = (HttpResponse) super.parseResponse(request, res);
        List<OrganizationItem> list = new ArrayList<>();
        // A missing key skips its row, so a body with only act and member gives two rows, act
        // first. A present key whose count or URL field is absent throws when read.
        JsonElement jsonTopic = repo.getBody().get("topic");
        if (null != jsonTopic) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonTopic.getAsJsonObject();
            item.setTitle("话题");
            item.setMenumber(jsonObject.get("topicNum").getAsString());
            item.setUrl(jsonObject.get("topicUrl").getAsString());
            list.add(item);
        }
        JsonElement jsonAct = repo.getBody().get("act");
        if (null != jsonAct) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonAct.getAsJsonObject();
            item.setTitle("活动");
            item.setMenumber(jsonObject.get("actNum").getAsString());
            item.setUrl(jsonObject.get("actUrl").getAsString());
            list.add(item);
        }
        JsonElement jsonGroup = repo.getBody().get("group");
        if (null != jsonGroup) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonGroup.getAsJsonObject();
            item.setTitle("群聊");
            item.setMenumber(jsonObject.get("groupNum").getAsString());
            item.setUrl(jsonObject.get("groupUrl").getAsString());
            list.add(item);
        }
        JsonElement jsonMember = repo.getBody().get("member");
        if (null != jsonMember) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonMember.getAsJsonObject();
            item.setTitle("成员");
            item.setMenumber(jsonObject.get("memberNum").getAsString());
            item.setUrl(jsonObject.get("memberUrl").getAsString());
            list.add(item);
        }


        // orgName is read only when orgLogo is present and not JSON null, and is set together with
        // the logo.
        JsonElement jsonOrgLogo = repo.getBody().get("orgLogo");
        JsonElement jsonOrgName = repo.getBody().get("orgName");
        JsonElement jsonOrgDetailUrl = repo.getBody().get("orgDetailUrl");
        // When none of the four keys is present, the list is empty and the org fields are dropped.
        if (null != jsonOrgLogo ) {
            if(!jsonOrgLogo.isJsonNull() && list.size() > 0) {
                list.get(0).setOrgLogo(jsonOrgLogo.getAsString());
                list.get(0).setOrgName(jsonOrgName.getAsString());
            }
        }
        // The detail URL is checked on its own, apart from the logo check.
        if (null != jsonOrgDetailUrl ) {
            if(!jsonOrgDetailUrl.isJsonNull() && list.size() > 0) {
                list.get(0).setOrgDetailUrl(jsonOrgDetailUrl.getAsString());
            }
        }

        return list;
    }
}
