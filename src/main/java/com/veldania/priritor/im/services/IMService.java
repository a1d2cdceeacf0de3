package com.veldania.priritor.im.services;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tuita.sdk.ImBroadcastActions;
import com.tuita.sdk.ImServer;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import java.util.List;

/**
 * The app's IM service: it connects the signed-in user to the IM server (the replacement
 * com.tuita.sdk.ImServer), hands each call on to it and broadcasts the answers that the app's
 * receivers listen for, with the group's data in extra "data". A failed group operation is
 * broadcast as ACTION_ADD_GROUP_MEMBER_FAIL with the server's message.
 */
public final class IMService {

    /**
     * Holds no state of its own; every call goes through server().
     */
    private static final IMService INSTANCE = new IMService();

    private IMService() {
    }

    public static IMService getInstance() {
        return INSTANCE;
    }

    /** The server, connected to the signed-in user, or to nobody when no one is signed in. */
    private static ImServer server() {
        // Every call connects the server to the current user or disconnects it. A sign-in,
        // sign-out or switch of user therefore takes effect on the next IM call.
        ImServer server = ImServer.getInstance();
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            server.disconnect();
        } else {
            server.connect(user.userId());
        }
        return server;
    }

    public boolean isConnected() {
        return server().isConnected();
    }

    /** The group the user is in, or null when the user is not one of its members. */
    public Group getGroup(Long groupId) {
        // A null id gives null without touching the server.
        return groupId == null ? null : server().getGroup(groupId);
    }

    public void putGroup(long groupId, Group group) {
        server().putGroup(group);
    }

    /** Broadcasts the info of a group that the server keeps; nothing answers for any other. */
    public void queryGroup(int type, String groupId) {
        // An unknown group and a failed lookup both stay silent, so a caller waiting for the info
        // gets no answer either way.
        try {
            Group group = server().findGroup(groupId);
            if (group != null) {
                broadcastGroup(group);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // no receiver waits for a failed query
        }
    }

    private static void broadcastGroup(Group group) {
        // The same JSON goes out under both actions, for receivers of either one.
        String data = new Gson().toJson(group);
        broadcast(ImBroadcastActions.ACTION_GET_GROUP_INFO, data);
        broadcast(ImBroadcastActions.ACTION_GROUP_INFO, data);
    }

    /** A group operation (the app sends 2, a join): the users join the group, broadcast as ACTION_JOIN_GROUP_SUCCESS. */
    public void sendGroupOperation(int operation, String groupId, String ownerId, int type, List<Long> userIds,
            String reason) {
        try {
            // Only IllegalArgumentException and IllegalStateException become a failure broadcast;
            // any other exception reaches the caller.
            Group group = server().addMembers(groupId, ownerId, userIds);
            broadcast(ImBroadcastActions.ACTION_JOIN_GROUP_SUCCESS, new Gson().toJson(group));
        } catch (IllegalArgumentException | IllegalStateException e) {
            broadcastFailure(e);
        }
    }

    /** Adds the users to the group: broadcasts the group's info, then ACTION_ADD_GROUP_MEMBER. */
    public void addGroupMembers(int operation, String groupId, String ownerId, int type, List<Long> userIds,
            String reason) {
        try {
            Group group = server().addMembers(groupId, ownerId, userIds);
            // The info goes out first, then the member notice, both carrying the same group JSON.
            broadcastGroup(group);
            broadcast(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER, new Gson().toJson(group));
        } catch (IllegalArgumentException | IllegalStateException e) {
            broadcastFailure(e);
        }
    }

    private static void broadcastFailure(RuntimeException e) {
        JsonObject answer = new JsonObject();
        // The answer is {"code":-1,"msg":...}, and messageOf reads "msg" back. A null exception
        // message is stored as JSON null, which messageOf turns into "".
        answer.addProperty("code", -1);
        answer.addProperty("msg", e.getMessage());
        broadcast(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER_FAIL, answer.toString());
    }

    /** The user's recent chats, oldest first. */
    public List<MessageRecent> getRecentMessages() {
        return server().getRecentMessages();
    }

    /** Hands the phone contacts (a JSON list) to the server for matching. */
    public void syncContacts(String json) {
        server().syncContacts(json);
    }

    /** A friend request; fails with the server's message (IllegalStateException) when no one is signed in. */
    public void addFriend(long uid) {
        server().addFriend(uid);
    }

    public boolean isFriend(long uid) {
        return server().isFriend(uid);
    }

    /** The name the IM shows for a friend (the remark), "" for anyone else. */
    public String getFriendName(long uid) {
        // Strangers get "" without the server being asked for a remark.
        return isFriend(uid) ? getRemark(uid) : "";
    }

    public void deleteFriend(long uid) {
        server().deleteFriend(uid);
    }

    public String getRemark(long uid) {
        return server().getRemark(uid);
    }

    public void setRemark(long uid, String remark) {
        server().setRemark(uid, remark);
    }

    /** Reports to the app's receivers, as the IM service does, with the answer in extra "data". */
    public static void broadcast(String action, String data) {
        // With no application instance, the answer is dropped without a broadcast.
        Context context = MainApplication.getInstance();
        if (context != null) {
            // Any receiver registered for the action gets it, with the answer in extra "data".
            context.sendBroadcast(new Intent(action).putExtra("data", data));
        }
    }

    /** The message of an answer such as a failure broadcast, or "" when it has none. */
    public static String messageOf(String data) {
        try {
            // Gson gives null for null or empty data. That, malformed JSON, a non-object, a
            // missing "msg" or a "msg" that is not a primitive all give "" instead of an
            // exception.
            JsonObject object = new Gson().fromJson(data, JsonObject.class);
            return object != null && object.has("msg") ? object.get("msg").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
