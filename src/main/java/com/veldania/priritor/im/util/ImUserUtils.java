package com.veldania.priritor.im.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.ac.IMShareActivity;
import com.veldania.priritor.im.services.IMService;

/**
 * A person as the IM knows them: friend (2) or stranger (3), their name and remark, and the IM
 * screens about them (chat, card sharing, remark, friend list changes).
 */
public final class ImUserUtils {

    /**
     * Only these two values are ever returned as a relation.
     */
    public static final int RELATION_FRIEND = 2;
    public static final int RELATION_STRANGER = 3;

    private ImUserUtils() {
    }

    public static int getRelationType(long uid) {
        return IMService.getInstance().isFriend(uid) ? RELATION_FRIEND : RELATION_STRANGER;
    }

    public static int getRelation(Long uid) {
        // A null uid counts as a stranger without the server being asked.
        return uid == null ? RELATION_STRANGER : getRelationType(uid);
    }

    public static int getFriendStatus(long uid) {
        return getRelationType(uid);
    }

    public static String getRemark(Long uid) {
        // A null uid gives "" without the server being asked.
        return uid == null ? "" : IMService.getInstance().getRemark(uid);
    }

    public static String getRemarkName(long uid) {
        return IMService.getInstance().getRemark(uid);
    }

    /** The name the IM shows for a friend, "" for anyone else. */
    public static String getImName(long uid) {
        return IMService.getInstance().getFriendName(uid);
    }

    /** A friend's IM id (the user id), 0 for anyone else. */
    public static int getImUid(long uid) {
        // Narrowed to int, so a uid beyond int range wraps, e.g. 4294967297 gives 1.
        return IMService.getInstance().isFriend(uid) ? (int) uid : 0;
    }

    public static void openChat(Context context, long uid) {
        // The title is the friend's remark. A stranger gets "", so the chat shows its default
        // title with the uid.
        IMChatActivity.invoke(context, IMChatActivity.TYPE_PERSON, uid, IMService.getInstance().getFriendName(uid));
    }

    public static void startChat(Context context, long uid) {
        openChat(context, uid);
    }

    public static void openStrangerChat(Context context, long uid) {
        openChat(context, uid);
    }

    public static void openGroupDetail(Context context, long groupId, String groupName) {
        IMChatActivity.invoke(context, IMChatActivity.TYPE_GROUP, groupId, groupName);
    }

    /** Shares the person's card with an IM friend. */
    public static void sendContactCard(Activity activity, long uid) {
        IMShareActivity.shareContactCard(activity, uid);
    }

    public static void sendToFriend(Activity activity, long uid) {
        sendContactCard(activity, uid);
    }

    /** Sends a friend request: the person becomes a friend, or the IM's refusal shows. */
    public static void addFriend(Activity activity, long uid) {
        // This message shows when the request goes through. An IllegalStateException replaces it
        // with the server's message; other exceptions reach the caller.
        String message = "已加为好友";
        try {
            IMService.getInstance().addFriend(uid);
        } catch (IllegalStateException e) {
            message = e.getMessage();
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Asks for the remark to show for the person instead of their name, and keeps it. */
    public static void editRemark(Activity activity, final long uid) {
        final EditText input = new EditText(activity);
        // The field starts with the current remark.
        input.setText(IMService.getInstance().getRemark(uid));
        new AlertDialog.Builder(activity).setTitle("备注").setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a blank entry stores "".
                        IMService.getInstance().setRemark(uid, input.getText().toString().trim());
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void modifyRemark(Activity activity, long uid) {
        editRemark(activity, uid);
    }

    /** Removes the friend; the page goes back to where it was opened from. */
    public static void deleteFriend(Activity activity, long uid, int from) {
        // If the removal throws, the page stays open.
        IMService.getInstance().deleteFriend(uid);
        activity.finish();
    }
}
