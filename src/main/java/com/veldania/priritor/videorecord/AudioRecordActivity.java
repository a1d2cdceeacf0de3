/*
 * Screen where pressing an icon starts an audio recording, shown as a progress ring and a
 * countdown button, and pressing the ring stops it. Touches on both the icon and the ring go
 * through onTouch. onTouch swaps the start and complete layouts, drives the button countdown and
 * toggles recordFlag on each release, then forwards every event to the ring's handleTouch with the
 * current flag. The ring calls back into recirdaudioEnd when its countdown finishes or is
 * cancelled, and that callback restores the start layout.
 */
package com.veldania.priritor.videorecord;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.utils.ButtonCountDownTimer;
import com.veldania.priritor.videorecord.SquarePercentAudioView.OnRecordAudioBeginListener;
import com.veldania.priritor.videorecord.SquarePercentAudioView.OnRecordAudioEndListener;

public class AudioRecordActivity extends RightSwipeActivity implements OnTouchListener,
		OnRecordAudioBeginListener, OnRecordAudioEndListener {

	private LinearLayout startLayout;
	private LinearLayout completeLayout;
	private ImageView audioIcon;
	private SquarePercentAudioView progressView;
	private Button timerButton;
	private ButtonCountDownTimer countDownTimer;

	/** 拍摄状态 **/
	private String recordFlag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_record);

		startLayout = (LinearLayout) findViewById(R.id.ll_record_audio_start);
		completeLayout = (LinearLayout) findViewById(R.id.ll_record_audio_complete);
		audioIcon = (ImageView) findViewById(R.id.iv_record_audio);
		progressView = (SquarePercentAudioView) findViewById(R.id.cpav_progress);
		timerButton = (Button) findViewById(R.id.btn_record_audio_showTimer);

		progressView.setCountdownTime(61000 - 1000);
		// Both listeners must be set before the first touch is forwarded, because handleTouch
		// calls them directly.
		progressView.setEndListener(this);
		progressView.setBeginListener(this);
		
		// The icon and the ring share this listener, and onTouch tells them apart by view id.
		audioIcon.setOnTouchListener(this);
		progressView.setOnTouchListener(this);

	}

	/**
	 * Creates the button timer lazily on first use and restarts that same instance on later
	 * presses, so a single timer drives timerButton.
	 */
	public void showtimeCount() {
		if (countDownTimer == null) {
			countDownTimer = new ButtonCountDownTimer(60001, 1000, timerButton,
					R.string.record_audio_showtimer_complete, 1);
			countDownTimer.setColors(R.color.transparent, R.color.transparent);
		}
		countDownTimer.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.iv_record_audio:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				// Pressing the icon switches to the recording layout and starts the visible
				// countdown.
				startLayout.setVisibility(View.GONE);
				completeLayout.setVisibility(View.VISIBLE);
				showtimeCount();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The toggle on release means the next press is read the other way: the first
				// press sees "0" and starts the ring, and this release turns the flag into "1" so
				// the following press stops it.
				if (recordFlag.equals("0")) {
					recordFlag = "1";
				} else if (recordFlag.equals("1")) {
					recordFlag = "0";
				}
			}
			break;

		case R.id.cpav_progress:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				// Pressing the ring stops recording. It restores the start layout, cancels the
				// button countdown if one was ever created, and resets the button to its
				// completion text.
				startLayout.setVisibility(View.VISIBLE);
				completeLayout.setVisibility(View.GONE);
				
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				timerButton.setEnabled(true);
				timerButton.setText(R.string.record_audio_showtimer_complete);
				
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (recordFlag.equals("0")) {
					recordFlag = "1";
				} else if (recordFlag.equals("1")) {
					recordFlag = "0";
				}
			}
			break;
		}

		// 处理手势
		progressView.handleTouch(event,recordFlag);
		
		// Consuming every event keeps ACTION_UP coming to this listener. The handleTouch call
		// above runs after the flag update, so on ACTION_DOWN it sees the value left by the
		// previous release.
		return true;
	}

	@Override
	public void recirdaudioEnd() {
		// Called by the progress view both when its countdown runs out and when a press cancels
		// it.
		startLayout.setVisibility(View.VISIBLE);
		completeLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void recirdaudioBegin() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
