package com.veldania.priritor.im.services;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tuita.sdk.ImBroadcastActions;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.priritor.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's IM service: the IM server (and its SDK) can't be had here, so this
 * service never connects. It keeps what the app hands it (groups, friends' remarks, synced phone
 * contacts), answers from that state (no recent chats), and answers each operation that needs
 * the server with a "not connected" failure broadcast.
 */
public final class IMService {

    /** The answer an operation gets while the service is not connected. */
    public static final String NOT_CONNECTED = "{\"code\":-1,\"msg\":\"IM not connected\"}";

    private static final IMService INSTANCE = new IMService();

    private final Map<Long, Group> groups = new HashMap<Long, Group>();
    private final Map<Long, String> friends = new HashMap<Long, String>();
    private final Map<Long, String> remarks = new HashMap<Long, String>();
    private String contactsJson = "[]";

    private IMService() {
    }

    public static IMService getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    /** The group the user is in, or null when it is not known here. */
    public synchronized Group getGroup(Long groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public synchronized void putGroup(long groupId, Group group) {
        groups.put(groupId, group);
    }

    /** Broadcasts a known group's info; an unknown one needs the server, so nothing answers. */
    public void queryGroup(int type, String groupId) {
        Group group;
        try {
            group = getGroup(Long.valueOf(groupId));
        } catch (NumberFormatException e) {
            group = null;
        }
        if (group != null) {
            String data = new Gson().toJson(group);
            broadcast(ImBroadcastActions.ACTION_GET_GROUP_INFO, data);
            broadcast(ImBroadcastActions.ACTION_GROUP_INFO, data);
        }
    }

    /** A group operation (join, quit ...) needs the server: it fails as not connected. */
    public void sendGroupOperation(int operation, String groupId, String ownerId, int type, List<Long> userIds,
            String reason) {
        broadcast(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER_FAIL, NOT_CONNECTED);
    }

    /** Adding members needs the server: it fails as not connected. */
    public void addGroupMembers(int operation, String groupId, String ownerId, int type, List<Long> userIds,
            String reason) {
        broadcast(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER_FAIL, NOT_CONNECTED);
    }

    /** The recent chats; none reach a service that is not connected. */
    public List<MessageRecent> getRecentMessages() {
        return new ArrayList<MessageRecent>();
    }

    /** Keeps the phone contacts (a JSON list) that the app hands over for matching. */
    public synchronized void syncContacts(String json) {
        contactsJson = json == null ? "[]" : json;
    }

    public synchronized boolean isFriend(long uid) {
        return friends.containsKey(uid);
    }

    public synchronized String getFriendName(long uid) {
        String name = friends.get(uid);
        return name == null ? "" : name;
    }

    public synchronized void deleteFriend(long uid) {
        friends.remove(uid);
        remarks.remove(uid);
    }

    public synchronized String getRemark(long uid) {
        String remark = remarks.get(uid);
        return remark == null ? "" : remark;
    }

    public synchronized void setRemark(long uid, String remark) {
        remarks.put(uid, remark);
    }

    /** Reports to the app's receivers, as the IM service does, with the answer in extra "data". */
    public static void broadcast(String action, String data) {
        Context context = MainApplication.getInstance();
        if (context != null) {
            context.sendBroadcast(new Intent(action).putExtra("data", data));
        }
    }

    /** The message of an answer such as NOT_CONNECTED, or "" when it has none. */
    public static String messageOf(String data) {
        try {
            JsonObject object = new Gson().fromJson(data, JsonObject.class);
            return object != null && object.has("msg") ? object.get("msg").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
