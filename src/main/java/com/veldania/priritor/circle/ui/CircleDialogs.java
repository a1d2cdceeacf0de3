package com.veldania.priritor.circle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.veldania.priritor.circle.model.CircleMemberItem;
import com.veldania.priritor.circle.model.PersonPageParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The circles' short messages and the screens they open: a community by its alias, a person's
 * page, the post editor and the member picker.
 */
public final class CircleDialogs {

    private CircleDialogs() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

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
        Intent intent = new Intent().setClassName(activity, "com.priritor.business.activity.BusinessCommunityActivity");
        intent.putExtra("community_id", "");
        intent.putExtra("community_logo", "");
        intent.putExtra("community_name", "");
        intent.putExtra("org_alias", orgAlias);
        intent.putExtra("category", "");
        start(activity, intent);
    }

    public static void enterOrgCircle(Activity activity, String orgAlias, String from) {
        openCircle(activity, orgAlias, from);
    }

    public static void enterCircle(Activity activity, String orgAlias, String from) {
        openCircle(activity, orgAlias, from);
    }

    /** Opens the person's page (the wrestle person screen) with the page parameters. */
    public static void openPersonPage(Context context, PersonPageParam param) {
        Intent intent = new Intent().setClassName(context, "com.veldania.priritor.wrestle.activity.WrestlePersonActivity");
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
        try {
            id = Long.parseLong(interestId);
        } catch (NumberFormatException e) {
            id = 0;
        }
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
     * Lets the user choose which of the members to keep mentioning (all checked at first); the
     * unchecked ones are taken out of the list.
     */
    public static void toSelectMembers(Activity activity, long interestId, final ArrayList<CircleMemberItem> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        String[] names = new String[members.size()];
        final boolean[] checked = new boolean[members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = members.get(i).getNickname();
            checked[i] = true;
        }
        new AlertDialog.Builder(activity).setMultiChoiceItems(names, checked,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<CircleMemberItem> kept = new ArrayList<CircleMemberItem>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                kept.add(members.get(i));
                            }
                        }
                        members.clear();
                        members.addAll(kept);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
