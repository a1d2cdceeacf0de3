package com.veldania.priritor.im.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.priritor.im.services.IMService;

/** Handles the IM service's answers to joining a group. */
public final class IMGroupUtil {

    private IMGroupUtil() {
    }

    /** The group (JSON in the answer) was joined: keep it and open its chat. */
    public static void handleJoinGroupSuccess(String data, Context context) {
        // A null answer, or one Gson reads as null such as "", does nothing. Malformed JSON throws
        // from Gson.
        Group group = data == null ? null : new Gson().fromJson(data, Group.class);
        if (group == null) {
            return;
        }
        IMService.getInstance().putGroup(group.getId(), group);
        // from 0 marks the chat as opened from a community page.
        ChatNavigator.openGroupChat(context, group, 0);
    }

    /** Joining failed: show the answer's message. */
    public static void handleGroupResult(String data, Context context) {
        String message = IMService.messageOf(data);
        // An answer with no message shows no toast.
        if (message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
