package com.veldania.priritor.circle.activity;

import com.priritor.platform.activity.BusinessTopicSendActivity;
import com.veldania.priritor.net.HttpResponse;

/**
 * The circle post editor as the web tabs open it (CircleDialogs.show): the post editor, which
 * also notes when a post went out, so that a tab reloads when it shows again.
 */
public class PublishActivity extends BusinessTopicSendActivity {

    /** Set when a post was published; a web tab clears it once it has reloaded. */
    public static boolean ISSENDSUCCESS = false;

    @Override
    public void savePostsInfoSuccess(HttpResponse response) {
        super.savePostsInfoSuccess(response);
        // The base class handles the reply first. Only a body with state 1 marks a post as sent
        // for the web tabs.
        if (response.getBody().get("state").getAsInt() == 1) {
            ISSENDSUCCESS = true;
        }
    }
}
