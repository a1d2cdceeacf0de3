/*
 * Runs an invite flow after launch: it reads an invite code from the clipboard, may create an
 * account, then looks up the inviter, adds friend or community and builds a relation. Each step is
 * an HTTP request whose reply returns to onHttpResponse or onHttpError, keyed by request id. The
 * shared FlowState records each step as "success", "failed" or "break". Once isFlowFinished holds,
 * showInviteWindow hands that state to UserGuidePresenter. readClipboard starts the flow and reads
 * the flags set by setAutoCreateAccount and setSkipNotify, so those setters go first.
 */
package redpacket;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.fragment.CloudChainCommunityGuideActivity;
import com.priritor.special.models.AddFriendInfo;
import com.priritor.special.models.BuildChainInfo;
import com.priritor.special.models.FlowState;
import com.priritor.special.models.InviteInfo;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.module.User;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.AppVersionUtils;
import com.veldania.priritor.utils.WebLauncher;

import app.logistics.AutoCreateUserRequest;
import app.logistics.EstablishRelationRequest;
import app.logistics.InviteFriendRequest;
import app.logistics.InviterInfoRequest;

import app.presenter.UserGuidePresenter;
import app.info.AppUtils;
import ralvito.presenter.PerfectInfoChecker;
import request.RequestSender;
import media.upload.AccountEncoder;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;
import http.TokenRequest;

import app.request3.UpdateUserInfoRequest;

public class PretreatManager implements HttpCallback {
    private final String TAG = "PretreatManager";

    private Context context;

    /**
     * Set by the constructor from cached values, and cleared once account creation succeeds or
     * fails.
     */
    private boolean isFirstRun;
    private boolean autoCreateAccount;
    /**
     * When true, every WebLauncher.launch call in this class is skipped.
     */
    private boolean skipNotify;
    /**
     * True when readClipboard found a code; after account creation it decides between the inviter
     * lookup and showing the guide at once.
     */
    private boolean hasPassword;
    /**
     * Set only when the inviter lookup reports getShequn_invite() == 1; showInviteWindow then
     * keeps the clipboard if the community step failed.
     */
    private boolean isShequnInvite;

    private String clipContent;

    /**
     * Shared by all callbacks; showInviteWindow resets only the password and create-user entries.
     */
    private FlowState flowState;
    private User user;

    /**
     * 剪贴板口令两端可用的分隔符
     */
    public static final String[] DELIMITERS = new String[]{"¥", "~", "!", "@", "#", "$", "%", "^", "&", "*"};

    protected OrderCacheUtils prefs = OrderCacheUtils.getInstance();

    private boolean hasPendingFlow = false;

    private static PretreatManager instance;

    /**
     * First run when either cached value is empty; otherwise not first run when the cached version
     * matches, when NetConstants.getVersionName() compares greater than the cached one, or when
     * showGuide is "priritor5.0".
     */
    private PretreatManager(Context context) {
        // Kept for the singleton's lifetime and used for the clipboard, broadcasts and
        // startActivity; loginSuccess casts it to Activity when AppUtils.isStartupApp() is true.
        this.context = context;
        flowState = new FlowState();

        String showGuide = OrderCacheUtils.getInstance().get("showGuide_new", "");
        String versionName = OrderCacheUtils.getInstance().get("version_name", "");
        if (StringUtils.isEmpty(showGuide) || StringUtils.isEmpty(versionName)) {
            isFirstRun = true;
        } else if (versionName.equals(NetConstants.getVersionName()) || AppVersionUtils.isVersionGreater(NetConstants.getVersionName(), versionName) || showGuide.equals("priritor5.0")) {
            isFirstRun = false;
        } else {
            // Reached when the cached version differs, the current one does not compare greater,
            // and showGuide does not match.
            isFirstRun = true;
        }
    }

    public static PretreatManager obtain(Context context) {
        // Double-checked creation: only the first caller's context is kept, and later arguments
        // are ignored.
        if (instance == null) {
            synchronized (PretreatManager.class) {
                if (instance == null) {
                    instance = new PretreatManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sets all three add entries non-empty, which makes isFlowFinished return true.
     */
    public final void markFlowBroken() {
        flowState.setAlreadyAddBBS("break");
        flowState.setAlreadyAddFriend("break");
        flowState.setAlreadyAddRelation("break");
    }

    /**
     * 是否自动创建用户
     *
     * @param b 是否创建用户
     * @return 当前实例
     */
    public PretreatManager setAutoCreateAccount(boolean b) {
        // Returns the static instance, which is this object once obtain has run.
        autoCreateAccount = b;
        return instance;
    }

    /**
     * 是否跳过 WebLauncher 的启动
     *
     * @param b true-跳过；false-启动
     * @return 当前实例
     */
    public PretreatManager setSkipNotify(boolean b) {
        skipNotify = b;
        return instance;
    }

    /**
     * Extracts the code and sets hasPassword. On a first run it either creates an account, or
     * clears the clipboard and launches WebLauncher. Otherwise it only launches when
     * WebLauncher.isEnabled() is false, and with a code it requests inviter info.
     */
    public void readClipboard() {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // clipContent is reset before parsing, so a code from an earlier read never carries over.
        ClipData clip = cmb.getPrimaryClip();
        clipContent = null;
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                CharSequence text = item.getText();
                String clipData = text == null ? null : text.toString();
                if (!TextUtils.isEmpty(clipData)) {
                    // 口令为两个相同分隔符之间的10个字符
                    for (String delimiter : DELIMITERS) {
                        // Only the first and last occurrence of a delimiter count, and exactly 10
                        // characters must lie between them. For example, "xx¥abcdefghij¥yy" has ¥
                        // at 2 and 13, 13-2-1 = 10, so the code is "abcdefghij". An extra ¥ after
                        // the pair moves lastIndex and the check fails. The first delimiter in
                        // array order that matches wins.
                        int firstIndex = clipData.indexOf(delimiter);
                        int lastIndex = clipData.lastIndexOf(delimiter);
                        if (firstIndex != -1 && lastIndex != -1 && lastIndex > firstIndex && (lastIndex - firstIndex - 1) == 10) {
                            clipContent = clipData.substring(firstIndex + 1, lastIndex);
                            Log.d(TAG, "readClipData firstIndex:" + firstIndex + ",lastIndex:" + lastIndex);
                            Log.d(TAG, "readClipData substring:" + clipContent);
                            break;
                        }
                    }
                }
            }
        }
        hasPassword = !TextUtils.isEmpty(clipContent);
        Log.d(TAG, "build clipData:" + clipContent + "isHavePsw:" + hasPassword);
        if (isFirstRun) {
            if (hasPassword)
                flowState.setHavePsw(true);

            Log.d(TAG, "parserClip isCreateAcc:" + autoCreateAccount);
            /*需要时自动创建账号*/
            if (autoCreateAccount) {
                Log.d(TAG, "自动创建账户");
                // The reply returns under id 51001; the current time in milliseconds is passed to
                // putImeiParams.
                AutoCreateUserRequest autoCreateUserRequest = new AutoCreateUserRequest(51001, this);
                autoCreateUserRequest.putImeiParams(String.valueOf(System.currentTimeMillis()));
                RequestManager.getInstance().sendRequest(autoCreateUserRequest);
            } else {
                // Without auto-creation the code is dropped and no further request is sent.
                clearClipboard();
                if (!skipNotify)
                    WebLauncher.launch(context);
            }

        } else if (!WebLauncher.isEnabled()) {
            if (!skipNotify)
                WebLauncher.launch(context);
        } else if (hasPassword) {
            // Not a first run and WebLauncher enabled: a found code goes straight to the inviter
            // lookup, and without one nothing happens.
            requestInviteInfo();
        }
    }

    private void requestInviteInfo() {
        Log.d(TAG, "获取邀请人信息");
        /*获取邀请人信息*/
        InviterInfoRequest inviterRequest = new InviterInfoRequest(51003, this);
        // The reply under id 51003 triggers the friend and relation requests.
        inviterRequest.putInviterParams(clipContent);
        RequestManager.getInstance().sendRequest(inviterRequest);
    }

    private void clearClipboard() {
        Log.d(TAG, "清除粘贴版");
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is overwritten with spaces, which contain no delimiter, so the next
        // readClipboard finds no code.
        ClipData clipData = ClipData.newPlainText(null, "      ");
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Caches the new account's ids and tokens, saves the user, sends follow-up requests and
     * broadcasts a home refresh. Long.parseLong needs UserManager's user id to be numeric;
     * otherwise NumberFormatException propagates to the caller.
     */
    public void loginSuccess(User user) {
        OrderCacheUtils.put("super_star_id", user.getInviterType());
        // Set before saveUser below, so the stored user carries userType "1".
        user.userType_$eq("1");
        //缓存中心id
        OrderCacheUtils.put("CenterUserId", user.getCenterUserId());
        //缓存OPenid
        OrderCacheUtils.put("openid", user.getOpenid());
        OrderCacheUtils.put("refreshToken", user.getRefreshToken());
        OrderCacheUtils.put("laxinRefreshToken", user.getRefreshToken());
        OrderCacheUtils.put("laxinOpenId", user.getOpenid());
        Log.i("Tuita", "loginSuccess:" + user);
        Log.i("laxinRefreshToken", "loginSuccess");
        // 保存账户信息
        UserManager.getInstance().saveUser(user);
        OrderCacheUtils.put("user_update", true);
        TokenRequest request = new TokenRequest(context);
        // Replies to ids 111, 180002 and 10001 also reach onHttpResponse but fall into its default
        // branch.
        request.requestWithToken(111, user.token(), this);
        // The live session is logged out before the new user's live info is set.
        LiveManager.getInstance().logoutLive(context);
        LiveManager.getInstance().setUserInfo(user.userId() + "", user.name(), user.image());
        MySelfInfo.getInstance().setId(user.userId() + "");

        RequestSender.send(180002, this, user.userId());
        KeyValueStore.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()), "community_last_refresh_time", 1);
        OrderCacheUtils.put("ydy_trade_username", AccountEncoder.encode(user.userName()));
        OrderCacheUtils.put("ydy_trade_password", AccountEncoder.encode(String.valueOf(System.currentTimeMillis())));
        UpdateUserInfoRequest nickname_req = new UpdateUserInfoRequest(10001, this);
        nickname_req.addUserInfo();
        RequestManager.getInstance().sendRequest(nickname_req);
        //发送广播，更新首页webview
        Intent intent = new Intent("com.updatehomeWebview");
        context.sendBroadcast(intent);
        if (AppUtils.isLogisticsApp()) {
            Intent intent1 = new Intent("action_flush_yuntong_home_data");
            context.sendBroadcast(intent1);
        }
        if (AppUtils.isStartupApp()) {
            // The callback ignores the check's result.
            new PerfectInfoChecker((Activity) context, new PerfectInfoChecker.PerfectInfoCallback() {
                @Override
                public void onChecked(boolean fullFilled) {

                }
            }).checkPerfectInfo();
        }
    }

    @Override
    public void onHttpResponse(HttpRequest req) {
        // Each case parses the body with Gson, records its step in flowState and sends the next
        // request. An exception in a case returns at once, so no flowState update after the
        // failing statement happens.
        int requestId = req.getRequestId();
        HttpResponse response = (HttpResponse) req.getResponse();
        switch (requestId) {
            case 51001:
                try {
                    JsonObject jsonObject = response.getBody();
                    Gson gson = new Gson();
                    // loginSuccess runs before the success mark, so if it throws,
                    // AlreadyCreateUser stays unset.
                    user = gson.fromJson(jsonObject.toString(), User.class);
                    loginSuccess(user);
                    flowState.setAlreadyCreateUser("success");
                    Log.d(TAG, "账户创建成功");
                    /*创建用户成功后打开云合链引导页*/
                    if (AppUtils.isBusinessNetworkApp()) {
                        context.startActivity(new Intent(context, CloudChainCommunityGuideActivity.class));
                    }
                    // A later readClipboard now takes the non-first-run branches.
                    isFirstRun = false;
                    // Without a code the guide is shown at once, with only the create-user entry
                    // set.
                    if (hasPassword) {
                        /*获取邀请人信息*/
                        requestInviteInfo();
                    } else {
                        showInviteWindow();
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            case 51002:
                try {
                    JsonObject addFriendResult = response.getBody();
                    Gson gson = new Gson();
                    AddFriendInfo addFriendInfo = gson.fromJson(addFriendResult, AddFriendInfo.class);
                    Log.d(TAG, "添加社群或朋友成功:" + addFriendResult.toString());

                    if (addFriendInfo != null) {
                        // Friend: 1 is success, 0 is failed, and any other value is break.
                        if (addFriendInfo.getHad_friend() == 1) {
                            flowState.setAlreadyAddFriend("success");
                        } else if (addFriendInfo.getHad_friend() == 0) {
                            flowState.setAlreadyAddFriend("failed");
                        } else {
                            flowState.setAlreadyAddFriend("break");
                        }

                        // Community: 1 is success. 0 is failed only for a free community
                        // (getIs_payorg() == 0) and break otherwise; any other value is break.
                        if (addFriendInfo.getHad_org() == 1) {
                            flowState.setAlreadyAddBBS("success");
                        } else if (addFriendInfo.getHad_org() == 0) {
                            if (addFriendInfo.getIs_payorg() == 0) {
                                flowState.setAlreadyAddBBS("failed");
                            } else {
                                flowState.setAlreadyAddBBS("break");
                            }
                        } else {
                            flowState.setAlreadyAddBBS("break");
                        }
                        if (addFriendInfo.getIs_payorg() == 0) {
                            flowState.setCommunityType("free");
                        } else {
                            flowState.setCommunityType("pay");
                        }

                        // The friend and relation replies can come back in either order; the one
                        // that fills the last entry triggers showInviteWindow.
                        if (isFlowFinished()) {
                            showInviteWindow();
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            case 51003:
                try {
                    JsonObject inviteRes = response.getBody();
                    Log.d(TAG, "获取邀请人信息成功:" + inviteRes.toString());
                    Gson gson = new Gson();
                    InviteInfo inviteInfo = gson.fromJson(inviteRes, InviteInfo.class);

                    flowState.setAlreadyInviteInfo("success");
                    flowState.setInvited_Name(inviteInfo.getUsername());
                    flowState.setInvited_Icon(inviteInfo.getUser_image());
                    flowState.setCommunity_Icon(inviteInfo.getLogo_url());
                    flowState.setCommunity_Name(inviteInfo.getOrganization());
                    flowState.setCommunity_Alias(inviteInfo.getOrg_alias());


                    // org_alias stays null unless getShequn_invite() == 1, so the friend request
                    // then carries no community alias.
                    String org_alias = null;

                    if (inviteInfo != null && inviteInfo.getShequn_invite() == 1) {
                        org_alias = inviteInfo.getOrg_alias();
                        isShequnInvite = true;
                    }

                    String friendID = inviteInfo.getUserid();
                    Log.d(TAG, "添加好友 org_alias：" + org_alias + "，friendid：" + friendID);

                    InviteFriendRequest inviteFriendRequest = new InviteFriendRequest(51002, this);
                    inviteFriendRequest.setInviteParams(org_alias, UserManager.getInstance().getUserId(), friendID);
                    RequestManager.getInstance().sendRequest(inviteFriendRequest);

                    // When have_relation is 1 no relation request is sent, and relation is marked
                    // break at once so the friend reply alone can finish the flow.
                    if (inviteInfo != null && inviteInfo.getHave_relation() != 1) {
                        Log.d(TAG, "建立关系链");
                        EstablishRelationRequest relationRequest = new EstablishRelationRequest(51004, this);
                        relationRequest.putInviteParams(context, inviteInfo);
                        RequestManager.getInstance().sendRequest(relationRequest);
                    } else {
                        flowState.setAlreadyAddRelation("break");
                    }

                } catch (Exception e) {
                    return;
                }
                break;
            case 51004:
                try {
                    JsonObject jsonObject = response.getBody();
                    Log.d(TAG, "创建关系链成功:" + jsonObject.toString());
                    Gson gson = new Gson();
                    BuildChainInfo buildChainInfo = gson.fromJson(jsonObject, BuildChainInfo.class);
                    String have_relation = buildChainInfo.getHave_relation();

                    // TextUtils.equals accepts null, so a missing have_relation ends up as break.
                    if (TextUtils.equals(have_relation, "0")) {
                        flowState.setAlreadyAddRelation("failed");
                    } else if (TextUtils.equals(have_relation, "1")) {
                        flowState.setAlreadyAddRelation("success");
                    } else {
                        flowState.setAlreadyAddRelation("break");
                    }
                    if (isFlowFinished()) {
                        showInviteWindow();
                    }

                } catch (Exception e) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest req) {
        // Each failure marks its step failed and, where that can finish the flow, shows the guide;
        // ids with no case are ignored.
        int requestId = req.getRequestId();
        switch (requestId) {
            case 51001:
                Log.d(TAG, "创建账户失败:");
                // A failed creation ends the flow without calling showInviteWindow.
                isFirstRun = false;
                flowState.setAlreadyCreateUser("failed");
                if (!skipNotify)
                    WebLauncher.launch(context);
                break;
            case 51002:
                Log.d(TAG, "添加朋友失败");
                // One request covered both friend and community, so both are marked failed.
                flowState.setAlreadyAddFriend("failed");
                flowState.setAlreadyAddBBS("failed");
                if (isFlowFinished()) {
                    showInviteWindow();
                }
                break;
            case 51003:
                Log.d(TAG, "获取邀请人信息失败");
                flowState.setAlreadyInviteInfo("failed");
                // Called directly, since a failed inviter lookup already satisfies isFlowFinished.
                showInviteWindow();
                break;
            case 51004:
                Log.d(TAG, "建立关系链");
                flowState.setAlreadyAddRelation("failed");
                if (isFlowFinished()) {
                    showInviteWindow();
                }
                break;

        }
    }

    @Override
    public void onHttpStart(HttpRequest req) {

    }

    private void showInviteWindow() {
        // The clipboard keeps the code when isShequnInvite is set and the community step failed,
        // or when the relation step failed, so a later readClipboard finds it again; otherwise it
        // is cleared.
        if (!(isShequnInvite && flowState.getAlreadyAddBBS() == "failed")) {
            if (!(flowState.getAlreadyAddRelation() == "failed")) {
                clearClipboard();
            }
        }
        Gson flowGson = new Gson();
        Log.d(TAG, "showInviteWindow:" + flowGson.toJson(flowState));
        // With no current Activity in CurrentActivityHolder, the state is neither delivered nor
        // reset.
        if (CurrentActivityHolder.getInstance().getActivity() != null) {
            UserGuidePresenter.create().handleFlowState(flowState);
            // 重置状态
            flowState.setHavePsw(false);
            flowState.setAlreadyCreateUser("break");
        }
    }

    public boolean isFlowFinished() {
        // True when creation failed, the inviter lookup failed, or the community, friend and
        // relation entries are all non-empty; "break" counts as non-empty.
        if (flowState.getAlreadyCreateUser() == "failed"
                || flowState.getAlreadyInviteInfo() == "failed"
                || ((!TextUtils.isEmpty(flowState.getAlreadyAddBBS())) && (!TextUtils.isEmpty(flowState.getAlreadyAddFriend())) && (!TextUtils.isEmpty(flowState.getAlreadyAddRelation())))) {
            return true;
        } else return false;

    }


}
