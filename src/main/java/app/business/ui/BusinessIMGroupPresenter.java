/*
 * Loads an organization's IM groups page by page and handles a tap on one. If the IM service
 * already holds the group, the chat opens at once. Otherwise the presenter queries the group and
 * asks the server whether the user may join. On a yes it sends a join operation and waits for IM
 * broadcasts, then opens the chat and asks the view to finish. The two receivers registered in the
 * constructor share currentGroup, pendingGroupId and joined with the HTTP callbacks.
 * unregisterReceivers must be called to release them.
 */
package app.business.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.activity.BusinessIMGroupCheckActivity;
import com.priritor.business.models.BusinessIMGroup;
import com.tuita.sdk.ImBroadcastActions;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.priritor.im.services.IMService;
import com.veldania.priritor.im.util.ChatNavigator;
import com.veldania.priritor.im.util.IMGroupUtil;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.UserManager;

import business.adapters.BusinessImGroupAdapter;
import callback.ImGroupCallback;

import app.business.request.ChatListRequest;
import app.business.request.CheckGroupMemberRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载群聊列表
 */

public final class BusinessIMGroupPresenter implements HttpCallback {

    private String orgAlias;
    /**
     * One-based page number sent with each list request. It goes up after every list reply, empty
     * ones included.
     */
    private int page = 1;
    private Context context;
    private int type;// 为0时只展示前两个群
    private ImGroupCallback view;
    private String communityName;
    private String communityLogo;

    private String pendingGroupId;// 需要加入的群组ID
    private IMService imService = IMService.getInstance();
    private boolean joined = false;// 是否已发出加群请求

    private BusinessImGroupAdapter adapter;
    private boolean hasMore = true;// 是否还有更多的IM群可以加载

    /**
     * Last group decoded from an ACTION_GROUP_INFO broadcast. It supplies the owner id for the
     * join operation and the group to open after joining.
     */
    private Group currentGroup;
    /**
     * groupId, groupAvatar and userState are only passed on to the check screen when the user is
     * not cleared to join.
     */
    private String groupId;
    private String groupAvatar;
    private String userState;

    public BusinessIMGroupPresenter(Context pContext, String org_alias, String community_name, String community_logo, int type, ImGroupCallback businessIMGroupView) {
        context = pContext;
        orgAlias = org_alias;
        this.type = type;
        communityName = community_name;
        communityLogo = community_logo;
        view = businessIMGroupView;
        // Both receivers are registered here so that broadcasts following openGroup's queryGroup
        // and join calls are caught. Every construction must be matched by unregisterReceivers.
        context.registerReceiver(groupInfoReceiver, new IntentFilter(ImBroadcastActions.ACTION_GROUP_INFO));
        IntentFilter filter = new IntentFilter(ImBroadcastActions.ACTION_GROUP_JOINED);
        filter.addAction(ImBroadcastActions.ACTION_JOIN_GROUP_SUCCESS);
        filter.addAction(ImBroadcastActions.ACTION_GROUP_UPDATED);
        filter.addAction(ImBroadcastActions.ACTION_GROUP_MEMBERS_CHANGED);
        context.registerReceiver(joinReceiver, filter);
    }

    /**
     * 重置页数和hasMore标记
     */
    public void reset() {
        page = 1;
        hasMore = true;
    }

    public void loadGroups() {
        ChatListRequest request = new ChatListRequest(35003, this);
        // The page is read when the request is built, so calling reset before loadGroups starts
        // again from page 1.
        request.addPageParams(orgAlias, page);
        RequestManager.getInstance().doRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 35003:
                com.veldania.priritor.net.HttpResponse response = (com.veldania.priritor.net.HttpResponse) request.getResponse();
                JsonArray list = response.getBodyArray();
                List<BusinessIMGroup> groupList = new Gson().fromJson(list, new TypeToken<List<BusinessIMGroup>>() {
                }.getType());
                // In preview mode (type 0) at most two groups are kept. For example, a page of 5
                // groups is cut to its first 2 by a subList view.
                if (!ListUtils.isEmpty(groupList) && groupList.size() > 2 && type == 0) {// 前两条
                    groupList = groupList.subList(0, 2);
                }
                // A null or empty list skips both the hasMore update and the view call, but the
                // page still advances.
                if (groupList != null && groupList.size() != 0) {
                    boolean has_more = response.getBoolean("hasMore");
                    // Once hasMore is false, later pages are parsed but not handed to the view
                    // until reset sets it true again. For example, if page 3 replies hasMore
                    // false, page 3's groups are still shown and page 4's are dropped.
                    if (hasMore) {
                        if (has_more) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        view.getIMGroupSuccess(groupList);
                    }
                }
                page++;
                break;
            case 35005: {
                com.veldania.priritor.net.HttpResponse resp = (com.veldania.priritor.net.HttpResponse) request.getResponse();
                JsonObject object = resp.getBodyObject();
                // Both keys must be in the body. A missing key makes get return null and the
                // following call throw.
                int isMember = object.get("ismember").getAsInt();
                String reason = object.get("reason").getAsString();

                // ismember 1 lets the user join straight away. Any other value, with the server's
                // reason, goes to the check screen.
                if (isMember == 1) {
                    // The owner id falls back to "0" when no group info broadcast has arrived yet.
                    String groupOwnerId = currentGroup != null ? currentGroup.getOwner_id() + "" : "0";
                    List<Long> members = new ArrayList<>();
                    // parseLong throws if the stored user id is not numeric.
                    long userId = Long.parseLong(UserManager.getInstance().getUserId());
                    members.add(userId);
                    imService.sendGroupOperation(2, pendingGroupId + "", groupOwnerId, 1, members, "");
                    // Setting joined lets joinReceiver open the chat on the next group broadcast.
                    joined = true;
                } else {
                    BusinessIMGroupCheckActivity.invoke(context, isMember, userState, communityName, groupAvatar, groupId, reason);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        switch (request.getRequestId()) {
            case 35003:
                view.getIMGroupFail();
                break;
            case 35005:
                ToastUtils.showToast(context, "");
                break;
        }
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    public void openGroup(BusinessIMGroup item) {
        groupId = item.getGid();
        groupAvatar = item.getAvatar();

        String gid = item.getGid();
        // Long.valueOf throws NumberFormatException for a gid that is not numeric.
        Group group = imService.getGroup(Long.valueOf(gid));

        if (group != null) {// 用户已加群,直接进入
            ChatNavigator.openGroupChat(context, group, 0);
        } else {// 需要加群
            pendingGroupId = gid;
            // Clearing joined stops a broadcast left over from an earlier attempt from opening a
            // chat before this group's check passes.
            joined = false;
            // queryGroup runs alongside the membership check. Nothing orders the group info
            // broadcast that fills currentGroup ahead of the 35005 reply.
            imService.queryGroup(11, gid);
            CheckGroupMemberRequest checkRequest = new CheckGroupMemberRequest(35005, this);
            checkRequest.addGidParams(gid);
            RequestManager.getInstance().doRequest(checkRequest);
        }
    }

    private BroadcastReceiver groupInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra("data");
            // Overwrites currentGroup with whatever group the next info broadcast carries.
            currentGroup = new Gson().fromJson(json, new TypeToken<Group>() {
            }.getType());
        }
    };
    private BroadcastReceiver joinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Join success is handled whatever joined says. Every other action in the filter opens
            // the chat only after a join was sent and group info is known.
            if (intent.getAction().equals(ImBroadcastActions.ACTION_JOIN_GROUP_SUCCESS)) {// 加群成功
                IMGroupUtil.handleJoinGroupSuccess(intent.getStringExtra("data"), BusinessIMGroupPresenter.this.context);
                view.finishThis();
            } else {
                if (currentGroup != null && joined) {
                    ChatNavigator.openGroupChat(BusinessIMGroupPresenter.this.context, currentGroup, 0);
                    view.finishThis();
                }
            }
        }
    };

    public BusinessImGroupAdapter getAdapter() {
        // Each call builds a new adapter and replaces the stored one.
        adapter = new BusinessImGroupAdapter(context);
        return adapter;
    }

    public void setUserState(String user_state) {
        userState = user_state;
    }

    public void unregisterReceivers() {
        context.unregisterReceiver(groupInfoReceiver);
        context.unregisterReceiver(joinReceiver);
    }
}
