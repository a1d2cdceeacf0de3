/*
 * Collects the details of a scheduled live meeting (title, brief, start time, watch restriction
 * and cover) into a LiveMeetingPublishInfo and sends them as a create request. Title, brief and
 * restriction come back from other screens through onActivityResult. The cover goes through
 * several steps: action sheet, permission check, camera or gallery, a crop that writes two files,
 * then two uploads whose callbacks fill the two image URLs. The submit button stays disabled until
 * updateSubmitButton sees both URLs and a title. When the server answers, an immediate start opens
 * the push screen with the returned id, and the activity then finishes.
 */
package com.veldania.priritor.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.example.liangmutian.mypicker.DateTimePickerDialog;
import com.kevin.crop.Crop;
import com.kevin.imagecrop.activity.CropActivity;
import com.upyun.library.common.UploadManager;
import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.model.LiveMeetingPublishInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.CreateMeetLiveReq;
import com.veldania.priritor.live.net.resp.CreateMeetLiveResp;
import com.veldania.priritor.live.utils.FileUriHelper;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.utils.DrawableUtils;

import app.live.ApiClient;
import digest.UploadSecurityUtils;
import listener.UploadCompleteListener;
import listener.UploadProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every input row and the submit button, and receives the create request's
 * result as its LiveResponseListener.
 */
public class PublishMeetingLiveActivity extends RightSwipeActivity
		implements View.OnClickListener, LiveResponseListener {

	private static final String logTag = PublishMeetingLiveActivity.class.getSimpleName();

	// 设置EXTRA的KEY
	private static final String EXTRA_LIVE_LIMIT_KEY = "extra_key_live_limit";
	/**
	 * Names under which onActivityResult reads the values returned by the brief and title screens.
	 */
	private static final String EXTRA_LIVE_CONTENT_DESC_KEY = "extra_key_live_content_desc";
	private static final String EXTRA_LIVE_PROJECT_KEY = "extra_key_live_project";
	// 设置REQUEST_CODE
	private static final int REQUEST_CODE_LIVE_LIMIT = 10;
	/**
	 * Request codes that tell onActivityResult which settings screen returned; they differ from
	 * the photo codes 0, 1 and 69 below.
	 */
	private static final int REQUEST_CODE_LIVE_PROJECT = 20;
	private static final int REQUEST_CODE_LIVE_CONTENT_DESC = 30;
	/**
	 * Bucket, operator and password for the cover upload; uploadCoverImage sends the password only
	 * as its MD5 hash.
	 */
	public static String SPACE = "YOUR_UPYUN_BUCKET";
	public static String OPERATER = "YOUR_UPYUN_OPERATOR";
	public static String PASSWORD = "YOUR_UPYUN_PASSWORD";

	// 创建直播活动的相关数据模型
	LiveMeetingPublishInfo publishInfo;
	// 添加图片
	private RelativeLayout coverBackgroundLayout;
	private ImageView coverImageView;
	private View loadingView;
	private Dialog timePickerDialog;
	// 输入详细信息
	private LinearLayout projectLayout, contentDescLayout, beginTimeLayout,
			watchLimitLayout;
	private TextView projectText, contentDescText, watchLimitText;
	TextView submitButton;// 创建预告
	TextView beginTimeText;// 开播时间
	/**
	 * Passed to the watch limit screen and replaced by the object that screen returns.
	 */
	private LiveLimitInfo liveLimitInfo;// 观看权限数据模型
	private LinearLayout addCoverLayout;// 添加封面的布局

	/**
	 * The gallery code is 0, so a gallery result is told apart from other results only by this
	 * value.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 0;// 从相册中选择
	/**
	 * Code 69 is matched against requestCode, while RESULT_CROP_ERROR is matched against
	 * resultCode.
	 */
	private static final int REQUEST_IMAGECUT = 69;// 剪切
	private static final int RESULT_CROP_ERROR = 96;// 剪切失败

	// 上传的封面类型
	private static final int BIG_COVER = 1;
	private static final int SMALL_COVER = 2;

	/**
	 * The camera writes its full-size photo here, and deleteTempPhoto removes it once a crop
	 * result arrives.
	 */
	private String photoPath;

	/**
	 * Same file as cropImagePath: the crop writes through the URI and the upload reads through the
	 * path.
	 */
	private Uri cropUri;

	private String cropImagePath;

	/**
	 * Second crop output, uploaded as the small cover.
	 */
	private String cropExtraPath;

	private Uri cropExtraUri;

	/**
	 * Requested at start-up and again before the camera opens, because photoPath lies on external
	 * storage.
	 */
	private String[] requiredPermissions = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };

	/**
	 * Starts the screen with no extras; every field starts empty.
	 */
	public static void invoke(Context context) {
		Intent intent = new Intent(context, PublishMeetingLiveActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ActionSheet theme is set before the layout is inflated so its views pick it up.
		setTheme(R.style.ActionSheetStyleiOS7);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_meeting_live);
		publishInfo = new LiveMeetingPublishInfo();
		// 设置默认方式
		publishInfo.setForeshowType(2);
		liveLimitInfo = new LiveLimitInfo();
		// 设置标题，返回的颜色
		TextView liveSeries = (TextView) findViewById(R.LiveIds.tv_live_series);
		liveSeries.setText(R.string.tip_live_create);
		liveSeries.setTextColor(DrawableUtils.getThemeColor(this));

		DrawableUtils.setImageButtonSelector(this, (ImageButton) findViewById(R.LiveIds.goBack),
				R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);

		// 设置LL_COVER_BACKGROUND的高度
		coverBackgroundLayout = (RelativeLayout) findViewById(R.LiveIds.ll_cover_background);
		View view = coverBackgroundLayout;
		// The cover area is 40% of the screen width, e.g. 1080 px wide gives 432 px high. The cast
		// assumes the parent is a LinearLayout.
		int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		linearParams.height = (int) (width * 0.4);
		view.setLayoutParams(linearParams);

		// 添加封面，四个输入框，创建预告
		coverImageView = (ImageView) findViewById(R.LiveIds.iv_cover);
		loadingView = findViewById(R.LiveIds.loadingView);

		// Returning true consumes every touch while the overlay is visible, which blocks input
		// during the upload.
		loadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		coverImageView.setOnClickListener(this);

		projectLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_project);
		contentDescLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_content_desc);
		beginTimeLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_time);
		watchLimitLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_watch_limit);
		projectText = (TextView) findViewById(R.LiveIds.tv_live_project);
		contentDescText = (TextView) findViewById(R.LiveIds.tv_live_content_desc);
		submitButton = (TextView) findViewById(R.LiveIds.tv_live_create_submit);
		submitButton.setOnClickListener(this);

		// Starts greyed out and disabled; only updateSubmitButton turns it on.
		submitButton.setBackground(DrawableUtils.createBackground(
				DrawableUtils.getDisabledColor(this), DrawableUtils.getDisabledColor(this), 100));
		submitButton.setEnabled(false);

		watchLimitText = (TextView) findViewById(R.LiveIds.tv_live_watch_limit);
		beginTimeText = (TextView) findViewById(R.LiveIds.tv_live_time);
		addCoverLayout = (LinearLayout) findViewById(R.LiveIds.ll_add_cover);

		addCoverLayout.setOnClickListener(this);
		projectLayout.setOnClickListener(this);
		contentDescLayout.setOnClickListener(this);
		beginTimeLayout.setOnClickListener(this);
		watchLimitLayout.setOnClickListener(this);

		// 准备图片裁剪地址
		cropImagePath = new File(getCacheDir(), "cropImage.jpeg")
				.getAbsolutePath();
		cropExtraPath = new File(getCacheDir(), "cropImageExtra.jpeg")
				.getAbsolutePath();

		if (Build.VERSION.SDK_INT < 24) {
			cropUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
			cropExtraUri = Uri.fromFile(new File(getCacheDir(),
					"cropImageExtra.jpeg"));
		} else {
			cropUri = FileUriHelper.getUriForFile(this, cropImagePath);
			cropExtraUri = FileUriHelper.getUriForFile(this, cropExtraPath);
		}
		photoPath = Environment.getExternalStorageDirectory() + File.separator
				+ "photo.jpeg";

		// Request code 0 has no case in onPermissionGranted, so a grant here triggers no action.
		checkAndRequestPermissions(requiredPermissions, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressClick(View v) {
		finish();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.LiveIds.ll_live_project) {
			String projectName = publishInfo.getTitle();
			LiveProjectSettingActivity.invoke(
					this,
					REQUEST_CODE_LIVE_PROJECT, projectName);

		} else if (id == R.LiveIds.ll_live_content_desc) {
			LiveContentDescActivity.invoke(
					this, REQUEST_CODE_LIVE_CONTENT_DESC,
					publishInfo.getBrief());

		} else if (id == R.LiveIds.ll_live_time) {
			// The dialog is built once and reused, so its listener keeps writing into the same
			// publishInfo.
			if (timePickerDialog == null) {
				timePickerDialog = new DateTimePickerDialog.Builder(
						this)
						.setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
							@Override
							public void onDateTimeSelected(final String[] result,
										  long selectTime) {
								// A null result means "start now": both labels show the immediate
								// text and the start time is set to the current time.
								if (result == null) {
									beginTimeText
											.setText(R.string.tip_live_immediately);
									submitButton
											.setText(R.string.tip_live_immediately);
									publishInfo.setBeginTime(System
											.currentTimeMillis());
								} else {
									// Expects hour, minute and date. For {"14","30","5月6日"},
									// splitting on 日 gives "5月6", which rebuilds to "5月6日 14:30".
									// A date containing 今天 gets no 日 suffix, giving "今天 14:30".
									if (result.length == 3) {
										String stringDate = "";
										// 日期的转化
										String[] datetimes = result[2]
												.split("日");
										if (datetimes.length > 0) {
											stringDate += datetimes[0]
													+ (datetimes[0]
															.contains("今天") ? ""
															: "日");
											// 时间的展示
											stringDate += " "
													+ result[0]
													+ ":"
													+ result[1];
										}
										beginTimeText
												.setText(stringDate);
									}
									// A real selected time switches the button label back from
									// "immediately" to "create".
									if (selectTime > 0) {
										submitButton
												.setText(R.string.tip_live_create);
									}
									publishInfo
											.setBeginTime(selectTime);
								}
							}
						}).create();

			}
			timePickerDialog.show();

		} else if (id == R.LiveIds.ll_live_watch_limit) {
			LiveWatchLimitActivity.invoke(this,
					REQUEST_CODE_LIVE_LIMIT, liveLimitInfo);

		} else if (id == R.LiveIds.ll_add_cover || id == R.LiveIds.iv_cover) {
			showActionSheet();

		} else if (id == R.LiveIds.tv_live_create_submit) {
			// If the time label still shows the immediate text, the start is reset to now.
			// Otherwise the chosen time must be more than 30 000 ms ahead: a choice 20 s away
			// shows the toast, and 60 s away submits.
			String beginString = getString(R.string.tip_immediately);

			if (!beginString.equals(beginTimeText.getText())) {
				if (publishInfo.getBeginTime() > System
						.currentTimeMillis() + 1000 * 30) {
					submitCreateLive();
				} else {
					Toast.makeText(this,
							"开播时间不得早于当前时间",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				publishInfo.setBeginTime(System.currentTimeMillis());
				submitCreateLive();
			}
		}
	}

	/**
	 * 提交Live信息
	 */
	private void submitCreateLive() {
		// Passes this activity as the listener, so the reply arrives in onHttpResponse or
		// onHttpError. Long.parseLong throws if the stored user id is not numeric, and a null
		// brief is sent as an empty string.
		CreateMeetLiveReq makeReq = new CreateMeetLiveReq(
				10043, this);
		makeReq.setParams(Long.parseLong(MySelfInfo.getInstance().getId()),
				publishInfo.getTitle(), publishInfo.getBrief() ==
						null ? "" : publishInfo.getBrief(),
				publishInfo.getBeginTime(), publishInfo.getForeshowType(),
				publishInfo.getLivePassword(),
				publishInfo.getForeshowImgUrl(),
				publishInfo.getLiveImgUrl(), publishInfo.getTicketPrice());
		ApiClient.getInstance().request(context, makeReq);
	}

	/**
	 * 展示ActionSheet
	 */
	public void showActionSheet() {
		// Button index 0 is the album and index 1 is the camera; actionSheetListener relies on
		// this order.
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("从相册中选择", "拍照")
				.setCancelableOnTouchOutside(true)
				.setListener(actionSheetListener).show();
	}

	ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
		@Override
		public void onItemClick(ActionSheet actionSheet, int index) {
			// The action runs at once only when checkAndRequestPermissions returns true. Otherwise
			// codes 101 and 102 are picked up in onPermissionGranted, which runs the same action.
			if (index == 0) {
				if (checkAndRequestPermissions(
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						101)) {
					pickFromAlbum();
				}
			} else if (index == 1) {
				if (checkAndRequestPermissions(requiredPermissions,
						102)) {
					takePhoto();
				}
			}
		}
	};

	@Override
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 跳转回来之后
		if (data != null) {
			// Settings screens that return no intent leave every field unchanged.
			if (requestCode == REQUEST_CODE_LIVE_LIMIT) {
				liveLimitInfo = (LiveLimitInfo) data
						.getSerializableExtra(EXTRA_LIVE_LIMIT_KEY);
				if (liveLimitInfo != null) {
					// 0 means free (type 2); 1 means paid, with the price copied (type 3); 2 means
					// password, with the password copied (type 2). Any other value changes
					// nothing.
					switch (liveLimitInfo.getType()) {
					case 0:
						watchLimitText.setText(R.string.tip_live_free_all);
						publishInfo.setForeshowType(2);
						break;
					case 1:
						watchLimitText.setText(R.string.tip_live_free_fee);
						// 价格从liveLimitInfo获得
						publishInfo.setTicketPrice(liveLimitInfo.getPrice());
						publishInfo.setForeshowType(3);
						break;
					case 2:
						watchLimitText.setText(R.string.tip_live_free_password);
						publishInfo.setLivePassword(liveLimitInfo.getPassword());
						publishInfo.setForeshowType(2);
						break;
					}
				}

			} else if (requestCode == REQUEST_CODE_LIVE_PROJECT) {
				String title = data
						.getStringExtra(EXTRA_LIVE_PROJECT_KEY);
				// A blank title is ignored, but the submit state is still recomputed.
				if (!TextUtils.isEmpty(title)
						&& !"未填写".equals(submitButton
						.getText().toString().trim())) {
					title = title.trim();
					projectText.setText(title);
					// Live项目名称
					publishInfo.setTitle(title);
				}
				updateSubmitButton();
			} else if (requestCode == REQUEST_CODE_LIVE_CONTENT_DESC) {
				String desc = data.getStringExtra(EXTRA_LIVE_CONTENT_DESC_KEY);
				if (!TextUtils.isEmpty(desc)) {
					contentDescText.setText(desc);
					// Live直播简介
					publishInfo.setBrief(desc);
				}
			}
		}
		// The camera returns its image only through photoPath, so the crop reads it from there,
		// and data may be null.
		if (requestCode == PHOTO_REQUEST_CAMERA) {
			if (Build.VERSION.SDK_INT < 24) {
				File temp = new File(photoPath);
				startCropActivity(Uri.fromFile(temp));
			} else {
				Uri uri = FileUriHelper.getUriForFile(this, photoPath);

				startCropActivity(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			// The gallery returns the chosen image's URI in data.
			if (data != null) {
				startCropActivity(data.getData());
			}
		} else if (requestCode == REQUEST_IMAGECUT && resultCode != RESULT_CROP_ERROR) {
			if (data != null) {
				deleteTempPhoto();

				// A null URI means the crop produced nothing, and a failed decode leaves bitmap
				// null.
				Uri resultUri = Crop.getOutput(data);
				if (null != resultUri) {
					Bitmap bitmap = null;
					try {
						bitmap = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(), resultUri);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					String path = Uri.decode(resultUri.getEncodedPath());
					Log.d(logTag, "图片已经保存到:" + path);

					Crop.getExtraOutput(data);

					// The preview and uploads start only for a logged-in user. Clearing
					// uploadedUrls restarts the count of two for this crop.
					if (LoginChecker.check(context)) {
						coverImageView.setImageBitmap(bitmap);
						addCoverLayout.setVisibility(View.INVISIBLE);
						loadingView.setVisibility(View.VISIBLE);

						try {
							uploadedUrls.clear();
							// Both uploads run in turn; each completion adds one URL and only the
							// second hides the overlay.
							uploadCoverImage(new File(cropImagePath), BIG_COVER);
							uploadCoverImage(new File(cropExtraPath),
									SMALL_COVER);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (resultCode == RESULT_CROP_ERROR) {

			if (data != null) {
				deleteTempPhoto();

				// Shows the crop library's error message when it gives one, and a generic toast
				// otherwise.
				Throwable e = Crop.getError(data);
				if (e != null) {
					Log.e(logTag, "handleCropError: ", e);
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
				}
			}

		}
		// Called last so the base class also sees every result, including permission flows it may
		// handle.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	private void updateSubmitButton() {
		// Needs both cover URLs and a title; the brief and start time are not checked here.
		boolean hasCover = !TextUtils.isEmpty(publishInfo.getLiveImgUrl())
				&& !TextUtils.isEmpty(publishInfo.getForeshowImgUrl());
		boolean hasProjectName = !TextUtils.isEmpty(publishInfo
				.getTitle());
		if (hasCover && hasProjectName) {
			submitButton.setBackground(DrawableUtils.createBackground(
					DrawableUtils.getThemeColor(this),
					DrawableUtils.getThemeColor(this), 100));
			submitButton.setEnabled(true);
		} else {
			submitButton.setBackground(DrawableUtils.createBackground(
					DrawableUtils.getDisabledColor(this),
					DrawableUtils.getDisabledColor(this), 100));
			submitButton.setEnabled(false);
		}
	}

	private void takePhoto() {

		// EXTRA_OUTPUT makes the camera write the full image to photoPath, where the
		// PHOTO_REQUEST_CAMERA branch reads it back.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT < 24) {
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoPath)));
			startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAMERA);
		} else {
			Uri uri = FileUriHelper.getUriForFile(this, photoPath);

			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAMERA);
		}

	}

	@Override
	final protected void onPermissionGranted(int requestCode) {
		super.onPermissionGranted(requestCode);

		switch (requestCode) {
		case 101:
			pickFromAlbum();
			break;
		case 102:
			takePhoto();
			break;
		}

	}

	public void startCropActivity(Uri originalUri) {
		// Crops to a 5:2 ratio with output capped at 512 by 512, writing the main result to
		// cropUri and the extra one to cropExtraUri.
		Crop.of(originalUri, cropUri, cropExtraUri).withAspectRatio(5.0F, 2.0F)
				.withMaxResultSize(512, 512)
				.withCropActivity(CropActivity.class).start(this);
	}

	private void deleteTempPhoto() {
		File file = new File(photoPath);
		// Only a regular file is deleted; a gallery pick leaves no such file, so nothing happens
		// then.
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	private void pickFromAlbum() {
		// ACTION_PICK over the external image store returns one chosen image URI.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

	}

	@Override
	public void onHttpResponse(HttpResponse response) {
		// Only an immediate start opens the push screen, using the returned foreshow id;
		// Integer.valueOf throws if that id is not numeric. The activity finishes in both cases.
		if (getString(R.string.tip_immediately).equals(beginTimeText.getText())) {
			CreateMeetLiveResp data = ((CreateMeetLiveResp) response.getResponse());
			LiveMeetingPushActivity.invoke(context, Integer.valueOf(data.getForeshowId()));
		}
		finish();
	}

	@Override
	public void onHttpError(HttpResponse response) {

	}

	// 上传后的保存路径模板
	private String uploadKeyTemplate = "/uploads/{year}{mon}{day}/{random32}{.suffix}";

	/**
	 * URLs finished in the current round; a size of 2 means both covers have uploaded.
	 */
	private ArrayList<String> uploadedUrls = new ArrayList<String>();

	private void uploadCoverImage(final File file, final int type) {
		// 自定义的参数；也可以是其他更复杂的参数结构
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("bucket", SPACE);
		paramsMap.put("save-key", uploadKeyTemplate);
		paramsMap.put("content-md5", UploadSecurityUtils.fileMd5(file));

		/*
		 * 上传进度监听
		 */
		UploadProgressListener progressListener = new UploadProgressListener() {
			@Override
			public void onRequestProgress(long current, long total) {

			}
		};

		/*
		 * 上传完成监听
		 */
		UploadCompleteListener completeListener = new UploadCompleteListener() {
			@Override
			public void onComplete(boolean isSuccess, String result) {
				try {

					if (isSuccess) {
						JSONObject ret = new JSONObject(result);
						if (ret.has("url")) {
							String url = ret.getString("url");
							url = url.replace("\\", "");
							url = "http://sns-img.b0.example" + url;
							if (type == BIG_COVER) {
								publishInfo.setForeshowImgUrl(url);
							} else if (type == SMALL_COVER) {
								publishInfo.setLiveImgUrl(url);
							}
							uploadedUrls.add(url);

							// Waits for both uploads so the button cannot enable with only one
							// cover set; either order of completion works.
							if (uploadedUrls.size() == 2) {
								loadingView.setVisibility(View.GONE);
								updateSubmitButton();
							}
						}
					} else {
						ToastUtils.makeText(PublishMeetingLiveActivity.this, "上传失败,请重新选择图片上传！",
								Toast.LENGTH_LONG);
						ToastUtils.show();
						loadingView.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.e(logTag, isSuccess + ":" + result);
			}
		};
		// Runs asynchronously; the operator and the password's MD5 act as credentials, and the
		// listeners above receive the outcome.
		UploadManager.getInstance().formUpload(file, paramsMap, OPERATER,
				UploadSecurityUtils.md5(PASSWORD),
				completeListener, progressListener);
	}
}
