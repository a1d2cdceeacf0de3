/*
 * Shows a cover image and a play button over a SurfaceView, and drives the MediaPlayer that
 * VideoPlaybackManager returns. setUp stores the url and loads the cover. startPlay resets that
 * player, gives it the url and the surface, and prepares it asynchronously; it starts once
 * prepared. pausePlay, stopPlay and the completion callback each clear the wish to play. The
 * prepared and wantPlay flags are shared by these paths and by the surface callbacks, and
 * refreshState redraws the buttons from them and from the player's state.
 */
package com.veldania.priritor.media.ijk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.video.VideoPlaybackManager;

/**
 * The app's video view: a cover with a play button and the video's length over a surface that
 * the app's player (VideoPlaybackManager) draws into; tells its listener when play starts, when
 * the full-screen button is tapped and when the video ends.
 */
public class ZSVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Static, so one mode flag is shared by every instance; here it only changes the full-screen
     * button's label.
     */
    private static boolean fullScreen;

    private final SurfaceView surface;
    private final ImageView cover;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private String url;
    /**
     * True once the player has prepared the current url; setUp and stopPlay clear it so the next
     * startPlay prepares again.
     */
    private boolean prepared;
    /**
     * Whether playback is still wanted. It is read when preparation ends, so a pause or stop
     * before then keeps the prepared video from starting.
     */
    private boolean wantPlay;
    /**
     * The live surface, or null before surfaceCreated and after surfaceDestroyed.
     */
    private SurfaceHolder holder;
    private Listener listener;

    public ZSVideoPlayer(Context context) {
        this(context, null);
    }

    public ZSVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        // Registered so surfaceCreated and surfaceDestroyed keep holder current.
        surface.getHolder().addCallback(this);
        // Children stack in the order they are added: the surface at the bottom, the cover over
        // it, then the two buttons on top.
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setBackgroundColor(0x99000000);
        playButton.setPadding(24, 12, 24, 12);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(0xFFFFFFFF);
        fullScreenButton.setPadding(16, 8, 16, 8);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between pause and start, depending on whether the player is playing now.
                if (player().isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFullScreenClick();
                }
                // Redraws the label from the mode flag after the listener has run.
                refreshState();
            }
        });
        // Initial state: nothing is prepared, so the play button shows.
        refreshState();
    }

    /** Whether the video view fills the screen (the screen moves it there and back). */
    public static void enterFullScreenMode() {
        fullScreen = true;
    }

    public static void exitFullScreenMode() {
        fullScreen = false;
    }

    /**
     * Looked up on each call rather than kept in a field; whatever the manager returns is the
     * player every method here acts on.
     */
    private MediaPlayer player() {
        return VideoPlaybackManager.getInstance(getContext()).getPlayer();
    }

    /** The video to play: its url, title, cover image and length as the backend writes it. */
    public void setUp(String url, String title, String coverUrl, String duration) {
        this.url = url;
        // Forces the next startPlay to reset and prepare the new url instead of restarting the old
        // one.
        prepared = false;
        cover.setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(coverUrl, cover);
        // With a null or empty length the button shows only the play label; otherwise the length
        // follows it after a space, e.g. "03:20" gives the label, a space, then 03:20.
        playButton.setText(duration == null || duration.isEmpty() ? "播放" : "播放 " + duration);
    }

    public void setPlayerListener(Listener listener) {
        this.listener = listener;
    }

    public void startPlay() {
        wantPlay = true;
        MediaPlayer mp = player();
        // Already prepared, e.g. paused earlier: resume in place without reloading.
        if (prepared) {
            mp.start();
            onStarted();
            return;
        }
        try {
            // reset returns the player to idle, which setDataSource requires, and drops whatever
            // it held before.
            mp.reset();
            mp.setDataSource(url);
            // If the surface isn't there yet, surfaceCreated attaches it later, because wantPlay
            // is now true.
            if (holder != null) {
                mp.setDisplay(holder);
            }
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    prepared = true;
                    // A pausePlay or stopPlay during preparation cleared wantPlay, so the video
                    // ends up prepared but not started.
                    if (wantPlay) {
                        p.start();
                        onStarted();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    // Cleared before refreshState so the play button shows again; prepared stays
                    // true, so the next startPlay calls start without reloading.
                    wantPlay = false;
                    refreshState();
                    if (listener != null) {
                        listener.onPlayComplete();
                    }
                }
            });
            // Returns at once; the prepared listener above does the start.
            mp.prepareAsync();
        } catch (Exception e) {
            wantPlay = false;
            playButton.setText("无法播放");
        }
    }

    private void onStarted() {
        // Hides the cover so the surface under it shows.
        cover.setVisibility(GONE);
        refreshState();
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    public void pausePlay() {
        wantPlay = false;
        // Only a prepared player that is playing is paused, so a call before preparation just
        // clears wantPlay.
        if (prepared && player().isPlaying()) {
            player().pause();
        }
        refreshState();
    }

    /** Pauses for something else (a call, another screen); startPlay goes on from here. */
    public void interruptPlay() {
        pausePlay();
    }

    public void stopPlay() {
        wantPlay = false;
        // stop is called only on a prepared player. After it, the player must be prepared again,
        // hence prepared is cleared and the next startPlay resets and reloads.
        if (prepared) {
            player().stop();
        }
        prepared = false;
        cover.setVisibility(VISIBLE);
        refreshState();
    }

    /** Shows the buttons as playback now stands. */
    public void refreshState() {
        // isPlaying is asked only when prepared; otherwise the view counts as not playing.
        boolean playing = prepared && player().isPlaying();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        // A surface that appears after startPlay began, or comes back later, is attached only when
        // this view is playing or wants to play.
        if (prepared || wantPlay) {
            player().setDisplay(h);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        // Only the reference is dropped, so a later startPlay won't pass a destroyed surface to
        // the player.
        holder = null;
    }

    public interface Listener {
        void onPlayStart();

        boolean onFullScreenClick();

        void onPlayComplete();
    }
}
