package com.veldania.priritor.circle.ui;

import android.app.Activity;
import android.content.Context;

/** Short messages and opening a community, for the presenters. */
public final class UiHelper {

    private UiHelper() {
    }

    public static void showToast(Context context, String message) {
        CircleDialogs.showToast(context, message);
    }

    /** Opens the community of this alias (its page offers joining, paid or free). */
    public static void showCommunity(Activity activity, String orgAlias, String from) {
        // Same Intent as CircleDialogs.enterCircle.
        CircleDialogs.openCircle(activity, orgAlias, from);
    }
}
