/*
 * Drives the channel strip of a community's inner page. loadGroupDetail requests the group's
 * organization info. The reply fills the RecyclerView with the group's channels, with a home entry
 * put first, and tells the IMGroupDetailView whether the group belongs to an organization. Taps
 * come back through onChannelClick, which uses the channel's nav_type to finish the page or open
 * another community page, the topic list, the live list or a web view. groupDetail and orgAlias
 * are set only by the reply, so taps made before it arrives see null.
 */
package app.business.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.SNSGroupDetailBean;
import com.priritor.platform.activity.TopicListActivity;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.im.util.IMGroupDetailView;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.utils.ThemeHelper;

import app.business.request.ImGroupOrgInfoRequest;

import business.adapters.BusinessChannelAdapter;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;

/**
 * 商脉内部页
 */

public final class BusinessCommunityPresenter implements BusinessChannelAdapter.OnChannelClickListener, HttpCallback {

    private Context context;
    private IMGroupDetailView view;
    private RecyclerView recyclerView;
    private long groupId;// 群id
    /**
     * True when the page was opened from the business page. The home channel then closes this
     * activity instead of stacking another community page.
     */
    private boolean fromBusinessPage;

    private SNSGroupDetailBean groupDetail;
    private String orgAlias;

    private BusinessChannelAdapter navAdapter;

    public BusinessCommunityPresenter(Context pContext, IMGroupDetailView view, RecyclerView mRecyclerView, long group_id, boolean from_business_page) {
        context = pContext;
        this.view = view;
        recyclerView = mRecyclerView;
        groupId = group_id;
        fromBusinessPage = from_business_page;
    }

    public void loadGroupDetail() {
        ImGroupOrgInfoRequest request = new ImGroupOrgInfoRequest(35001, this);
        request.setGroupId(groupId + "");
        RequestManager.getInstance().doRequest(request);
    }

    @Override
    public void onChannelClick(View view, BusinessChannelBean data) {
        Log.i("life", "url==" + data.getNav_url());
        String nav_type = data.getNav_type();
        // A switch on a String throws NullPointerException when nav_type is null.
        switch (nav_type) {
            case "0":
                if (fromBusinessPage) {
                    ((Activity) context).finish();
                } else {
                    // groupDetail stays null until the 35001 reply arrives, so a tap before then
                    // does nothing.
                    if (groupDetail != null) {
                        BusinessCommunityActivity.invoke(context, "", "", "", groupDetail.getGroupinfo().getOrg_alias());
                    }
                }
                break;
            case "9":
                Intent intent = new Intent(context, TopicListActivity.class);
                // Starting an activity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            case "2":// 直播
                // 直播列表使用的企业alias
                AppInfoUtils.orgAlias = orgAlias;
                LiveNewListActivity.invoke(context);
                break;
            default:
                // Every type not matched above, including "1", opens a web view, and only type "1"
                // passes slideUp as true. The last argument is true whenever the channel name is
                // not empty.
                boolean slideUp = "1".equals(nav_type);
                ThemeHelper.openWebView(context, data.getNav_url(), data.getNav_name(), "interactWeb", orgAlias, slideUp, !"".equals(data.getNav_name()));
                break;
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // The cast relies on the 35001 reply having been parsed by
        // ImGroupOrgInfoRequest.parseResponse.
        com.veldania.priritor.net.HttpResponse response = (com.veldania.priritor.net.HttpResponse) request.getResponse();
        switch (request.getRequestId()) {
            case 35001:
                JsonObject appObj = response.getBodyObject();
                Gson mGson = new Gson();
                // Gson maps the body's fields by name onto SNSGroupDetailBean. A new adapter is
                // built on every reply, replacing the one shown before.
                groupDetail = mGson.fromJson(appObj, SNSGroupDetailBean.class);
                ArrayList<BusinessChannelBean> navlist = groupDetail.getNavlist();
                navAdapter = new BusinessChannelAdapter(context, "IMCHATADAPTER");
                BusinessChannelBean bean = new BusinessChannelBean();
                bean.setNav_name("");
                bean.setNav_type_name("0");
                bean.setNav_type("0");
                bean.setIcon("http://yyimage.veldania.com/shangmai/120/home.png");
                // Inserting at index 0 puts a home channel of type "0" ahead of the server's
                // channels. The navlist must be non-null here, or add throws.
                navlist.add(0, bean);
                navAdapter.setChannels(navlist);
                navAdapter.setClickListener(this);
                recyclerView.setAdapter(navAdapter);
                // "1" marks a group bound to an organization. The else branch passes 0 and empty
                // strings to the view. A null flag makes equals throw.
                if (groupDetail.getIsOrgImgroup().equals("1")) { // 商脉
                    SNSGroupDetailBean.GroupInfo groupInfo = groupDetail.getGroupinfo();
                    // orgAlias stays null for groups that are not organization groups, so the live
                    // and web channels then get a null alias.
                    orgAlias = groupInfo .getOrg_alias();
                    view.isBindSns(1, groupInfo.getOpen_invite(), groupInfo.getOpen_check(), groupInfo.getEntry_condtion(), groupInfo.getOrg_alias(), groupInfo.getOrg_name(), groupInfo.getRole());
                } else {
                    view.isBindSns(0, "", "", "", "", "", "");
                }
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }
}
