package com.veldania.priritor.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldania.priritor.circle.activity.CircleSelMembersActivity;
import com.veldania.priritor.circle.model.CircleMemberItem;
import com.veldania.priritor.circle.model.PersonPageParam;

import java.util.ArrayList;

/**
 * The circles' short messages and the screens they open: a community by its alias, a person's
 * page, the post editor and the member picker.
 */
public final class CircleDialogs {

    private CircleDialogs() {
    }

    /**
     * Toast needs a thread with a Looper, normally the main thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * showToastById, showMessage, showMessageRes and show(int) all end in the same short toast.
     */
    public static void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessageRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * Opens the community (organisation circle) of this alias: the business community page, by
     * its name and with the extras its invoke() gives.
     */
    public static void openCircle(Activity activity, String orgAlias, String from) {
        // The screen is started by class name. A renamed class still compiles but fails at start
        // with ActivityNotFoundException.
        Intent intent = new Intent().setClassName(activity, "com.priritor.business.activity.BusinessCommunityActivity");
        // Only org_alias carries a value; the other extras are present but empty.
        intent.putExtra("community_id", "");
        intent.putExtra("community_logo", "");
        intent.putExtra("community_name", "");
        intent.putExtra("org_alias", orgAlias);
        intent.putExtra("category", "");
        start(activity, intent);
    }

    /**
     * Same screen and extras as openCircle, as is enterCircle.
     */
    public static void enterOrgCircle(Activity activity, String orgAlias, String from) {
        openCircle(activity, orgAlias, from);
    }

    public static void enterCircle(Activity activity, String orgAlias, String from) {
        openCircle(activity, orgAlias, from);
    }

    /** Opens the person's page (the wrestle person screen) with the page parameters. */
    public static void openPersonPage(Context context, PersonPageParam param) {
        Intent intent = new Intent().setClassName(context, "com.veldania.priritor.wrestle.activity.WrestlePersonActivity");
        // The viewer id goes as text in USERID and again inside param.
        intent.putExtra("USERID", String.valueOf(param.getViewerUid()));
        intent.putExtra("param", param);
        intent.putExtra("from", param.getFrom());
        start(context, intent);
    }

    /**
     * Opens the post editor (PublishActivity) for the circle of this id, writing as the given
     * user; type is the publish type (1: a new post).
     */
    public static void show(Context context, Object parent, String interestId, String srpId, int type,
            String userName, String tagId) {
        Intent intent = new Intent().setClassName(context, "com.veldania.priritor.circle.activity.PublishActivity");
        long id;
        // A non-numeric or null interestId gives id 0 instead of an exception. For example, "12a"
        // opens the editor with interest_id 0.
        try {
            id = Long.parseLong(interestId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        // Sent as a long, so the editor has to read it with getLongExtra.
        intent.putExtra("interest_id", id);
        intent.putExtra("publish_type", type);
        intent.putExtra("nickName", userName);
        intent.putExtra("tag_id", tagId);
        start(context, intent);
    }

    public static void showPublishDialog(Context context, Object parent, String interestId, String srpId, int type,
            String userName, String tagId) {
        show(context, parent, interestId, srpId, type, userName, tagId);
    }

    /**
     * Opens the member picker for the circle of this id, with the members already chosen checked;
     * it answers the activity with result 1792 and the chosen ones in extra "selMembers".
     */
    public static void toSelectMembers(Activity activity, long interestId, ArrayList<CircleMemberItem> members) {
        Intent intent = new Intent(activity, CircleSelMembersActivity.class);
        intent.putExtra("interest_id", interestId);
        // Goes in as a Serializable extra, which needs an ArrayList of Serializable members.
        intent.putExtra("selMembers", members);
        // The answer comes to this activity's onActivityResult under RESULT_SELECTED.
        activity.startActivityForResult(intent, CircleSelMembersActivity.RESULT_SELECTED);
    }

    private static void start(Context context, Intent intent) {
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android refuses
        // the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
