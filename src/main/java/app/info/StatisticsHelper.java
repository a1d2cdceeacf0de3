/*
 * Writes named usage events to the log as one line each. Each public method names its event and
 * passes its strings, in order, to event, which joins them with spaces after "name:". The Context
 * parameters are not read.
 */
package app.info;

import android.content.Context;

import com.veldania.priritor.utils.Logger;

/**
 * The app's usage events (posts and comments published, home balls tapped and selected),
 * written to the app's log under the tag "stats" as "event: details".
 */
public final class StatisticsHelper {

    static final String TAG = "stats";

    private StatisticsHelper() {
    }

    /**
     * For example, onCommentPublished(ctx, "c", "t", "42") logs "comment_published: c t 42". A
     * null detail appears as the word null, and with no details the line is just
     * "ball_switch_click:".
     */
    private static void event(String name, String... details) {
        StringBuilder text = new StringBuilder(name).append(':');
        for (String detail : details) {
            text.append(' ').append(detail);
        }
        Logger.log(TAG, text.toString());
    }

    public static void onPostPublished(Context context, String circle, String tag, String title, String blogId) {
        event("post_published", circle, tag, title, blogId);
    }

    public static void onCommentPublished(Context context, String circle, String tag, String blogId) {
        event("comment_published", circle, tag, blogId);
    }

    /**
     * The comment's text goes into the log line along with its circle, tag, title and url.
     */
    public static void reportComment(Context context, String content, String circle, String tag, String title, String url) {
        event("comment", content, circle, tag, title, url);
    }

    /**
     * The four ball events log title, srpId and keyword in that order and differ only in their
     * name.
     */
    public static void ballLeftClick(Context context, String title, String srpId, String keyword) {
        event("ball_left_click", title, srpId, keyword);
    }

    public static void ballRightClick(Context context, String title, String srpId, String keyword) {
        event("ball_right_click", title, srpId, keyword);
    }

    public static void homeBallClick(Context context, String title, String srpId, String keyword) {
        event("home_ball_click", title, srpId, keyword);
    }

    public static void ballLeftSelected(Context context, String title, String srpId, String keyword) {
        event("ball_left_selected", title, srpId, keyword);
    }

    public static void ballRightSelected(Context context, String title, String srpId, String keyword) {
        event("ball_right_selected", title, srpId, keyword);
    }

    public static void ballSwitchClick(Context context) {
        event("ball_switch_click");
    }

    public static void middleBallClick(Context context) {
        event("ball_middle_click");
    }

    public static void enterButtonClick(Context context) {
        event("enter_button_click");
    }
}
