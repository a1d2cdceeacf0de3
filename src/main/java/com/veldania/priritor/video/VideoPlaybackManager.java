package com.veldania.priritor.video;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The app's one video player: the video views play through getPlayer(), and the screens ask it
 * where playback stands, move it, or reset it before a new video.
 */
public final class VideoPlaybackManager {

	private static VideoPlaybackManager instance;

	private MediaPlayer player;

	private VideoPlaybackManager() {
	}

	/** The context is not kept: the player needs none until a view hands it a surface. */
	public static synchronized VideoPlaybackManager getInstance(Context context) {
		// Synchronized, so two threads never create two instances.
		if (instance == null) {
			instance = new VideoPlaybackManager();
		}
		return instance;
	}

	public synchronized MediaPlayer getPlayer() {
		// Created on first use; reset keeps this same player object.
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	public synchronized boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** The position in milliseconds, 0 when nothing is loaded. */
	public synchronized long getPlayPosition() {
		try {
			// The int position widens to long.
			return player == null ? 0 : player.getCurrentPosition();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public synchronized void seekTo(int position) {
		try {
			if (player != null) {
				player.seekTo(position);
			}
		} catch (IllegalStateException e) {
			// nothing loaded yet: there is no place to move to
		}
	}

	/** Stops what plays and forgets it, ready for the next video. */
	public synchronized void reset() {
		if (player != null) {
			player.reset();
		}
	}
}
