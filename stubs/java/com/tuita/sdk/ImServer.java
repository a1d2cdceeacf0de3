package com.tuita.sdk;

import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the IM server, which can't be had (IM service stand-in of this project): it keeps
 * in memory the groups (id, owner, members) and each user's friends, remarks, synced phone contacts
 * and recent chats, and does the work for the user connected last. A change with nobody connected
 * fails with an IllegalStateException, an id that is not a number with an IllegalArgumentException;
 * a question with nobody connected has the answer of an empty account.
 */
public final class ImServer {

    /** The message of the group chat that a user joins. */
    private static final String JOINED = "已加入群聊";

    private static final ImServer INSTANCE = new ImServer();

    private final Map<Long, Group> groups = new HashMap<Long, Group>();
    private final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private Account connected;

    /** One user's friends, remarks by user, phone contacts (JSON) and recent chats, oldest first. */
    private static final class Account {
        final long userId;
        final Set<Long> friends = new HashSet<Long>();
        final Map<Long, String> remarks = new HashMap<Long, String>();
        final List<MessageRecent> recent = new ArrayList<MessageRecent>();
        String contacts = "[]";

        Account(long userId) {
            this.userId = userId;
        }
    }

    private ImServer() {
    }

    public static ImServer getInstance() {
        return INSTANCE;
    }

    private Account account(long userId) {
        Account account = accounts.get(userId);
        if (account == null) {
            account = new Account(userId);
            accounts.put(userId, account);
        }
        return account;
    }

    private Account connected() {
        if (connected == null) {
            throw new IllegalStateException("IM not connected: no user signed in");
        }
        return connected;
    }

    private Account asked() {
        return connected == null ? new Account(0) : connected;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + text);
        }
    }

    public synchronized void connect(long userId) {
        if (connected == null || connected.userId != userId) {
            connected = account(userId);
        }
    }

    public synchronized void disconnect() {
        connected = null;
    }

    public synchronized boolean isConnected() {
        return connected != null;
    }

    /** The group if the connected user is one of its members, else null. */
    public synchronized Group getGroup(long groupId) {
        Group group = groups.get(groupId);
        return group != null && connected != null && group.hasMember(connected.userId) ? group : null;
    }

    /** The group of that id, whoever its members are; null when it is not kept. */
    public synchronized Group findGroup(String groupId) {
        connected();
        return groups.get(id(groupId));
    }

    public synchronized void putGroup(Group group) {
        groups.put(group.getId(), group);
    }

    /**
     * Adds the users to the group, kept with its id and owner when it is new; the group chat comes
     * first in each one's recent chats.
     */
    public synchronized Group addMembers(String groupId, String ownerId, List<Long> userIds) {
        connected();
        long id = id(groupId);
        Group group = groups.get(id);
        if (group == null) {
            group = new Group(id, id(ownerId));
            groups.put(id, group);
        }
        group.addMembers(userIds);
        for (Long userId : userIds) {
            List<MessageRecent> recent = account(userId).recent;
            for (int i = recent.size() - 1; i >= 0; i--) {
                if (recent.get(i).getChat_id() == id) {
                    recent.remove(i);
                }
            }
            recent.add(new MessageRecent(id, JOINED));
        }
        return group;
    }

    /** The connected user's recent chats, oldest first. */
    public synchronized List<MessageRecent> getRecentMessages() {
        return new ArrayList<MessageRecent>(asked().recent);
    }

    public synchronized void syncContacts(String json) {
        connected().contacts = json == null ? "[]" : json;
    }

    /** A friend request: there is no one on the other side to wait for, so the user becomes a friend. */
    public synchronized void addFriend(long uid) {
        connected().friends.add(uid);
    }

    public synchronized boolean isFriend(long uid) {
        return asked().friends.contains(uid);
    }

    public synchronized void deleteFriend(long uid) {
        connected().friends.remove(uid);
        connected.remarks.remove(uid);
    }

    public synchronized String getRemark(long uid) {
        String remark = asked().remarks.get(uid);
        return remark == null ? "" : remark;
    }

    public synchronized void setRemark(long uid, String remark) {
        connected().remarks.put(uid, remark);
    }
}
