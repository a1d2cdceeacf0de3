package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for Tencent's live/replay player (TXLivePlayer), a player SDK that can't be had here.
 * It decodes nothing: it keeps the URL it is told to play, and reports
 * the play events (begin on start, progress on seek) to its listener on the main thread.
 */
public class TXLivePlayer {

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String playUrl;
    private boolean hardwareDecode;
    private int renderRotation;
    private int renderMode;

    public TXLivePlayer(Context context) {
    }

    /**
     * Draws nothing here; the real player renders the video into this view.
     */
    public void setPlayerView(View view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** Returns 0 once playing starts, -1 for an empty URL. */
    public int startPlay(String url, int type) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        playUrl = url;
        report(PLAY_EVT_PLAY_BEGIN, new Bundle());
        return 0;
    }

    /** Seeks to the given second of the replay. */
    public int seek(int seconds) {
        if (playUrl == null) {
            return -1;
        }
        Bundle param = new Bundle();
        param.putInt("EVT_PLAY_PROGRESS", seconds);
        report(PLAY_EVT_PLAY_PROGRESS, param);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        return 0;
    }

    public boolean isPlaying() {
        return playUrl != null;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    private void report(final int event, final Bundle param) {
        final String url = playUrl;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Events of a play that was stopped since are dropped.
                if (listener != null && url != null && url.equals(playUrl)) {
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
