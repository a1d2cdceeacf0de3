/*
 * Holds the names of the broadcasts the IM service sends: each is one shared package-style prefix
 * followed by the event name, and the class cannot be instantiated.
 */
package com.tuita.sdk;

/** Stand-in for the IM SDK's broadcast actions (IM service stand-in of this project): what the IM service announces. */
public final class ImBroadcastActions {

    private static final String PREFIX = "com.tuita.sdk.action.";

    public static final String ACTION_NEW_MESSAGE = PREFIX + "NEW_MESSAGE";
    public static final String ACTION_MESSAGE_SENT = PREFIX + "MESSAGE_SENT";
    public static final String ACTION_MESSAGE_READ = PREFIX + "MESSAGE_READ";
    public static final String ACTION_RECENT_CHANGED = PREFIX + "RECENT_CHANGED";
    public static final String ACTION_GROUP_INFO = PREFIX + "GROUP_INFO";
    public static final String ACTION_GET_GROUP_INFO = PREFIX + "GET_GROUP_INFO";
    public static final String ACTION_GROUP_JOINED = PREFIX + "GROUP_JOINED";
    public static final String ACTION_JOIN_GROUP_SUCCESS = PREFIX + "JOIN_GROUP_SUCCESS";
    public static final String ACTION_GROUP_UPDATED = PREFIX + "GROUP_UPDATED";
    public static final String ACTION_GROUP_MEMBERS_CHANGED = PREFIX + "GROUP_MEMBERS_CHANGED";
    public static final String ACTION_ADD_GROUP_MEMBER = PREFIX + "ADD_GROUP_MEMBER";
    public static final String ACTION_ADD_GROUP_MEMBER_FAIL = PREFIX + "ADD_GROUP_MEMBER_FAIL";

    private ImBroadcastActions() {
    }
}
