/*
 * Collects a name, an ID card number and one cropped photo for an authentication step, then either
 * submits them or passes them on, depending on the id of the UserTypeBean it was started with. A
 * photo goes from camera or gallery (request code 2 or 1) to the system crop screen (request code
 * 3). The crop result is then read from photoUri, scaled up to at least 100 pixels a side, written
 * to a cache file and handed to ImageUploader. uploadSuccess stores the returned URL in photoUrl,
 * and upload() refuses to proceed until that URL is non-empty. Ids 1 and 4 send request 50023,
 * whose outcome arrives in onHttpResponse or onHttpError; ids 2, 3 and 5 copy the inputs into the
 * bean and open LogisticsAuthNextActivity.
 */
package com.priritor.special.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.models.LogisticsHomeInfo.UserTypeBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.utils.FileUriHelper;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.uikit.ActionSheet2;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.Logger;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.logistics.UserAuthRequest;

import media.upload.ImageUploader;

import http.HttpError;
import http.HttpRequest;
import http.RequestManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

public class LogisticsAuthActivity extends BaseActivity implements View.OnClickListener {
    /*上半部分*/
    // 物流号1
    private TextView logisticsNumber1;
    // 个人信息和头像
    private TextView logisticsText1;
    // 物流号2
    private TextView logisticsNumber2;
    private TextView logisticsText2;
    // 添加照片
    private Button addPicButton;
    // 上传照片1
    private TextView uploadText1;
    // 上传照片2
    private TextView uploadText2;
    // 预览图片
    private ImageView photoImageView;
    /**
     * Submit button; onClick routes its clicks to upload(), and onCreate sets its label per user
     * type.
     */
    private Button loginRegisterButton;

    /* 第一行 */
    private RelativeLayout headLayout, row1Layout;
    // 姓名label
    private TextView nameLabel1;
    // 姓名输入框
    private EditText nameInput1;

    /* 第二行 */
    private TextView divider2;
    private RelativeLayout row2Layout;
    // 身份证label
    private TextView nameLabel2;
    // 身份证输入框
    private EditText cardInput;

    /* 第三行 */
    private TextView divider3;
    private RelativeLayout row3Layout;
    private TextView nameLabel3;
    private EditText nameInput3;

    /**
     * isIDCard uses this pattern only for input of exactly 15 characters; any other length is
     * matched against REGEX_ID_CARD2.
     */
    public static final String REGEX_ID_CARD1 = "";
    public static final String REGEX_ID_CARD2 = "";

    /**
     * 判断身份证号是否合法
     * @param obj 身份证号
     * @return 是否合法
     */
    public static boolean isIDCard(String obj) {
        // Calling length() on a null argument throws, but upload() only calls this after its
        // trimmed value has passed the emptiness check.
        return ((obj.length() == 15) ? Pattern.matches(REGEX_ID_CARD1, obj) : Pattern.matches(REGEX_ID_CARD2, obj));
    }

    /* 第四行 */
    private TextView divider4;
    private RelativeLayout row4Layout;
    private TextView nameLabel4;
    private EditText nameInput4;

    /* 第五行 */
    private TextView divider5;
    private RelativeLayout row5Layout;
    private TextView nameLabel5;
    private EditText nameInput5;

    /**
     * Indexed by the user type id minus one in onCreate, so ids 1 to 5 map to indices 0 to 4 of
     * these five entries.
     */
    private String[] pageTitles = new String[]{
            "",
            "", "",
            "", "",};

    /**
     * Starts empty and only changes in uploadSuccess; upload() blocks submission while it is
     * empty.
     */
    String photoUrl = "";
    /**
     * Target file for the crop screen's output; set in ShowPickDialog, then read by startPhotoZoom
     * and by the request code 3 branch of onActivityResult.
     */
    private Uri photoUri;
    /**
     * File the camera writes to; set in ShowPickDialog and read back in the request code 2 branch
     * of onActivityResult.
     */
    private String photoPath;
    /**
     * Shown while a cropped photo is processed and uploaded; dismissed on the failure paths of
     * onActivityResult or by uploadSuccess when it gets a non-empty URL.
     */
    private ProgressDialog progressDialog;
    /**
     * Read once in onCreate; when null, the crop result is not uploaded and a token error toast is
     * shown instead.
     */
    private User user;
    // 从上页传过来的对象
    UserTypeBean userTypeBean;


    /**
     * Static launcher that puts the bean under the "USERTYPEBEAN" key onCreate reads back, so the
     * two key strings must stay identical.
     */
    public static void invoke(Activity c, UserTypeBean userTypeBean) {
        Intent intent = new Intent(c, LogisticsAuthActivity.class);
        intent.putExtra("USERTYPEBEAN", userTypeBean);
        c.startActivity(intent);
        // Transition animation applied to the calling activity right after the start request.
        c.overridePendingTransition(com.tuita.sdk.R.anim.left_in, com.tuita.sdk.R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_auth_layout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传图片，请稍后...");
        // Taps outside the dialog do not dismiss it, so it stays up until code dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        user = UserManager.getInstance().getUser();
        View titleBarView = findViewById(R.id.rl_login_titlebar);
        PstripStyles.setTitleBar(titleBarView);
        PstripStyles.setTitle(findViewById(R.id.activity_bar_title));

        headLayout = (RelativeLayout) findViewById(R.id.logitics_head_layout);
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen gets a fresh bean with id 6 rather than the bean from the
                // intent, so nothing typed on this screen travels with it.
                UserTypeBean carBean = new UserTypeBean();
                carBean.setId(6);
                LogisticsAuthNextActivity.invoke(mContext, carBean);
            }
        });
        /*上半部分*/
        // 物流号1
        logisticsNumber1 = (TextView) findViewById(R.id.logistics_number_1);
        // 个人信息和头像
        logisticsText1 = (TextView) findViewById(R.id.logistics_text_1);
        // 物流号2
        logisticsNumber2 = (TextView) findViewById(R.id.logistics_number_2);
        logisticsText2 = (TextView) findViewById(R.id.logistics_text_2);
        // 添加照片
        addPicButton = (Button) findViewById(R.id.logistics_add_pic);
        addPicButton.setOnClickListener(this);
        // 上传照片1
        uploadText1 = (TextView) findViewById(R.id.upload_text1);
        // 上传照片2
        uploadText2 = (TextView) findViewById(R.id.upload_text2);
        // 预览图片
        photoImageView = (ImageView) findViewById(R.id.iv_image);
        loginRegisterButton = (Button) findViewById(R.id.btn_login_register);
        loginRegisterButton.setOnClickListener(this);


        /* 第一行 */
        row1Layout = (RelativeLayout) findViewById(R.id.layout1);
        // 姓名label
        nameLabel1 = (TextView) findViewById(R.id.tv_name1);
        // 姓名输入框
        nameInput1 = (EditText) findViewById(R.id.et_name1);

        /* 第二行 */
        divider2 = (TextView) findViewById(R.id.line2);
        row2Layout = (RelativeLayout) findViewById(R.id.layout2);
        // 身份证label
        nameLabel2 = (TextView) findViewById(R.id.tv_name2);
        // 身份证输入框
        cardInput = (EditText) findViewById(R.id.et_name2);

        /* 第三行 */
        divider3 = (TextView) findViewById(com.kevin.crop.R.id.line3);
        row3Layout = (RelativeLayout) findViewById(R.id.layout3);
        nameLabel3 = (TextView) findViewById(R.id.tv_name3);
        nameInput3 = (EditText) findViewById(R.id.et_name3);

        /* 第四行 */
        divider4 = (TextView) findViewById(R.id.line4);
        row4Layout = (RelativeLayout) findViewById(R.id.layout4);
        nameLabel4 = (TextView) findViewById(R.id.tv_name4);
        nameInput4 = (EditText) findViewById(R.id.et_name4);

        /* 第五行 */
        divider5 = (TextView) findViewById(R.id.line5);
        row5Layout = (RelativeLayout) findViewById(R.id.layout5);
        nameLabel5 = (TextView) findViewById(R.id.tv_name5);
        nameInput5 = (EditText) findViewById(R.id.et_name5);

        // 标准化处理:除身份证,姓名,头像外,其他都隐藏,并设置文本信息
        userTypeBean = (UserTypeBean) getIntent().getSerializableExtra("USERTYPEBEAN");
        // onCreate needs the "USERTYPEBEAN" extra; without it getId() would be called on null, so
        // the activity should be started through invoke.
        UserTypeBean userType = userTypeBean;
        // Rows three to five are hidden; only the name row, the card row and the photo remain,
        // which is why upload() reads only nameInput1 and cardInput.
        divider3.setVisibility(View.GONE);
        row3Layout.setVisibility(View.GONE);
        divider4.setVisibility(View.GONE);
        row4Layout.setVisibility(View.GONE);
        divider5.setVisibility(View.GONE);
        row5Layout.setVisibility(View.GONE);
        nameLabel1.setText("");
        nameLabel2.setText("");
        // 上传照片帮助信息
        uploadText1.setText("请上传个人生活照或自拍头像");
        uploadText2.setVisibility(View.GONE);
        logisticsText1.setText("个人信息和头像");
        // Ids 1 and 4 hide the head layout and ids 2, 3 and 5 show it, matching upload(), where 1
        // and 4 submit directly and the others continue to the next screen; any other id leaves
        // the layout as inflated.
        switch (userType.getId()) {
            case 1:
                headLayout.setVisibility(View.GONE);
                loginRegisterButton.setText("");
                break;
            case 2:
                headLayout.setVisibility(View.VISIBLE);
                logisticsText2.setText("");
                loginRegisterButton.setText("");
                break;
            case 3:
                headLayout.setVisibility(View.VISIBLE);
                logisticsText2.setText("");
                loginRegisterButton.setText("");
                break;
            case 4:
                headLayout.setVisibility(View.GONE);
                loginRegisterButton.setText("");
                break;
            case 5:
                headLayout.setVisibility(View.VISIBLE);
                logisticsText2.setText("");
                loginRegisterButton.setText("");
                break;
        }
        // 页面标题
        TextView title = (TextView) findViewById(R.id.activity_bar_title);
        // For example, id 3 selects pageTitles[2]; an id outside 1 to 5 would index past the
        // array.
        title.setText(pageTitles[userType.getId() - 1]);
        // The permissions field is declared below but initialised when the instance is
        // constructed, so it is already filled here.
        permissionCheck2(permissions);
    }

    // 拍照及读写存储所需权限
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logistics_add_pic:
                //选择照片
                ShowPickDialog(0);
                break;
            case R.id.btn_login_register:
                upload();
                break;
            default:
                break;
        }
    }

    public void upload() {
        // Trimming means input made only of spaces counts as empty and is rejected.
        String userName = nameInput1.getText().toString().trim();
        String userCard = cardInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(userCard)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        // Checked before the card format, so a missing photo is reported even when the card number
        // is also malformed.
        if (TextUtils.isEmpty(photoUrl)) {
            Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_LONG).show();
            return;
        }
        // Runs after both emptiness checks, so isIDCard never receives an empty or null string.
        if (!isIDCard(userCard)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        switch (userTypeBean.getId()) {
            case 1:
            case 4:
                //发送网络请求
                UserAuthRequest request = new UserAuthRequest(50023, LogisticsAuthActivity.this);
                // Turns the int id into text, e.g. id 4 becomes "4".
                String userType = "" + userTypeBean.getId();
                String headUrl = photoUrl;
                request.putUserParams();
                request.putUserAuthParams("", userType, headUrl, userName, userCard, "", "", "", "", "", "", "", "", "");
                // Queued on the inherited requestManager; nothing else happens here, and the
                // screen only closes when onHttpResponse sees the success.
                requestManager.addRequest(request);
                break;
            case 2:
            case 3:
            case 5:
                //存储数据
                userTypeBean.setInputName(userName);
                userTypeBean.setInputCard(userCard);
                userTypeBean.setInputPhoto(photoUrl);
                LogisticsAuthNextActivity.invoke(mContext, userTypeBean);
                break;
        }
    }

    /**
     * 弹出选择照片界面
     */
    public void ShowPickDialog(int requestCode) {
        String title = getString(R.string.pick_dialog_title);
        // Both files have fixed names in external storage, so each new pick overwrites the
        // previous camera shot and crop output.
        photoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cropImage.jpeg"));
        ActionSheet2.show(this, title, getResources().getStringArray(R.array.picks_item), null, new ActionSheet2.ActionSheetListener() {

            @Override
            public void onClick(int whichButton) {
                // Index 0 starts a camera capture into photoPath; index 1 opens the gallery
                // picker.
                switch (whichButton) {
                    case 0:
                        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT < 24) {
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                            startActivityForResult(takeIntent, 2);
                        } else {
                            /* 7.0寻址方式*/
                            Uri uri = FileUriHelper.getUriForFile(LogisticsAuthActivity.this, photoPath);
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(takeIntent, 2);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                        startActivityForResult(intent, requestCode + 1);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, leaving photoUrl and the preview as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // A gallery pick delivers the chosen image URI in data, which goes straight to the
                // crop screen.
                if (data == null) {
                    return;
                } else {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case 2:
                int digree = ImageUtils.readPictureDegree(photoPath);
                Matrix m = new Matrix();
                if (digree != 0) {
                    // 旋转图片
                    m.preRotate(digree);
                }
                // Because EXTRA_OUTPUT was set for the capture, the image is read from photoPath
                // rather than from data, which may be null in that case.
                if (Build.VERSION.SDK_INT < 24) {
                    File file = new File(photoPath);
                    startPhotoZoom(Uri.fromFile(file));
                } else {
                    /* 7.0寻址方式*/
                    Uri uri = FileUriHelper.getUriForFile(this, photoPath);
                    startPhotoZoom(uri);
                }
                break;
            case 3:
                // Crop result: data must be present, but the image itself is decoded from the file
                // the crop screen wrote to photoUri, not from the returned extras.
                if (data == null) {
                    return;
                } else {
                    File tempFile = new File(getCacheDir(), "headphoto");
                    progressDialog.show();
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(photoUri.getPath());
                        if (bitmap == null) {
                            progressDialog.dismiss();
                            ToastUtils.show(LogisticsAuthActivity.this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
                            ToastUtils.cancel();
                            return;
                        }
                        // Each side below 100 is raised to 100 and larger sides are kept, e.g. an
                        // 80x300 image becomes 100x300 while a 300x300 crop is left untouched.
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (width >= 100) {
                            width = bitmap.getWidth();
                        } else {
                            width = 100;
                        }
                        if (height >= 100) {
                            height = bitmap.getHeight();
                        } else {
                            height = 100;
                        }
                        // 图片最小值不能小于100
                        if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                        }
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(tempFile);
                            // The possibly rescaled bitmap is written as JPEG at quality 80 into
                            // the cache file "headphoto", the file that gets uploaded.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // If the cache file was never created, the upload is abandoned with a
                        // failure toast.
                        boolean exists = tempFile.exists();
                        Logger.log("", "setPicToView URL: " + tempFile.getAbsolutePath());
                        if (!exists) {
                            ToastUtils.show(LogisticsAuthActivity.this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
                            ToastUtils.cancel();
                            return;
                        }
                        if (user != null) {
                            // The upload is only attempted when RequestManager reports a network;
                            // otherwise the dialog is dismissed and a network error is shown.
                            if (RequestManager.getInstance().isNetworkAvailable(LogisticsAuthActivity.this)) {
                                // Uploads the cache file under the current user's id;
                                // uploadSuccess deletes that same file once it receives a URL.
                                ImageUploader.upload(this, user.userId(), tempFile);
                            } else {
                                progressDialog.dismiss();
                                ToastUtils.show(LogisticsAuthActivity.this, R.string.neterror, Toast.LENGTH_SHORT);
                                ToastUtils.cancel();
                            }
                        } else {
                            ToastUtils.show(LogisticsAuthActivity.this, R.string.token_error, Toast.LENGTH_SHORT);
                            ToastUtils.cancel();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪照片
     *
     */
    public void startPhotoZoom(Uri uri) {
        try {
            Logger.log("", "startPhotoZoom URL: " + uri);
            // The crop action is resolved by whatever app handles it; if starting it throws, the
            // catch below shows a toast and no crop result arrives.
            Intent intent = new Intent("com.android.camera.action.CROP");
            // 授予读取URI的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX，aspectY是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX，outputY是裁剪图片宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // 是否将数据保留在Bitmap中返回
            intent.putExtra("return-data", true);
            // 设置输出的文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Request code 3 routes the result to the decode, resize and upload branch of
            // onActivityResult.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            ToastUtils.show(LogisticsAuthActivity.this, "", Toast.LENGTH_SHORT);
            ToastUtils.cancel();
        }
    }

    /**
     * 头像上传成功
     */
    public void uploadSuccess(String url) {
        // The temporary "headphoto" cache file written in onActivityResult is deleted whether or
        // not the URL is usable.
        File tempFile = new File(getCacheDir(), "headphoto");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // An empty URL is stored as well, which keeps upload() blocked and leads to the failure
        // toast below.
        photoUrl = url;
        ImageLoaderUtils.imageLoader.displayImage(photoUrl, photoImageView, ImageLoaderUtils.defaultOptions);
        photoImageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            // The dialog is only dismissed here for a non-empty URL; on an empty URL only a toast
            // is shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            ToastUtils.show(LogisticsAuthActivity.this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
            ToastUtils.cancel();
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 50023:
                // On success the same refresh broadcast as onBackPressed is sent, then the screen
                // closes.
                ToastUtils.show(LogisticsAuthActivity.this, "", Toast.LENGTH_SHORT);
                ToastUtils.cancel();
                Intent intent = new Intent("action_flush_yuntong_home_data");
                sendBroadcast(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // The server's error message is shown and the screen stays open, so the user can retry
        // with the same inputs.
        HttpError error = request.getError();
        switch (request.getRequestId()) {
            case 50023:
                ToastUtils.show(LogisticsAuthActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                ToastUtils.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The refresh broadcast goes out on every back press, whether or not anything was
        // submitted.
        super.onBackPressed();
        Intent intent = new Intent("action_flush_yuntong_home_data");
        sendBroadcast(intent);
    }
}
