package app.meeting;

import android.view.View;
import android.widget.SeekBar;

/**
 * A screen that plays a meeting live or its recording: the video and seek bar it gives the
 * player, and what it shows as playback goes (state 0 playing, 1 starting, 2 failed, 3 ended).
 */
public interface LiveMeetingView {
    SeekBar getSeekBar();

    View getVideoView();

    /** 1 when the screen is turned to landscape. */
    int getRotateState();

    /**
     * LivePresenter sends 0 when play begins and 3 when it ends.
     */
    void onPlayStateChange(int state);

    /**
     * Shown while the player buffers, and removed when play begins or an error comes.
     */
    void setSmallLoading();

    void removeSmallLoading();

    /** Shows that there is nothing more to play (0: the recording ended, 1: playback failed). */
    void changeToVideoError(int reason);
}
