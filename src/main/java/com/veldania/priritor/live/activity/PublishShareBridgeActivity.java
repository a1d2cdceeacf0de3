/*
 * The share runs once in onCreate, built from the static CurLiveInfo and this intent's title and
 * channel. The firstResume flag tells the resume that follows creation apart from the later resume
 * when the user returns from the share target. Only that later resume sends the broadcast and
 * closes this screen.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.MySelfInfo;

import app.live.LiveHelper;

/**
 * Shares a live that is about to start on the chosen channel, and when the user comes back
 * from sharing sends ACTION_PUBLISH_SHARE_DONE, on which the publish screen opens the room.
 */
public class PublishShareBridgeActivity extends Activity {
    /**
     * The broadcast is limited to this app's own package with setPackage, so only receivers inside
     * the app get it.
     */
    public static final String ACTION_PUBLISH_SHARE_DONE = "com.veldania.priritor.live.ACTION_PUBLISH_SHARE_DONE";
    /**
     * The first onResume follows onCreate directly, so only a later resume means the user has come
     * back from sharing.
     */
    private boolean firstResume = true;

    public static void invoke(Activity activity, int shareChannel, String title, int cameraMode) {
        Intent intent = new Intent(activity, PublishShareBridgeActivity.class);
        intent.putExtra("shareChannel", shareChannel);
        intent.putExtra("title", title);
        intent.putExtra("cameraMode", cameraMode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing "shareChannel" extra gives -1. The host, live id, short link, thumbnail and
        // room number all come from CurLiveInfo, so it must be set before this screen opens.
        LiveHelper.shareLive(new LiveShareInfo(getIntent().getIntExtra("shareChannel", -1), CurLiveInfo.getHostID(),
                CurLiveInfo.getHostName(), CurLiveInfo.getLiveId(), "", title, CurLiveInfo.getHostName() + "正在直播",
                CurLiveInfo.getShareShortUrl(), CurLiveInfo.getLiveThumb(), "Live_Publish", 0,
                MySelfInfo.getInstance().getId(), CurLiveInfo.getRoomNum()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sequence: onCreate shares, the first onResume only clears the flag, the share target
        // covers this screen, and the next onResume sends the broadcast and finishes.
        if (!firstResume) {
            sendBroadcast(new Intent(ACTION_PUBLISH_SHARE_DONE).setPackage(getPackageName()));
            finish();
        }
        firstResume = false;
    }
}
