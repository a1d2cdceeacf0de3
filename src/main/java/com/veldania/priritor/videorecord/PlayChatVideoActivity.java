/*
 * Full-screen player for a recorded video whose location arrives in the "video_path" intent extra.
 * onCreate stretches the VideoView to the display size, attaches a hidden MediaController and
 * starts playback. The completion listener reloads the same path and starts again, so the clip
 * loops until the user leaves. The back key finishes the activity without setting a result.
 */
package com.veldania.priritor.videorecord;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.veldania.priritor.R;

/**
 * 播放拍摄的视频;
 **/
public class PlayChatVideoActivity extends BaseVideoRecordActivity implements OnClickListener {
	// 播放控件
	VideoView videoView;
	
	private MediaController mediaController;
	// 视频路径
	private String videoPath;
	//返回按钮
	private ImageView backButton;
	//完成按钮
	private ImageView okButton;
	
	private int position = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_chat_video);
		
		// The activity expects to be started with extras that contain the video location.
		videoPath = getIntent().getExtras().getString("video_path");
		videoView = (VideoView) findViewById(R.id.video_view); 
		backButton = (ImageView) findViewById(R.id.recordvideo_complete_back);
		okButton = (ImageView) findViewById(R.id.recordvideo_complete_ok);
		
		// Display width and height in pixels, used to make the player cover the whole screen.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// This cast requires the VideoView's parent in this layout to be a RelativeLayout.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
		param.width = width;
		param.height = height;
		videoView.setLayoutParams(param);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		final String path = videoPath;
		mediaController = new MediaController(this);
		
		// Here the path is parsed as a URI, while the completion handler reloads it through
		// setVideoPath.
		videoView.setVideoURI(Uri.parse(path)); 
		videoView.setMediaController(mediaController);
		mediaController.setMediaPlayer(videoView);
		// The controller is attached but kept invisible, so playback shows no controls.
		mediaController.setVisibility(View.INVISIBLE);
		videoView.requestFocus(); 
		// Calling start before preparation is allowed, because VideoView begins playing once the
		// media is ready.
		videoView.start();
		
		//播放准备
		videoView.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});
		//播放完成
		videoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Reloading the same path and starting again on completion makes the clip loop.
				videoView.setVideoPath(path);
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
