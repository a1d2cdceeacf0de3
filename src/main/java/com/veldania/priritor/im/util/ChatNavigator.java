package com.veldania.priritor.im.util;

import android.content.Context;

import com.tuita.sdk.im.db.module.Group;
import com.veldania.priritor.im.ac.IMChatActivity;

/** Opens the IM chat screen with a group or a person. */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    /** The group's chat; from is where it was opened (0: a community page). */
    public static void openGroupChat(Context context, Group group, int from) {
        // group must not be null. Its name becomes the title; an empty name gives the default
        // title from the id.
        IMChatActivity.invoke(context, IMChatActivity.TYPE_GROUP, group.getId(), group.getName());
    }

    public static void toGroupChat(Context context, Group group, int from) {
        openGroupChat(context, group, from);
    }

    /** The chat with the person of this open id (the app's user id as text). */
    public static void openChat(Context context, String openId) {
        long uid;
        try {
            // A non-numeric or null open id opens chat 0. For example, "abc" opens chat 0 titled
            // "abc", while null opens chat 0 with the default title.
            uid = Long.parseLong(openId);
        } catch (NumberFormatException e) {
            uid = 0;
        }
        IMChatActivity.invoke(context, IMChatActivity.TYPE_PERSON, uid, openId);
    }
}
