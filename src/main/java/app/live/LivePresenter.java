package app.live;

import android.os.Bundle;
import android.text.TextUtils;

import app.meeting.LiveMeetingView;

/**
 * Playback state of a meeting live or recording screen, shared with its player: whether the
 * user is dragging the seek bar, when progress was last shown, when play started, and the
 * player's play type for the url (0 rtmp live, 1 flv live, 3 hls, 4 mp4, 2 flv recording).
 */
public class LivePresenter {
    public boolean isTrackingTouch;
    public long lastProgressUpdate;
    public long playStartTime;
    public int playType;

    private final LiveMeetingView view;
    private int seekProgress;

    public LivePresenter(LiveMeetingView view) {
        this.view = view;
    }

    public void onSeekProgress(int progress) {
        seekProgress = progress;
    }

    /** A seek is skipped until a part has started playing (playStartTime, set by the player). */
    public boolean shouldSkipSeek(int partIndex) {
        // Only playStartTime decides; a zero start time means nothing has played yet.
        return playStartTime == 0;
    }

    /**
     * Whether the url can be played, setting playType for it; mode 2 is a recording, anything
     * else a live.
     */
    public boolean checkPlayUrl(String url, int mode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.startsWith("rtmp://")) {
            playType = 0;
        } else if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return false;
        } else if (path.endsWith(".m3u8")) {
            playType = 3;
        } else if (path.endsWith(".mp4")) {
            playType = 4;
        } else if (path.endsWith(".flv")) {
            // Only flv differs between live and recording; hls and mp4 get the same type whatever
            // the mode.
            playType = mode == 2 ? 2 : 1;
        } else {
            return false;
        }
        return true;
    }

    /** 2004 begin, 2007 buffering, 2006 end, negative codes errors. */
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            case 2004:
                view.removeSmallLoading();
                view.onPlayStateChange(0);
                break;
            case 2007:
                view.setSmallLoading();
                break;
            case 2006:
                view.onPlayStateChange(3);
                break;
            default:
                // Non-negative events other than the three above change nothing.
                if (event < 0) {
                    view.removeSmallLoading();
                    view.changeToVideoError(1);
                }
                break;
        }
    }
}
