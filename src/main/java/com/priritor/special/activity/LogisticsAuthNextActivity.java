/*
 * Runs the second step of logistics account verification: the user type passed in decides which
 * input rows, labels and hints are shown, a photo is picked or taken, cropped to a square,
 * compressed and uploaded, and the form is then sent with the uploaded image URL. Control runs
 * from ShowPickDialog through onActivityResult (request codes 1 and 2) into startPhotoZoom, then
 * back with request code 3, which compresses the image and hands it to ImageUploader. The URL
 * later given to uploadSuccess is kept in uploadedUrl, and upload() checks it before sending
 * request 50023. Shared state ties the steps together: photoPath and cropUri are set before any
 * photo result arrives, logisticsBean must be filled by response 37001 before the wheel pickers
 * open, and the tags the pickers put on the second and third inputs are read back by upload().
 */
package com.priritor.special.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.LogisticsHomeInfo;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.league.wheel.WheelCallbackHost;
import com.veldania.priritor.live.utils.FileUriHelper;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.uikit.ActionSheet2;
import com.veldania.priritor.utils.Logger;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.ActivityStack;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.logistics.CarTypeRequest;
import app.logistics.UserAuthRequest;

import media.upload.ImageUploader;

import http.RequestManager;
import http.HttpError;
import http.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Serves as the click listener for the add-picture button, the submit button and the two tap-only
 * picker inputs, and overrides the HTTP callbacks to react to responses 37001 and 50023.
 */
public class LogisticsAuthNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two numbered step markers and their captions form the progress header; onCreate gives
     * marker one the gray background and marker two the other one, marking this screen as step
     * two.
     */
    private TextView textOneView;
    private TextView textTwoView;
    private TextView numberOneView;
    private TextView numberTwoView;
    private Button addPicButton;
    private TextView uploadHintOne;
    private TextView uploadHintTwo;
    private RelativeLayout headLayout;

    /**
     * Each of the five rows holds a label, an input and, except the fifth, a divider; types 2 and
     * 3 hide everything from the second divider down, while types 5 and 6 use all five rows.
     */
    private RelativeLayout firstRow;
    private TextView firstLabel;
    private EditText firstInput;
    private TextView firstDivider;

    private RelativeLayout secondRow;
    private TextView secondLabel;
    private EditText secondInput;
    private TextView secondDivider;

    private RelativeLayout thirdRow;
    private TextView thirdLabel;
    private EditText thirdInput;
    private TextView thirdDivider;

    private RelativeLayout fourthRow;
    private TextView fourthLabel;
    private EditText fourthInput;
    private TextView fourthDivider;

    private RelativeLayout fifthRow;
    private TextView fifthLabel;
    private EditText fifthInput;
    private Button submitButton;

    /**
     * Set in ShowPickDialog before the camera starts, so the camera writes the full photo here and
     * the request-2 branch of onActivityResult reads it back.
     */
    private String photoPath; // 相机路径
    /**
     * Destination the crop activity writes to; the request-3 branch decodes the image from this
     * Uri, so it has to be set before startPhotoZoom runs, which ShowPickDialog ensures.
     */
    private Uri cropUri; // 剪裁图片保存路径
    private ImageView imageView;
    private User user;
    private ProgressDialog uploadDialog;
    private LogisticsHomeInfo.UserTypeBean userType;
    /**
     * Stays empty until uploadSuccess stores a URL, and upload() refuses to submit while it is
     * empty; a later upload overwrites the earlier URL.
     */
    String uploadedUrl = ""; // 保存上传成功后的url

    /**
     * Filled only by response 37001; while it is null, setViewText shows a waiting toast instead
     * of a picker.
     */
    LogisticsBean logisticsBean;


    /**
     * Puts the user type under the key "USERTYPEBEAN", which onCreate reads back and dereferences
     * at once, so the screen must be started with this extra.
     */
    public static void invoke(Context context, LogisticsHomeInfo.UserTypeBean userType) {
        Intent intent = new Intent(context, LogisticsAuthNextActivity.class);
        intent.putExtra("USERTYPEBEAN", userType);
        context.startActivity(intent);
    }

    /**
     * Indexed with userType.getId() - 1, so ids 1 to 6 map to the six entries; for example id 5
     * reads titles[4], and an id outside 1..6 would be out of range.
     */
    private String[] titles = {"", "", "", "", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_auth_layout);

        // Made once and reused: request-3 handling shows it, and it is closed on decode failure,
        // on missing network or in uploadSuccess; tapping outside cannot close it.
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setMessage("正在上传图片，请稍后...");
        uploadDialog.setCanceledOnTouchOutside(false);
        // Read once at creation; request-3 handling uses its userId for the upload, and a null
        // user gives a token-error toast instead.
        user = UserManager.getInstance().getUser();

        PstripStyles.styleTitleBar(findViewById(R.id.rl_login_titlebar));
        PstripStyles.styleTitle(findViewById(R.id.activity_bar_title));

        headLayout = (RelativeLayout) findViewById(R.id.logitics_head_layout);
        headLayout.setVisibility(View.VISIBLE);

        numberOneView = (TextView) findViewById(R.id.logistics_number_1);
        textOneView = (TextView) findViewById(R.id.logistics_text_1);
        numberTwoView = (TextView) findViewById(R.id.logistics_number_2);
        textTwoView = (TextView) findViewById(R.id.logistics_text_2);
        numberOneView.setBackgroundResource(R.drawable.logistics_auth_gray_bg);
        numberTwoView.setBackgroundResource(R.drawable.logistics_auth_bg);

        addPicButton = (Button) findViewById(R.id.logistics_add_pic);
        addPicButton.setOnClickListener(this);
        uploadHintOne = (TextView) findViewById(R.id.upload_text1);
        uploadHintTwo = (TextView) findViewById(R.id.upload_text2);
        imageView = (ImageView) findViewById(R.id.iv_image);

        submitButton = (Button) findViewById(R.id.btn_login_register);
        submitButton.setOnClickListener(this);

        firstRow = (RelativeLayout) findViewById(R.id.layout1);
        firstLabel = (TextView) findViewById(R.id.tv_name1);
        firstInput = (EditText) findViewById(R.id.et_name1);
        firstDivider = (TextView) findViewById(R.id.line2);

        secondRow = (RelativeLayout) findViewById(R.id.layout2);
        secondLabel = (TextView) findViewById(R.id.tv_name2);
        secondInput = (EditText) findViewById(R.id.et_name2);
        secondDivider = (TextView) findViewById(com.kevin.crop.R.id.line3);

        thirdRow = (RelativeLayout) findViewById(R.id.layout3);
        thirdLabel = (TextView) findViewById(R.id.tv_name3);
        thirdInput = (EditText) findViewById(R.id.et_name3);
        thirdDivider = (TextView) findViewById(R.id.line4);

        fourthRow = (RelativeLayout) findViewById(R.id.layout4);
        fourthLabel = (TextView) findViewById(R.id.tv_name4);
        fourthInput = (EditText) findViewById(R.id.et_name4);
        fourthDivider = (TextView) findViewById(R.id.line5);

        fifthRow = (RelativeLayout) findViewById(R.id.layout5);
        fifthLabel = (TextView) findViewById(R.id.tv_name5);
        fifthInput = (EditText) findViewById(R.id.et_name5);

        // The switch below and upload() both branch on this bean's id, so the layout and the
        // validation rules always match the same type.
        userType = (LogisticsHomeInfo.UserTypeBean)getIntent().getSerializableExtra("USERTYPEBEAN");

        LogisticsHomeInfo.UserTypeBean bean = userType;

        submitButton.setText("");

        // Ids 2 and 3 keep only the first two rows for a company form, 5 and 6 use all five rows
        // with picker-style second and third inputs, and 6 also hides the step header; other ids
        // keep the inflated layout.
        switch (bean.getId()) {
            case 2:
            case 3:
                secondDivider.setVisibility(View.GONE);
                thirdRow.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
                fourthRow.setVisibility(View.GONE);
                fourthDivider.setVisibility(View.GONE);
                fifthRow.setVisibility(View.GONE);
                firstLabel.setText("");
                secondLabel.setText("");
                uploadHintOne.setText("请上传个人名片或公司LOGO图片");
                uploadHintTwo.setText("营业执照法人必须为注册者本人，且为原件");
                uploadHintTwo.setVisibility(View.GONE);
                textOneView.setText("个人信息和头像");
                textTwoView.setText("");
                break;
            case 5:
                // Requested here because the car-type and car-length pickers of types 5 and 6 read
                // their lists from logisticsBean.
                CarTypeRequest.sendCarType(this);
                firstLabel.setText("");
                secondLabel.setText("");
                // Non-focusable inputs never bring up the keyboard, so a tap reaches onClick,
                // which opens the wheel picker; their text can only be set through the picker.
                secondInput.setFocusable(false);
                secondInput.setOnClickListener(this);
                thirdLabel.setText("");
                thirdInput.setFocusable(false);
                thirdInput.setOnClickListener(this);
                fourthLabel.setText("");
                fifthLabel.setText("");
                uploadHintOne.setText("上传车辆行驶证");

                uploadHintTwo.setVisibility(View.GONE);
                textOneView.setText("个人信息和头像");
                textTwoView.setText("");
                break;
            case 6:
                CarTypeRequest.sendCarType(this);
                firstLabel.setText("");
                secondLabel.setText("");
                secondInput.setFocusable(false);
                secondInput.setOnClickListener(this);
                thirdLabel.setText("");
                thirdInput.setFocusable(false);
                thirdInput.setOnClickListener(this);
                fourthLabel.setText("");
                fifthLabel.setText("");
                uploadHintOne.setText("上传车辆行驶证");
                uploadHintTwo.setVisibility(View.GONE);
                // Type 6 drops the step header entirely, so no step markers are shown for it.
                headLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        ((TextView) findViewById(R.id.activity_bar_title)).setText(titles[userType.getId() - 1]);
        // The permissions field is filled by its instance initializer when the object is built, so
        // it is already set here even though it is declared further down.
        permissionCheck2(permissions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_register:
                upload();
                break;
            case R.id.logistics_add_pic:
                // Passing 0 makes the gallery branch use request code num + 1 = 1, which
                // onActivityResult handles as the gallery result; the camera always uses 2.
                ShowPickDialog(0);
                break;

            case R.id.et_name2:

                // Any type other than 1 makes setViewText use the car-type list and set the tag
                // that upload() reads as carType.
                setViewText(2, secondInput);
                break;
            case R.id.et_name3:
                // 选择车长，回调
                setViewText(1, thirdInput);
                break;

            default:
                break;
        }
    }

    // 提交上传
    public void upload() {
        // Trimming means input made only of spaces counts as empty in the checks below.
        String editTow = firstInput.getText().toString().trim();
        String editThree = secondInput.getText().toString().trim();
        String editFour = thirdInput.getText().toString().trim();
        String editFive = fourthInput.getText().toString().trim();
        String editSix = fifthInput.getText().toString().trim();

        // onHttpResponse and onHttpError match on this id 50023 to tell the result of this submit
        // apart from other requests.
        UserAuthRequest authReq = new UserAuthRequest(50023, this);

        // In each case the checks run in a fixed order, and the first missing value shows its
        // toast and returns before anything is sent.
        switch (userType.getId()) {
            case 2:
            case 3:
                // Types 2 and 3 need the first input, the second input and an uploaded image,
                // checked in that order.
                if (TextUtils.isEmpty(editTow)) {
                    Toast.makeText(this, "请输入公司名称", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(editThree)) {
                    Toast.makeText(this, "请输入公司地址", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(uploadedUrl)) {
                    Toast.makeText(this, "请上传营业执照", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    String one = userType.getId()+"";
                    String two1 = userType.getInputPhoto();
                    String two2 = userType.getInputName();
                    String two3 = userType.getInputCard();
                    String logo = uploadedUrl;
                    String typeId = one;
                    String name = editTow;
                    String address = editThree;
                    String carType = "";
                    String carLong = "";
                    String carLoad = "";
                    String carNumber = "";
                    // putUserParams is called before putUserAuthParams; the uploaded URL fills the
                    // logo slot, and the car-related slots are sent as empty strings.
                    authReq.putUserParams();
                    authReq.putUserAuthParams("", typeId, two1, two2, two3, logo, name, address, "", "", carType, carLong, carLoad, carNumber);
                    httpClient.doRequest(authReq);
                }
                break;
            case 5:
                // For type 5 the uploaded image is checked before any of the five inputs.
                if (TextUtils.isEmpty(uploadedUrl)) {
                    Toast.makeText(this, "请上传车辆行驶证", Toast.LENGTH_LONG).show();
                    return;
                } else if(TextUtils.isEmpty(editTow)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editThree)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editFour)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editFive)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editSix)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;

                } else {
                    // Because the second and third inputs can only be filled by the picker, which
                    // sets the tag together with the text, non-empty text here means a
                    // TransportInfo tag is present.
                    String carType = ((TransportInfo) secondInput.getTag()).getId();      // 车型
                    String carLong = ((TransportInfo) thirdInput.getTag()).getId();      // 车长
                    String one = userType.getId()+"";
                    String two1 = userType.getInputPhoto();
                    String two2 = userType.getInputName();
                    String two3 = userType.getInputCard();
                    String driver = uploadedUrl;
                    String typeId = one;
                    String carLoad = editFive; // 载重
                    String carNumber = editSix; // 车牌号

                    authReq.putUserParams();
                    // Unlike types 2 and 3, the logo, name and address slots stay empty; the
                    // uploaded URL and the first input go into the two slots that follow them.
                    authReq.putUserAuthParams("", typeId, two1, two2, two3, "", "", "", driver, editTow, carType, carLong, carLoad, carNumber);

                    httpClient.doRequest(authReq);
                }
                break;
            case 6:
                if (TextUtils.isEmpty(uploadedUrl)) {
                    Toast.makeText(this, "请上传车辆行驶证", Toast.LENGTH_LONG).show();
                    return;
                } else if(TextUtils.isEmpty(editTow)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editThree)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editFour)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editFive)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                }else if(TextUtils.isEmpty(editSix)) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    String driverUrl =  uploadedUrl;
                    String carType = ((TransportInfo) secondInput.getTag()).getId();      // 车型
                    String name = editTow;
                    String carLong = ((TransportInfo) thirdInput.getTag()).getId();      // 车长
                    String carLoad = editFive; // 载重
                    String carNumber = editSix; // 车牌号
                    // Type 6 fills the request only through putCarParams, without putUserParams or
                    // the type's photo, name and card fields.
                    authReq.putCarParams(driverUrl, name, carType, carLong, carLoad, carNumber);



                    httpClient.doRequest(authReq);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Camera and storage permissions requested from onCreate through permissionCheck2.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Both paths are rebuilt on every call with fixed file names at the external storage root, so
     * each new photo or crop overwrites the files of the previous one.
     */
    public void ShowPickDialog(final int num) {
        photoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cropImage.jpeg"));

        String shareDialogTitle = getString(R.string.pick_dialog_title);

        ActionSheet2.show(
                this,
                shareDialogTitle,
                getResources().getStringArray(R.array.picks_item),
                null,
                new ActionSheet2.ActionSheetListener() {
                    @Override
                    public final void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0: {// 通过相机
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Build.VERSION.SDK_INT < 24) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                                    startActivityForResult(intent, 2);
                                } else {
                                    Uri uri = FileUriHelper.getUriForPath(LogisticsAuthNextActivity.this, photoPath);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, 2);
                                }
                            }
                            break;

                            case 1: { // 通过相册
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                                // With num 0 this is request code 1, the code onActivityResult
                                // treats as a gallery pick.
                                startActivityForResult(intent, num + 1);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a canceled camera, gallery or crop leaves
        // uploadedUrl and the shown image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The picked image's Uri goes straight to the crop step, which returns with
                // request code 3.
                case 1:// 通过相册

                    if (data != null) {
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    }
                    break;

                case 2:// 通过相机

                    int digree = ImageUtils.readPictureDegree(photoPath);
                    Matrix matrix = new Matrix();
                    if (digree != 0) {
                        matrix.preRotate(digree);
                    }

                    // The Uri for the crop step is built the same way as for the camera, so the
                    // crop app gets a form it can read on each API level.
                    if (Build.VERSION.SDK_INT < 24) {
                        File temp = new File(photoPath);
                        startPhotoZoom(Uri.fromFile(temp));
                    } else {
                        Uri uri = FileUriHelper.getUriForPath(this, photoPath);
                        startPhotoZoom(uri);
                    }
                    break;

                // The image is decoded from cropUri rather than from the returned extras, but work
                // only goes ahead when the result carries extras at all.
                case 3:// 取得裁剪后的图片

                    if (data != null) {
                        // Temporary upload file in the cache directory; uploadSuccess deletes the
                        // same name once an upload reports back.
                        File file = new File(getCacheDir(), "headphoto");
                        uploadDialog.show();
                        if (data.getExtras() != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
                                if (bitmap == null) {
                                    uploadDialog.dismiss();
                                    ToastUtils.makeTextFromRes(this, R.string.upload_photo_fail, 0);
                                    ToastUtils.show();
                                    return;
                                }

                                // Each side is raised to at least 100 pixels: a crop of 80x150
                                // gives targets 100 and 150 and is scaled to 100x150, while a
                                // 300x300 crop passes unscaled.
                                int mWidth = 100;

                                int mHeight = 100;
                                if (bitmap.getWidth() >= mWidth) {
                                    mWidth = bitmap.getWidth();
                                }
                                if (bitmap.getHeight() >= mHeight) {
                                    mHeight = bitmap.getHeight();
                                }

                                if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false);
                                }

                                // Writes the image as JPEG at quality 80 into the cache file that
                                // is then uploaded.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(file));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // If opening the crop output or the cache file failed, the file may be
                            // missing, and this check shows the failure toast instead of
                            // uploading.
                            boolean upload = file.exists();
                            Logger.debug("", "setPicToView URL: " + file.getAbsolutePath());
                            if (upload == false) {
                                ToastUtils.makeTextFromRes(this, R.string.upload_photo_fail, 0);
                                ToastUtils.show();
                                return;
                            }
                            // The upload needs both a logged-in user, whose id goes with the file,
                            // and an available network; otherwise a matching toast is shown.
                            if (user != null) {
                                RequestManager.getInstance();
                                if (RequestManager.isNetworkAvailable(this)) {
                                    ImageUploader.upload(this, user.userId(), file);
                                } else {
                                    uploadDialog.dismiss();
                                    ToastUtils.makeTextFromRes(this, R.string.neterror, 0);
                                    ToastUtils.show();
                                }
                            } else {
                                ToastUtils.makeTextFromRes(this, R.string.token_error, 0);
                                ToastUtils.show();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 300x300, written to cropUri, with request code
     * 3; the read-permission flag lets the cropper open content Uris from FileUriHelper, and any
     * failure to start it shows a toast.
     */
    public void startPhotoZoom(Uri uri) {
        try {
            Logger.debug("", "startPhotoZoom URL: " + uri);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            ToastUtils.makeText(this, "", 0);
            ToastUtils.show();
        }
    }

    // 图片上传完成后的回调
    public void uploadSuccess(String url) {
        // Removes the cached upload file first, since its data now lives at the returned URL.
        File profileImgFile = new File(getCacheDir(), "headphoto");
        if (profileImgFile.exists()) {
            profileImgFile.delete();
        }

        // The URL is stored and shown even when empty; an empty value leaves upload() blocked and
        // shows the failure toast.
        uploadedUrl = url;
        ImageLoader.instance.displayImage(uploadedUrl, imageView, ImageLoader.defaultOptions);
        imageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        } else {
            ToastUtils.makeTextFromRes(this, R.string.upload_photo_fail, 0);
            ToastUtils.show();
            return;
        }


    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest) {
        // Response 37001 only stores the picker data, while a successful 50023 submit refreshes
        // and closes the flow.
        switch (httpRequest.getRequestId()) {
            case 37001:

                logisticsBean = (LogisticsBean)httpRequest.getResponse();
                break;
            case 50023:
                ToastUtils.makeText(this, "", Toast.LENGTH_SHORT);
                ToastUtils.show();
                // Broadcasts a refresh action so listening screens can reload their data, then
                // closes every activity except the main one, opens the web screen and finishes
                // this one.
                sendBroadcast(new Intent("action_flush_yuntong_home_data"));
                ActivityStack.getInstance();
                ActivityStack.finishActivitiesExceptMain();
                WebLauncher.launch(LogisticsAuthNextActivity.this, new int[]{0});
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest req) {
        // Only submit errors show the server's message; errors for other ids are ignored.
        HttpError error = req.getError();
        switch (req.getRequestId()) {
            case 50023:
                ToastUtils.makeText(this, error.getErrorMessage(), Toast.LENGTH_SHORT);
                ToastUtils.show();
                break;
            default:
                break;
        }
    }


    //点击车型 和 车长 弹出的回调接口
    public void setViewText(final int type, final TextView view) {
        // Hides the keyboard of whatever view has focus so it does not cover the picker popup.
        if (this != null && this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
        }

        // The guard checks only the car-length list, and that check is what keeps the waiting
        // toast up until response 37001 has arrived.
        if (logisticsBean != null && logisticsBean.getCar_long() != null && logisticsBean.getCar_long().size() != 0) {

            final String[] data;
            ArrayList<TransportInfo> infos;

            if (type == 1) {
                infos = logisticsBean.getCar_long();
            } else {
                infos = logisticsBean.getCar_type();
            }

            // Names are copied in list order, so an index into data is also an index into the list
            // it came from, which onSelected relies on.
            data = new String[infos.size()];

            for (int i = 0; i < infos.size(); i++) {
                data[i] = infos.get(i).getName();
            }

            WheelCallbackHost timeWidgit = new WheelCallbackHost(LogisticsAuthNextActivity.this,
                    new WheelCallbackHost.WheelCallback() {
                        @Override
                        public final void onSelected(Object timeStr) {
                            final String str = (String) timeStr;

                            // Maps the chosen name back to a list index by the first equal entry;
                            // with duplicate names the first one wins, and a name not found leaves
                            // index 0.
                            int tempInt = 0;

                            for (int i = 0; i < data.length; i++) {
                                if (str.equals(data[i])) {
                                    tempInt = i;
                                    break;
                                }
                            }


                            // Text and tag are set together, which is what lets upload() cast the
                            // tag whenever the text is non-empty.
                            view.setText(str);
                            if (type == 1) {
                                // The stored TransportInfo is the object whose getId() upload()
                                // sends as the car length or car type.
                                view.setTag(logisticsBean.getCar_long().get(tempInt));
                            } else {
                                view.setTag(logisticsBean.getCar_type().get(tempInt));
                            }

                        }
                    });

            // The popup is filled with the names and anchored to the bottom of the window the
            // tapped input is in.
            timeWidgit.setItems(this, data);
            timeWidgit.setAnimationStyle(R.style.pop_style_oa);
            timeWidgit.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            timeWidgit.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            // Shown while logisticsBean or its car-length list is still missing, so the picker
            // cannot open with an empty list.
            Toast.makeText(this, "正在获取数据请稍后", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Defers fully to the default back handling, which finishes this screen without submitting.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
