/*
 * Lets the user write a post about a partner logistics company, attach pictures and send it
 * through a YunTongPublishPresenter bound to the user ID from the launching intent. Pictures come
 * from the camera (request 2, written to a new MediaStore entry) or from the gallery picker
 * (request 1). Both paths go through addPictures, which merges new paths into the adapter without
 * duplicates and then hands the adapter's full list to the presenter. Tapping send checks the
 * network and the text, sets the sending flag and shows a non-cancelable progress dialog before
 * calling publish. The presenter answers through uploadPostSuccess or uploadPostFail, and both
 * close the dialog through the handler.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.views.ImagePickerAdapter;
import com.priritor.special.views.ImageSelectionState;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.uikit.ActionSheet2;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import cloud.evberex.UploadPostCallback;

import app.presenter.YunTongPublishPresenter;

import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加合作物流公司
 */
public class YunTongAddCompanyActivity extends RightSwipeActivity implements
		View.OnClickListener, UploadPostCallback {
	/**
	 * The only message code the handler reacts to; dismissProcessDialog is the only sender shown.
	 */
	public static final int MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG = 0;
	private EditText contentEdit; // 内容
	private RecyclerView imageRecycler;
	ImagePickerAdapter imageAdapter;
	/**
	 * Handed to the adapter at creation; later reads of the picture list go through
	 * imageAdapter.getImages(), not this field.
	 */
	private List<String> imagePaths;
	private String content;
	/** 发送中 */
	private boolean sending;
	/** 云通矩阵用户ID */
	private String userId;

	private ProgressDialog progressDialog;

	/**
	 * Created in the camera branch before the capture intent starts, and read back when request 2
	 * returns, to find the file the camera wrote.
	 */
	private Uri cameraImageUri;
	/** 云通帖子发送逻辑实现 */
	private YunTongPublishPresenter presenter;

	/**
	 * Static, so it outlives this screen; it is set true on a successful send and nothing here
	 * resets it.
	 */
	public static boolean ISSENDSUCCESS = false;

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the activity, and dismissal happens there even if the presenter calls back from elsewhere.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
		}
	};

	/** 确认删除图片 */
	private void showDeleteDialog(final String path) {
		// Deleting only updates the adapter; the presenter is not given the shortened list here.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_del_sure))
				.setMessage(getString(R.string.dialog_del_sure_des))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(getString(R.string.dialog_del),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								imageAdapter.removeImage(path);
								imageAdapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton(getString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	public static void invoke(Context context, String yt_user_id) {
		Intent intent = new Intent(context, YunTongAddCompanyActivity.class);
		intent.putExtra("yt_user_id", yt_user_id);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only in that case.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuntong_add_company);

		// May be null if the caller omitted the extra; it is passed to the presenter unchanged.
		userId = getIntent().getStringExtra("yt_user_id");

		// 标题栏组件添加
		TextView title = (TextView) findViewById(R.id.title_textview);
		ImageButton imgback = (ImageButton) findViewById(R.id.goBack);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				hideKeyboard();
				YunTongAddCompanyActivity.this.finish();
			}
		});
		initTitleBar(R.id.rl_titlebar);
		PstripStyles.setTitleStyle(title);
		title.setText("添加合作物流");
		TextView sendBtn = (TextView) findViewById(R.id.tv_send);
		sendBtn.setOnClickListener(YunTongAddCompanyActivity.this);

		contentEdit = (EditText) findViewById(R.id.et_content);
		imageRecycler = (RecyclerView) findViewById(R.id.bolg_gallery);
		imagePaths = new ArrayList<>();
		GridLayoutManager manager = new GridLayoutManager(this, 2);

		imageRecycler.setLayoutManager(manager);
		imageAdapter = new ImagePickerAdapter(this, imagePaths);
		imageRecycler.setAdapter(imageAdapter);

		// The tapped cell carries its image path; the add cell ("add") opens the picker, an image
		// asks to be deleted.
		imageAdapter.setOnItemClickListener(new ImagePickerAdapter.OnBlogImageClickListener() {
			@Override
			public void onImageClick(ImagePickerAdapter.BlogImageViewHolder holder, int position) {
				String text = holder.imagePath;
				// 添加图片
				if ("add".equals(text)) {
					ShowPickDialog();
				// 删除图片
				} else if (text != null) {
					showDeleteDialog(text);
				}
			}
		});
		
		// The activity serves as both the context and the UploadPostCallback that receives the
		// result of publish.
		presenter = new YunTongPublishPresenter(this, this, 1);
		presenter.setYtUserId(userId);

	}


	public void ShowPickDialog() {
		// The limit is checked before the sheet opens: with 9 pictures already held, only the
		// message is shown; with 8, the sheet opens.
		if(imageAdapter.getImages().size()>=9){
			CircleDialogs.showMessage(this, "最多上传9张图片");
			
		}else{
		String shareDialogTitle = this.getString(R.string.pick_dialog_title);
		ActionSheet2.showSheet(
				this,
				shareDialogTitle,
				getResources().getStringArray(R.array.picks_item),
				null,
				new ActionSheet2.ActionSheetListener() {
					@Override
					public final void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							// 拍照
							try {
								// Inserting empty ContentValues reserves a gallery URI for the
								// camera to write into; a null URI or any exception ends in the
								// same cant_insert_album toast.
								cameraImageUri = getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										new ContentValues());
								if (cameraImageUri != null) {
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											cameraImageUri);
									// Launching the capture intent with no app to handle it would
									// fail, so the "no camera app" toast is shown instead.
									if (ScreenUtils
											.isIntentAvailable(YunTongAddCompanyActivity.this,
													intent)) {
										startActivityForResult(intent, 2);
									} else {
										ToastUtils
												.makeText(YunTongAddCompanyActivity.this,
														getString(R.string.dont_have_camera_app),
														Toast.LENGTH_SHORT);
										ToastUtils.show();
									}
								} else {
									ToastUtils.makeText(YunTongAddCompanyActivity.this,
											getString(R.string.cant_insert_album),
											Toast.LENGTH_SHORT);
									ToastUtils.show();
								}

							} catch (Exception e) {
								ToastUtils.makeText(YunTongAddCompanyActivity.this,
										getString(R.string.cant_insert_album),
										Toast.LENGTH_SHORT);
								ToastUtils.show();
							}
							break;
						case 1:
							Intent intent = new Intent(
									YunTongAddCompanyActivity.this,
									CircleSelImgGroupActivity.class);
							// Passes the current picture count to the picker under "piclen".
							int piclen = imageAdapter.getImages().size();
							intent.putExtra("piclen", piclen);
							startActivityForResult(intent, 1);
							break;
						default:
							break;

						}

					}
				});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_send:
			// 发送
			if (!sending) {
				if (!RequestManager.getInstance().isNetworkAvailable(this)) {
					CircleDialogs.showMessageRes(this, R.string.networkerror);
					return;
				}
				content = contentEdit.getText().toString();
				boolean checkPass = true;
				// Blank or whitespace-only text is rejected: "   " trims to length 0 and shows
				// self_content_input. The 10000 limit is checked on the untrimmed text.
				if (content != null && content.trim().length() != 0) {
					if (content.length() > 10000) {
						showToast(R.string.self_bolg_content_count_long);
						checkPass = false;
					} else {
						// 判断是否有内容或图片
						List<String> lstImages = imageAdapter.getImages();
						if (StringUtils.isEmpty(content)
								&& (lstImages == null || lstImages.size() == 0)) {
							showToast(R.string.self_content_input);
							checkPass = false;
						}
					}
				} else {
					showToast(R.string.self_content_input);
					checkPass = false;
				}

				if (checkPass) {
					// The flag and dialog come before publish, so a second tap while the request
					// runs is ignored and the screen is blocked.
					sending = true;
					showProcessDialog();
					presenter.publish(content);
				}

			}
			break;

		}

	}

	/** 隐藏输入键盘 */
	final void hideKeyboard() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View cView = getCurrentFocus();
		if (cView != null) {
			mInputMethodManager.hideSoftInputFromWindow(cView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showToast(int resId) {
		ToastUtils.makeText(this, getResources().getString(resId),
				Toast.LENGTH_SHORT);
		ToastUtils.show();
	}

	public void showProcessDialog() {
		// Created once and reused on later sends; it cannot be cancelled by back or an outside
		// touch, so only the handler closes it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("正在发送...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The gallery result is recognised by its result code alone, whatever the request code;
		// the RESULT_OK check below runs independently.
		if (resultCode == CircleSelImgGroupActivity.RESULT_SELECTED) {
			// 选择图片完成
			if (data != null) {
				List<String> lst = data.getStringArrayListExtra("imgseldata");
				addPictures(lst);

			}
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				// 相机返回
				if (cameraImageUri != null) {
					// If the path cannot be resolved, the list holds one empty string; addPictures
					// skips it without showing the error toast, since the list is not empty.
					String imagePath = ScreenUtils.getPathFromUri(
							cameraImageUri, this);
					int degree = 0;
					if (!StringUtils.isEmpty(imagePath)) {
						degree = ImageUtils.getRotationDegree(imagePath);
					}
					Matrix matrix = new Matrix();
					if (degree != 0) {
						matrix.preRotate(degree);
					}
					Log.v("Taylor", "相机拍照imageFileUri != null:" + imagePath);
					List<String> lst = new ArrayList<String>();
					lst.add(imagePath);
					addPictures(lst);
				} else {
					showToast(R.string.self_get_image_error);
				}
				break;

			}

		}
	}

	/**
	 * 添加图片
	 */
	private void addPictures(List<String> lst) {
		// A null or empty list shows the error toast and changes nothing. Otherwise empty paths
		// and paths the adapter already holds are skipped. The presenter then receives every held
		// picture, not only the new ones: adding B to [A] sends [A, B].
		if (lst != null && lst.size() != 0) {
			for (String m : lst) {
				if (!StringUtils.isEmpty(m)) {
					// Set for each non-empty path, even one that turns out to be a duplicate.
					ImageSelectionState.isEditMode = true;
					if (!imageAdapter.containsImage(m)) {
						imageAdapter.addImage(m);
						imageAdapter.notifyDataSetChanged();
					}
				}
			}
			List<String> bolgImageList = imageAdapter.getImages();
			presenter.prepareImages(bolgImageList);
		} else {
			Toast.makeText(this, R.string.self_get_image_error,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 隐藏键盘并关闭进度条
	 */
	public void dismissProcessDialog() {
		hideKeyboard();
		// Dismissal goes through the handler rather than calling dismiss directly, so it runs on
		// the handler's thread.
		handler.sendEmptyMessage(MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG);
	}

	/**
	 * 获取文本资源
	 */
	public String getResString(int resId) {
		return getResources().getString(resId);
	}

	@Override
	public void uploadPostFail(String msg) {
		dismissProcessDialog();
		CircleDialogs.showMessage(this, msg);
		// Clearing the flag lets the user tap send again after a failure.
		sending = false;
	}

	@Override
	public void uploadPostSuccess() {
		dismissProcessDialog();
		// The flag stays true while the screen finishes, so any send tap that arrives in the
		// meantime is ignored.
		sending = true;
		ISSENDSUCCESS = true;
		contentEdit.setText("");
		imageAdapter.clearImages();
		imageAdapter.notifyDataSetChanged();
		CircleDialogs.showMessage(this, "发送成功！");
		this.finish();
	}
}
