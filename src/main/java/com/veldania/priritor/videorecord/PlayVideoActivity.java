/*
 * Preview screen for a freshly recorded video. It loops the video full screen, saves a JPEG frame
 * as a thumbnail, and on confirmation uploads both files before returning their URLs. onCreate
 * sets up playback and writes the thumbnail under a timestamped name. The OK button starts a
 * two-step upload tracked by uploadStage: the stage 0 success sends the thumbnail as stage 2, and
 * the stage 2 success builds the result intent with remote and local paths and a formatted
 * duration, then finishes. Back, by button or key, returns an empty intent with result code 0.
 */
package com.veldania.priritor.videorecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.veldania.priritor.R;
import com.veldania.priritor.ui.CustomProgressDialog;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.videorecord.VideoUploader.UploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 播放拍摄的视频;
 **/
public class PlayVideoActivity extends BaseVideoRecordActivity implements OnClickListener,
		UploadCallback {
	// 播放控件
	VideoView videoView;
	
	private MediaController mediaController;
	// 视频路径
	private String videoPath;
	// 视频截图路径
	private String thumbnailPath;
	// 远程视频路径
	private String remoteVideoUrl;
	// 远程截图片路径
	private String remotePhotoUrl;
	private String  remoteVideoName;
	
	/** 当前视频上传阶段 0 2*/
	private int uploadStage = 0;
	private CustomProgressDialog progressDialog2;
	private VideoUploader uploader;
	private ImageView backButton;
	private ImageView okButton;
	/** 视长 */
	StringBuilder formatBuilder = new StringBuilder();
	Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		
		videoPath = getIntent().getExtras().getString("video_path");
		videoView = (VideoView) findViewById(R.id.video_view);
		backButton = (ImageView) findViewById(R.id.recordvideo_complete_back);
		okButton = (ImageView) findViewById(R.id.recordvideo_complete_ok);
		
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
		param.width = width;
		param.height = height;
		videoView.setLayoutParams(param);
		progressDialog2 = CustomProgressDialog.createDialog(this);
		progressDialog2.setCanceledOnTouchOutside(false);
		
		// 获取视频截图片缀名和存储地址
		String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String suffix = ".jpg";
		fileName += suffix;
		String sdPath = getSDPath(this);
		thumbnailPath = sdPath + fileName; //视频截图的保存路径
		
		// 初始化上传器
		uploader = VideoUploader.create(this).setUploadCallback(this);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		
		
		final String path = videoPath;
		mediaController = new MediaController(this);
		videoView.setVideoPath(path);
		videoView.setMediaController(mediaController);
		mediaController.setMediaPlayer(videoView);
		mediaController.setVisibility(View.INVISIBLE);
		// Playback begins once prepared, and the completion listener below restarts it so it
		// loops.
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

		//解析视频缩略图
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(videoPath);
		Bitmap bitmap = media.getFrameAtTime();
		// 保存视频缩略图
		File viewThumbnailPath = new File(thumbnailPath);
		try {
			FileOutputStream fos = new FileOutputStream(viewThumbnailPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recordvideo_complete_back:
			Intent intent = new Intent();
			// Leaving by back uses result code 0 with an empty intent, the same code as a finished
			// upload, so callers tell the cases apart by the extras.
			setResult(0, intent);
			finish();
			break;
		case R.id.recordvideo_complete_ok:
			progressDialog2.setMessage(getResources().getString(R.string.loading_progress_hint));
			progressDialog2.show();
			long time = System.currentTimeMillis();
			// The remote name is the user id followed by the millisecond timestamp. It gets .MP4
			// appended unless the id already contains a dot.
			remoteVideoName = UserManager.getInstance().getUserId() + time;
			if(!remoteVideoName.contains(".")){ //附加后缀
				remoteVideoName += ".MP4";
			}
			// Resetting to the video stage makes a repeated OK restart the sequence from the
			// video.
			uploadStage = 0;
			uploader.upload(videoPath, remoteVideoName , uploadStage);
			break;
		}
	}
	
	@Override
	public void uploadSuccess(final String remoteUrl) {
		// Stage 0 succeeded, so this keeps the video URL and chains the thumbnail upload under the
		// same remote name.
		if(uploadStage == 0){ //视频上传成功
					remoteVideoUrl = remoteUrl;
					uploadStage = 2;
					// Appends .jpg only when the path has no dot at all; the onCreate name already
					// ends in .jpg.
					if(!thumbnailPath.contains("."))
						thumbnailPath+=".jpg";
					uploader.upload(thumbnailPath, remoteVideoName , uploadStage);
		} else if(uploadStage == 2){ //截图上传成功
					// Stage 2 succeeded, so both uploads are done.
					progressDialog2.dismiss();
					remotePhotoUrl = remoteUrl;
					Intent intent = new Intent();
					// 视频总时长(秒)
					int currentTime =videoView.getDuration() / 1000;
					int seconds = currentTime % 60;
					int minutes = (currentTime / 60) % 60;
					int hours = currentTime / 3600;

					// Clearing the shared builder first keeps text from an earlier format call out
					// of the result.
					formatBuilder.setLength(0);
					String timeLength = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
							seconds).toString() : formatter.format("%02d:%02d", minutes, seconds)
							.toString();
					intent.putExtra("alioss_video_path", remoteVideoUrl);
					intent.putExtra("alioss_photo_path", remotePhotoUrl);
					intent.putExtra("local_video_path", videoPath);
					intent.putExtra("local_photo_path", thumbnailPath);
					intent.putExtra("video_sum_time", timeLength);
					setResult(0, intent);
					finish();
		}
	}
	
	@Override
	public void uploadError() {
		// The dialog and toast are touched through runOnUiThread, so this callback works from any
		// thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				progressDialog2.dismiss();
				Toast.makeText(PlayVideoActivity.this, "视频拍摄错误,请重试^_^", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(0, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//得到截图的存储地址
	public static String getSDPath(Context context) {
		// Returns the thumbnail directory on external storage with a trailing slash, creating it
		// first if needed. When storage is not mounted, it shows a toast and returns null.
		String sdDir = null;
		boolean sdCardExist = android.os.Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState()); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory()// 获取根目录
					.toString();
			
			// 创建文件夹
			File file = new File(sdDir.toString() + "/AnXunVideoRecord/Thumbnail/");
			// 判断文件夹是否已经存在
			if (!file.exists()) {
				// mkdirs also creates any missing parent directories.
				file.mkdirs();
			}
			sdDir = Environment.getExternalStorageDirectory().toString() + "/AnXunVideoRecord/Thumbnail/";
		} else {
			Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
			sdDir = null;
		}

		return sdDir;
	}
	
}
