/*
 * Runs a hold-to-record camera screen. onResume builds a Recorder, opens a session keyed by the
 * current time under the video cache path and starts preview on the SurfaceView; onPause stops and
 * releases it. Pressing the record button switches to the progress ring, whose begin callback
 * starts recording. Releasing it stops the clip and then either discards clips shorter than
 * RECORD_TIME_MIN or starts encoding. Encode callbacks show or hide a progress dialog unless the
 * static encodingLock is set, and completion hands the output path to PlayVideoActivity, whose
 * result decides between returning upload paths to the caller and recording again.
 */
package com.veldania.priritor.videorecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yixia.camera.RecorderBase;
import com.yixia.camera.Recorder;
import com.yixia.camera.RecordSettings;
import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.ui.CustomProgressDialog;

import device.DeviceSupport;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制
 */
@SuppressLint("NewApi")
public class VideoRecordActivity extends BaseVideoRecordActivity implements
		View.OnClickListener, RecorderBase.OnErrorListener, RecorderBase.OnEncodeListener,
		CiclePercentView.OnRecordVideoBeginListener, CiclePercentView.OnRecordVideoEndListener {

	private SurfaceView surfaceView;
	private ImageView recordButton;
	private CiclePercentView progressView;
	private ImageView backButton, flashButton, switchCameraButton;
	private LinearLayout controlLayout;

	/**
	 * Two-value UI state read by updateControls: STATE_NORMAL shows the control row and hides the
	 * progress ring, while STATE_DOWN shows the ring and hides the row.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_DOWN = 1;
	/**
	 * Intent extra key under which onEncodeComplete passes the encoded file path to
	 * PlayVideoActivity.
	 */
	public static final String VIDEO_PATH = "video_path";
	// 状态
	private int recordState;
	// 当前摄像头: 1 时显示闪光灯按钮
	private int cameraFacing = 1;

	// 闪光灯
	private int flashOn = 0;

	/**
	 * Used only to post the too-short toast one second after the button is released.
	 */
	private Handler handler = new Handler();

	/** 录制最大时长 */
	public static int RECORD_TIME_MAX = 15000;
	/** 录制最小时长 */
	public static int RECORD_TIME_MIN = 2000;

	/**
	 * Null means the encode callbacks show and dismiss the progress dialog; any non-null value
	 * suppresses the dialog. Being static, it is shared by every instance.
	 */
	private static EncodingLock encodingLock;
	private CustomProgressDialog progressDialog3;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared first so the focus touch listener ignores touches until every view and size
		// below is ready; it is set again at the end of onCreate.
		initialized = false;
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_record);
		surfaceView = (SurfaceView) findViewById(R.id.record_surfaceView);
		recordButton = (ImageView) findViewById(R.id.record_control);
		progressView = (CiclePercentView) findViewById(R.id.cpv_progress);
		// The ring countdown is fixed at 15000 ms here, independent of any record_time_max extra
		// read below.
		progressView.setCountdownTime(15000);
		backButton = (ImageView) findViewById(R.id.recordvideo_back);
		flashButton = (ImageView) findViewById(R.id.recordvideo_fashlight); // 摄像头闪光灯
		switchCameraButton = (ImageView) findViewById(R.id.recordvideo_zf); // 切换摄像头
		controlLayout = (LinearLayout) findViewById(R.id.ll_record_control);
		focusIndicator=(ImageView) findViewById(R.id.img_record_focusing);//focus指示器
		surfaceContainer=(RelativeLayout) findViewById(R.id.rl_recoder_surfaceview);//焦点容器
		// Extras override the static limits only when non-zero. Because the limits are static, an
		// override persists for later instances in the same process.
		int time = getIntent().getIntExtra("record_time_max", 0);
		if (time != 0) {
			RECORD_TIME_MAX = time;
		}

		time = getIntent().getIntExtra("record_time_min", 0);
		if (time != 0) {
			RECORD_TIME_MIN = time;
		}

		 // screenWidth bounds where the focus indicator is placed. focusSize converts 64 dp to
		 // pixels, e.g. 128 px at density 2.0.
		 screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		 focusSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());

		backButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);
		progressView.setBeginListener(this);
		progressView.setEndListener(this);
		// Touch focus is wired only when DeviceSupport reports support; otherwise touches on the
		// preview are not handled here.
		if (DeviceSupport.supportsTouchFocus()) {
			surfaceView.setOnTouchListener(focusTouchListener);
		}
		recordButton.setOnTouchListener(recordTouchListener);

		// Created once and reused by the encode callbacks; tapping outside cannot dismiss it.
		progressDialog3 = CustomProgressDialog.createDialog(this);
		progressDialog3.setCanceledOnTouchOutside(false);
		initialized = true;
	}

	/**
	 * 是否已经初始化完成
	 */
	private boolean initialized;
	/**
	 * focus指示器
	 */
	ImageView focusIndicator;
	/**
	 * 焦点容器
	 */
	RelativeLayout surfaceContainer;
	/**
	 * focus动画
	 */
	private Animation focusAnimation;
	/**
	 * focus指示器尺寸
	 */
	private int focusSize;
	
	private int screenWidth;
	
	/**
	 * 触摸对焦监听
	 */
	private View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false before onCreate has finished, or while no recorder exists after
			// onPause, lets the touch fall through.
			if (recorder==null||!initialized) {
				return false;
			}
			switch (event.getAction()) {
			// Only ACTION_DOWN does any work; move and up events still reach the final return true
			// and are consumed.
			case MotionEvent.ACTION_DOWN:
				focusIndicator.setVisibility(View.GONE);
				float x = event.getX();
				float y = event.getY();
				float touchMajor = event.getTouchMajor();
				float touchMinor = event.getTouchMinor();

				// Builds a rectangle centred on the touch and sized by the contact ellipse axes.
				// E.g. a touch at (300, 400) with major 40 and minor 20 gives (280, 390, 320,
				// 410).
				Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
						(int) (x + touchMajor / 2), (int) (y + touchMinor / 2));
				// 限制在对焦区域的坐标范围内
				if (touchRect.right > 1000) {
					touchRect.right = 1000;
				}
				if (touchRect.bottom > 1000) {
					touchRect.bottom = 1000;
				}
				if (touchRect.left < 0) {
					touchRect.left = 0;
				}
				if (touchRect.right < 0) {
					touchRect.right = 0;
				}

				
				// A rectangle left with no width or height by the clamps above, for example one
				// whose left edge lies past 1000, gets no focus request and no indicator.
				if (touchRect.width() > 0 && touchRect.height() > 0) {
					final VideoRecordActivity activity=VideoRecordActivity.this;
					List<Camera.Area> focusList = new ArrayList<Camera.Area>();
					// 1000 is the largest weight Camera.Area accepts; the list holds this single
					// area.
					Camera.Area focusArea = new Camera.Area(touchRect, 1000);
					focusList.add(focusArea);

					
					// If focus returns false, the indicator is hidden at once; otherwise the
					// autofocus callback hides it later. In both cases the code below then
					// positions, shows and animates it.
					if (!activity.recorder.focus(new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							activity.focusIndicator.setVisibility(View.GONE);
						}
					},focusList)) {
						activity.focusIndicator.setVisibility(View.GONE);
					}

					android.widget.RelativeLayout.LayoutParams layout = (android.widget.RelativeLayout.LayoutParams) activity.focusIndicator.getLayoutParams();
					// The indicator is centred on the rectangle's top-left corner and then kept
					// within the screen width. E.g. left 1030, focusSize 128 and screenWidth 1080
					// give 966, and because 966 + 128 exceeds 1080 it becomes 952. Vertically only
					// the bottom edge is limited, also against screenWidth.
					int left = touchRect.left - focusSize / 2;
					int top = touchRect.top - focusSize / 2;
					if (left<0) {
						left=0;
					}else if (left+activity.focusSize>activity.screenWidth) {
						left=activity.screenWidth-activity.focusSize;
					}
					if (top+activity.focusSize>activity.screenWidth) {
						top=activity.screenWidth-activity.focusSize;
					}
					layout.leftMargin = left;
					layout.topMargin = top;
					activity.focusIndicator.setLayoutParams(layout);
					
					activity.focusIndicator.setVisibility(View.VISIBLE);
					// Loaded lazily on the first tap and reused afterwards.
					if (activity.focusAnimation==null) {
						activity.focusAnimation = AnimationUtils.loadAnimation(activity, R.anim.record_focus);
					}
					activity.focusIndicator.startAnimation(activity.focusAnimation);
				}
			}
			// Every touch that passes the guard is consumed, whether or not focus was requested.
			return true;
		}
	};

	/**
	 * Ring end event; stopping is driven instead by ACTION_UP in recordTouchListener.
	 */
	public void recirdvideoEnd() {
	}

	/*
	 * 开始录制
	 */
	@Override
	public void recirdvideoBegin() {
		// Recording starts from the progress ring's begin callback rather than from the button
		// press. A null recorder, as after onPause, is ignored.
		if (recorder != null) {
			recorder.startRecord();
		}
	}

	/**
	 * In STATE_NORMAL this shows the control row and back button, hides the ring and advances the
	 * state to STATE_DOWN, so a second call without a reset shows the recording layout. Callers
	 * set recordState first to pick the layout.
	 */
	private void updateControls() {
		if (recordState == STATE_NORMAL) {
			controlLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);

			recordState = STATE_DOWN;
		} else if (recordState == STATE_DOWN) {
			backButton.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stops the current clip without releasing the recorder; called on button release and in
	 * onPause.
	 */
	private void pauseRecording() {
		if (recorder != null) {
			recorder.stopRecord();
		}
	}

	private Runnable tooShortToast = new Runnable() {

		@Override
		public void run() {
			Toast.makeText(VideoRecordActivity.this, "录制时间太短,请重试^_^", Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * On the record button, DOWN switches to the recording layout. UP stops the clip and then
	 * either discards it or starts encoding. Both events are then forwarded to the progress ring
	 * through onTouchEvent.
	 */
	private View.OnTouchListener recordTouchListener = new View.OnTouchListener() {

		private float startY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean handled = false;

			if (recorder != null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					startY = event.getY();
					recordState = STATE_DOWN;
					updateControls();
					handled = true;
					break;
				}
				case MotionEvent.ACTION_UP: {
					pauseRecording();
					// E.g. with RECORD_TIME_MIN 2000, a 1500 ms recording deletes all parts,
					// restores the controls and toasts after a second, while a 2500 ms one starts
					// encoding.
					if (session.getDuration() < RECORD_TIME_MIN) {
						recordState = STATE_NORMAL;
						if (session != null) {
							session.deleteAllParts();
						}
						handler.postDelayed(tooShortToast, 1000);
						updateControls();
						handled = true;
					} else {
						// The result arrives through onEncodeStart, then onEncodeComplete or
						// onEncodeError.
						recorder.startEncoding();
						handled = true;
					}
					break;
				}
				default:
					// 其他事件不传给进度控件
					return true;
				}
				// Reached for DOWN and UP only, after the recorder has handled the event.
				progressView.onTouchEvent(event);
			} else {
				handled = false;
			}

			return handled;
		}
	};

	/** 录制命令 */
	private RecorderBase recorder;
	/**
	 * Opened in onResume whenever a new recorder is made. Supplies the duration check, clip
	 * deletion and the output path.
	 */
	private MediaObject session;

	@Override
	protected void onResume() {

		super.onResume();
		// Released and re-initialised on every resume; onPause releases it too.
		UtilityAdapter.releaseFilterParser();
		UtilityAdapter.initFilterParser();

		// Runs before any recorder work, so it only changes views. With the initial STATE_NORMAL
		// it shows the controls.
		updateControls();
		if (recorder == null) {
			recorder = new Recorder();
			recorder.setOnEncodeListener(this);
			recorder.setOnErrorListener(this);

			// Creates the cache directory when it is missing. A readable directory or a readable
			// non-empty file counts as existing.
			File f = new File(RecordSettings.getVideoCachePath());
			boolean exist = f != null && f.exists()
					&& f.canRead()
					&& (f.isDirectory() || (f.isFile() && f.length() > 0));
			if (!exist) {
				f.mkdirs();
			}

			// The millisecond timestamp is the session key and is appended to the cache path as
			// the session's location, giving each new recorder a distinct session.
			String key = String.valueOf(System.currentTimeMillis());
			session = recorder.openSession(key, RecordSettings.getVideoCachePath() + key);
			SurfaceHolder holder = surfaceView.getHolder();
			if (holder != null) {
				// The recorder is the SurfaceHolder callback, so it receives the preview surface's
				// create, change and destroy events.
				holder.addCallback(recorder);
				// Before Honeycomb, camera preview surfaces must use push buffers; later versions
				// set this type automatically.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
			}
			recorder.startPreview();
		} else {
			// An existing recorder keeps its session and only restarts preview.
			recorder.startPreview();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Recording is stopped before release. The recorder is nulled so the next onResume builds
		// a fresh recorder and session.
		pauseRecording();
		UtilityAdapter.releaseFilterParser();
		if (recorder != null) {
			// 关闭
			recorder.release();
			recorder = null;
		}
	}

	@Override
	public void onVideoError(int err, int fallback) {
	}

	@Override
	public void onAudioError(int err, String fallback) {
	}

	/**
	 * The dialog is shown only while encodingLock is null.
	 */
	@Override
	public void onEncodeStart() {
		if (encodingLock == null) {
			progressDialog3.setMessage(getResources().getString(R.string.loading_progress_hint));
			progressDialog3.show();
		}
	}

	@Override
	public void onEncodeProgress(int progress) {
	}

	@Override
	public void onEncodeComplete() {
		if (encodingLock == null) {
			progressDialog3.dismiss();
		}
		// Request code 1 is matched in onActivityResult.
		final String fromPaht = session.getOutputVideoPath();
		Intent data = new Intent(VideoRecordActivity.this, PlayVideoActivity.class);
		data.putExtra(VIDEO_PATH, fromPaht);
		startActivityForResult(data, 1);

	}

	@Override
	public void onEncodeError() {
		if (encodingLock == null) {
			progressDialog3.dismiss();
		}
		// The toast appears whether or not the dialog was suppressed; session and state are left
		// unchanged.
		Toast.makeText(VideoRecordActivity.this, "视频转码失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CANCELED from request 1 is handled. A null intent resets the state to
		// STATE_NORMAL, so the onResume that follows shows the controls again.
		if (resultCode == RESULT_CANCELED && requestCode == 1) {
			if (data == null) {
				recordState = STATE_NORMAL;
				return;
			}

			String alioss_video_path = data.getStringExtra("alioss_video_path");
			String alioss_photo_path = data.getStringExtra("alioss_photo_path");
			String local_video_path = data.getStringExtra("local_video_path");
			String local_photo_path = data.getStringExtra("local_photo_path");
			String video_sum_time = data.getStringExtra("video_sum_time");

			// When both upload paths are null or empty, recording resumes. Otherwise all five
			// extras are copied into a new result, still RESULT_CANCELED, and this screen closes.
			if ((alioss_video_path == null || alioss_video_path.equals("")) && (alioss_photo_path == null || alioss_photo_path.equals(""))) {
				recordState = STATE_NORMAL;
			} else {
				Intent intent = new Intent();
				intent.putExtra("alioss_video_path", alioss_video_path);
				intent.putExtra("alioss_photo_path", alioss_photo_path);
				intent.putExtra("local_video_path", local_video_path);
				intent.putExtra("local_photo_path", local_photo_path);
				intent.putExtra("video_sum_time", video_sum_time);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	}

	/**
	 * 以下对返回键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed so the session is deleted before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Leaving by back key or back button deletes the session before the activity finishes.
		if (session != null) {
			session.delete();
		}
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recordvideo_fashlight:
			// flashOn alternates between 0 and 1 together with torch mode and the button icon. The
			// device feature check runs on every tap.
			if (isSupportCameraLedFlash(getPackageManager())) {
				if (flashOn == 0) {

					recorder.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					flashButton.setImageResource(R.drawable.recordvideo_fashlight_turn_off);
					flashOn = 1;
				} else if (flashOn == 1) {

					recorder.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					flashButton.setImageResource(R.drawable.recordvideo_fashlight_turn_on);
					flashOn = 0;
				}
			} else {
				Toast.makeText(VideoRecordActivity.this, "检测不到闪光灯设备,请检查后重试^_^", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.recordvideo_zf:
			// cameraFacing is passed to setCameraFacing before it flips. At 1 the recorder gets 1
			// and the flash button hides. At 0 it gets 0, and the flash button reappears with
			// flashOn reset to 0.
			if (RecorderBase.hasFrontCamera()) {
				if (cameraFacing == 0) {

					recorder.setCameraFacing(cameraFacing);
					flashButton.setVisibility(View.VISIBLE);
					flashButton.setImageResource(R.drawable.recordvideo_fashlight_turn_on);
					flashOn = 0;
					cameraFacing = 1;
				} else if (cameraFacing == 1) {

					recorder.setCameraFacing(cameraFacing);
					flashButton.setVisibility(View.GONE);
					cameraFacing = 0;
				}
			} else {
				Toast.makeText(VideoRecordActivity.this, "检测不到摄像头设备,请检查后重试^_^", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.recordvideo_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * 检测闪光灯是否可用
	 */
	public static boolean isSupportCameraLedFlash(PackageManager pm) {
		// Returns true on the first system feature named FEATURE_CAMERA_FLASH. A null manager,
		// null list or no match returns false.
		if (pm != null) {
			FeatureInfo[] features = pm.getSystemAvailableFeatures();
			if (features != null) {
				for (FeatureInfo f : features) {
					if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
