/*
 * Collects the fields for a new meeting live broadcast (title, brief, start time, linked goods and
 * a cover image), uploads the cropped cover in two files, then creates the broadcast through the
 * API. Each form row opens a child screen or dialog under its own request code, and
 * onActivityResult writes what comes back into publishInfo and re-evaluates the submit button. The
 * cover goes album or camera, then crop, then two form uploads whose callbacks fill the two image
 * URLs. Submitting sends request 10043. Its response sends a goods request 10053 when goods were
 * chosen, then finishAfterSubmit closes the screen.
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
import com.veldania.priritor.live.net.req.AddMeetLiveGoodsReq;
import com.veldania.priritor.live.net.req.CreateMeetLiveReq;
import com.veldania.priritor.live.net.resp.CreateMeetLiveResp;
import com.veldania.priritor.live.net.resp.GarsaVanGoodsResp;
import com.veldania.priritor.live.utils.FileUriHelper;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.utils.DrawableUtils;

import app.live.ApiClient;
import listener.UploadCompleteListener;
import listener.UploadProgressListener;
import digest.UploadSecurityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播间
 * @extends RightSwipeActivity
 */
public class PublishMeetingLiveGarsaVanActivity extends RightSwipeActivity implements View.OnClickListener,LiveResponseListener {
    private static final String TAG = PublishMeetingLiveGarsaVanActivity.class.getSimpleName();
    private RelativeLayout coverBackground;
    private ImageView coverImage;
    private LinearLayout projectLayout;
    private LinearLayout contentDescLayout;
    private LinearLayout timeLayout;
    private LinearLayout goodsLayout;
    private TextView projectText;
    private TextView contentDescText;
    TextView submitButton;
    TextView timeText;
    private TextView goodsText;
    private LinearLayout addCoverLayout;
    private View loadingView;
    private Dialog timePickerDialog;
    /**
     * Requested from onCreate with code 0; a grant with that code lands in the default branch of
     * onPermissionGranted.
     */
    private String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    private LiveLimitInfo limitInfo;
    /**
     * Two crop outputs are produced per crop; these URIs are handed to the crop screen, while
     * cropPath and cropExtraPath name the same cache files for uploading.
     */
    private Uri cropUri;
    private Uri cropExtraUri;
    private String cropPath;
    private String cropExtraPath;
    /**
     * The camera writes its photo here; deleteTempFile removes it once a crop result arrives.
     */
    private String photoPath;
    private String shopId;
    /**
     * Filled from the create response and reused by the goods request and the push screen.
     */
    private String foreshowId;
    /**
     * Accumulates every form value until createMeeting sends it; the foreshow type is fixed to 2
     * in onCreate.
     */
    LiveMeetingPublishInfo publishInfo;
    /**
     * Bucket and operator credentials for the form upload; the password is sent MD5-hashed, never
     * as given.
     */
    public static String SPACE = "sns-img";
    public static String OPERATER = "YOUR_UPYUN_OPERATOR";
    public static String PASSWORD = "YOUR_UPYUN_PASSWORD";

    /**
     * 点击 PublishMeetingLiveGarsaVanActivity Activity入口
     *
     * @param context 上下文
     */
    public static void invoke(Context context,String shopid) {
        // The shop id travels under the "shopid" key, which onCreate reads back.
        Intent intent = new Intent(context, PublishMeetingLiveGarsaVanActivity.class);
        intent.putExtra("shopid",shopid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and the no-title feature are set before setContentView, because Android applies
        // them only when the layout is first installed.
        setTheme(R.style.ActionSheetStyleiOS7);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_robotm_publish_meeting_live);
        shopId = getIntent().getStringExtra("shopid");
        publishInfo = new LiveMeetingPublishInfo();
        publishInfo.setForeshowType(2);
        limitInfo = new LiveLimitInfo();
        initViews();
        // The boolean result is ignored here; a later grant reruns initViews through
        // onPermissionGranted.
        checkPermissions(permissions,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        TextView title = (TextView) findViewById(R.LiveIds.tv_live_series);
        title.setText(R.string.tip_live_create);
        title.setTextColor(DrawableUtils.getThemeColor(this));
        ImageButton goBack = (ImageButton) findViewById(R.LiveIds.goBack);
        DrawableUtils.setImageButtonSelector(this, goBack, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);

        coverBackground = (RelativeLayout) findViewById(R.LiveIds.ll_cover_background);
        final View background = coverBackground;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) background.getLayoutParams();
        // The cover area is 40% of the screen width, e.g. 1080 px wide gives 432 px high, the same
        // 5:2 shape the crop uses.
        layoutParams.height = (int) (screenWidth * 0.4);
        background.setLayoutParams(layoutParams);
        coverImage = (ImageView) findViewById(R.LiveIds.iv_cover);
        loadingView = findViewById(R.LiveIds.loadingView);
        // Returning true swallows every touch, so the form cannot be used while the overlay is
        // visible during uploads.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        coverImage.setOnClickListener(this);
        projectLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_project);
        contentDescLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_content_desc);
        timeLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_time);
        goodsLayout = (LinearLayout) findViewById(R.LiveIds.ll_correlation_goods);
        projectText = (TextView) findViewById(R.LiveIds.tv_live_project);
        contentDescText = (TextView) findViewById(R.LiveIds.tv_live_content_desc);
        submitButton = (TextView) findViewById(R.LiveIds.tv_live_create_submit);
        submitButton.setOnClickListener(this);
        // Submit starts disabled in the disabled colour; only updateSubmitButton turns it on.
        submitButton.setBackground(DrawableUtils.createBackground(DrawableUtils.getDisabledColor(this), DrawableUtils.getDisabledColor(this), 100));
        submitButton.setEnabled(false);
        goodsText= (TextView) findViewById(R.LiveIds.tv_correlation_goods);
        goodsText.setText(getString(R.string.tip_correlation_num,"0"));
        timeText = (TextView) findViewById(R.LiveIds.tv_live_time);
        addCoverLayout = (LinearLayout) findViewById(R.LiveIds.ll_add_cover);
        addCoverLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        contentDescLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        goodsLayout.setOnClickListener(this);

        // The same two cache files serve as crop targets and as upload sources, so each new crop
        // overwrites the last.
        cropPath = new File(getCacheDir(), "cropImage.jpeg").getAbsolutePath();
        cropExtraPath = new File(getCacheDir(), "cropImageExtra.jpeg").getAbsolutePath();
        if (Build.VERSION.SDK_INT < 24) {
            cropUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
            cropExtraUri = Uri.fromFile(new File(getCacheDir(), "cropImageExtra.jpeg"));
        } else {
            cropUri = FileUriHelper.getUriForPath(this, cropPath);
            cropExtraUri = FileUriHelper.getUriForPath(this, cropExtraPath);
        }

        // Kept on external storage so the camera app can write it, which is why
        // WRITE_EXTERNAL_STORAGE is requested.
        photoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

    }


    @Override
    public void onBackPressClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Request codes 20, 30 and 10 used here match the branches in onActivityResult that read
        // the results.
        final int id = v.getId();
        if (id == R.LiveIds.ll_live_project) {
            LiveProjectSettingActivity.invoke(this, 20, publishInfo.getTitle());
        } else if (id == R.LiveIds.ll_live_content_desc) {
            LiveContentDescActivity.invoke(this, 30, publishInfo.getBrief());
        } else if (id == R.LiveIds.ll_live_time) {
            // Built once and reused, so later clicks show the same dialog with the same listener.
            if (timePickerDialog == null) {
                timePickerDialog = new DateTimePickerDialog.Builder(this)
                        .setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
                            @Override
                            public void onDateTimeSelected(String[] timeArr, long mmss) {
                                // A null array stands for an immediate start, so the begin time
                                // becomes the current moment.
                                if (timeArr == null) {
                                    timeText.setText(R.string.tip_live_immediately);
                                    submitButton.setText(R.string.tip_live_immediately);
                                    publishInfo.setBeginTime(System.currentTimeMillis());
                                } else {
                                    // E.g. {"09","05","3月8日"} splits to "3月8" and shows "3月8日
                                    // 09:05"; a date of "今天" keeps no 日 and shows "今天 09:05".
                                    if (timeArr.length == 3) {
                                        String timeStr = "";
                                        String[] dateStr = timeArr[2].split("日");
                                        if (dateStr.length > 0) {
                                            timeStr = timeStr.concat(dateStr[0] + (dateStr[0].contains("今天") ? "" : "日") + " " + timeArr[0] + ":" + timeArr[1]);
                                        }
                                        timeText.setText(timeStr);
                                    }
                                    // Only a positive timestamp switches the button label back to
                                    // the create text.
                                    if (mmss > 0) {
                                        submitButton.setText(R.string.tip_live_create);
                                    }
                                    publishInfo.setBeginTime(mmss);
                                }
                            }
                        })
                        .create();
            }
            timePickerDialog.show();
        } else if (id == R.LiveIds.ll_correlation_goods) {
            Intent intent=new Intent(this,GoodsListActivity.class);
            intent.putExtra("shopid",shopId);

            startActivityForResult(intent, 10);
        } else if (id == R.LiveIds.ll_add_cover || id == R.LiveIds.iv_cover) {
            showActionSheet();
        } else if (id == R.LiveIds.tv_live_create_submit) {
            // A scheduled start must be more than 30 s ahead, e.g. now 1,000,000 ms and begin
            // 1,020,000 ms is only 20 s ahead and is refused with a toast.
            if (!getString(R.string.tip_immediately).equals(timeText.getText())) {
                if (publishInfo.getBeginTime() > System.currentTimeMillis() + 30000) {
                        createMeeting();
                } else {
                    Toast.makeText(this, "开播时间不得早于当前时间", Toast.LENGTH_SHORT).show();
                }
            } else {
                // For an immediate start the time is refreshed right before sending, so the
                // dialog's earlier value is not used.
                publishInfo.setBeginTime(System.currentTimeMillis());
                    createMeeting();
            }
        }
    }


    /**
     * Sends request 10043 with the user id parsed as a long and a null brief sent as an empty
     * string; the reply comes back through onHttpResponse.
     */
    private void createMeeting(){
                CreateMeetLiveReq req=new CreateMeetLiveReq(10043,this);
                req.setParams(Long.parseLong(MySelfInfo.getInstance().getId()),publishInfo.getTitle(),
                        publishInfo.getBrief()==null?"":publishInfo.getBrief(),publishInfo.getBeginTime(),publishInfo.getForeshowType(),publishInfo.getLivePassword(),
                        publishInfo.getForeshowImgUrl(),publishInfo.getLiveImgUrl(),publishInfo.getTicketPrice(),shopId);
                ApiClient.getInstance().request(context, req);
    }

    /**
     * Index 0 is the album and index 1 the camera, as handled in actionSheetListener.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("从相册中选择", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }

    ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public final void onItemClick(ActionSheet actionSheet, int index) {
            if (index == 0) {
                // When the permission is already held the action runs at once; otherwise the grant
                // callback with 101 or 102 resumes the same action.
                if (checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101))
                    pickFromAlbum();
            } else if (index == 1) {
                if (checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102))
                    takePhoto();
            }
        }

    };


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the goods, title and brief results read extras, so their branches sit inside this
        // null check.
        if (data != null) {
            if (requestCode == 10) {
                // An empty or missing list leaves the earlier selection and count untouched.
                ArrayList<GarsaVanGoodsResp> goodsResps = (ArrayList<GarsaVanGoodsResp>) data.getSerializableExtra("goodsinfo");
                if (goodsResps!=null && goodsResps.size()>0) {
                    goodsText.setText(getString(R.string.tip_correlation_num,""+goodsResps.size()));
                    ArrayList<String> goods=new ArrayList<>();
                    for (GarsaVanGoodsResp goodsResp : goodsResps) {
                        goods.add(goodsResp.getId());
                    }
                    publishInfo.setGoodsId(goods);
                }
            } else if (requestCode == 20) {
                String project = data.getStringExtra("extra_key_live_project");
                // A non-empty title is trimmed, shown and stored; the button is re-evaluated
                // either way because the title is one of its conditions.
                if (!TextUtils.isEmpty(project) && !"未填写".equals(submitButton.getText().toString().trim())) {
                    project = project.trim();
                    projectText.setText(project);
                    publishInfo.setTitle(project);
                }
                updateSubmitButton();
            } else if (requestCode == 30) {
                // The brief is optional, so storing it does not touch the submit button.
                String content = data.getStringExtra("extra_key_live_content_desc");
                if (!TextUtils.isEmpty(content)) {
                    contentDescText.setText(content);
                    publishInfo.setBrief(content);
                }
            }
        }

        // The camera returns no data, so the photo is read from photoPath instead of the intent.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT < 24) {
                File temp = new File(photoPath);
                startCropActivity(Uri.fromFile(temp));
            } else {
                Uri uri  = FileUriHelper.getUriForPath(this,photoPath);
                startCropActivity(uri);
            }

        } else if (requestCode == 0) {
            // The album returns the picked image's URI as the intent data.
            if (data != null) {
                startCropActivity(data.getData());
            }

        } else if (requestCode == Crop.REQUEST_CROP && resultCode != Crop.RESULT_ERROR) {
            // Any crop outcome other than an error lands here, and the camera temp file is no
            // longer needed once cropping has produced output.
            if (data != null) {
                deleteTempFile();
                Uri uri = Crop.getOutput(data);
                if (uri != null) {
                    Bitmap bitmap = null;
                    try {
                        // The bitmap is only for the preview; if decoding fails it stays null
                        // while the upload still proceeds from the cache files.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String Path = Uri.decode(uri.getEncodedPath());
                    Log.d(TAG, "图片已经保存到:" + Path);
                    Crop.getExtraOutput(data);
                    // Uploads start only for a logged-in user; otherwise neither preview nor
                    // upload happens.
                    if (LoginChecker.check(context)) {
                        coverImage.setImageBitmap(bitmap);
                        addCoverLayout.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.VISIBLE);
                        try {
                            // Clearing first means the completion callbacks count only this crop's
                            // two uploads; type 1 sends cropPath, type 2 sends cropExtraPath.
                            uploadedUrls.clear();
                            uploadImage(new File(cropPath),1);
                            uploadImage(new File(cropExtraPath),2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error with a Throwable shows its message; without one a generic failure toast
            // appears.
            if (data != null) {
                deleteTempFile();
                Throwable cropError = Crop.getError(data);
                if (cropError != null) {
                    Log.e(TAG, "handleCropError: ", cropError);
                    Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sent as the save-key field with every upload, so both files use the same naming pattern.
     */
    private String saveKeyTemplate = "/uploads/{year}{mon}{day}/{random32}{.suffix}";
    /**
     * Counts successful uploads of the current pair; reaching two ends the loading state.
     */
    private ArrayList<String> uploadedUrls=new ArrayList<>();
    @SuppressLint("NewApi")
    private void updateSubmitButton() {
        boolean createLiveClickable = !TextUtils.isEmpty(publishInfo.getLiveImgUrl())&&
                !TextUtils.isEmpty(publishInfo.getForeshowImgUrl());
        createLiveClickable = createLiveClickable && !TextUtils.isEmpty(publishInfo.getTitle());
        if (createLiveClickable) {
            submitButton.setBackground(DrawableUtils.createBackground(DrawableUtils.getThemeColor(this), DrawableUtils.getThemeColor(this), 100));
            submitButton.setEnabled(true);

        } else {
            submitButton.setBackground(DrawableUtils.createBackground(DrawableUtils.getDisabledColor(this), DrawableUtils.getDisabledColor(this), 100));
            submitButton.setEnabled(false);
        }
    }

    /**
     * Request code 1 routes the result to the branch that crops from photoPath.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            startActivityForResult(intent, 1);
        } else {
            Uri uri  = FileUriHelper.getUriForPath(this,photoPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        }
    }


    @Override
    protected final void onPermissionGranted(int permissionRequestCode) {
        super.onPermissionGranted(permissionRequestCode);
        switch (permissionRequestCode){
            case 101:
                pickFromAlbum();
                break;
            case 102:
                takePhoto();
                break;
            default:
                initViews();
                break;
        }
    }

    /**
     * The 5:2 ratio matches the cover area's 0.4 height, results are capped at 512 px, and both
     * cache URIs receive output.
     */
    public void startCropActivity(Uri data) {
        Crop.of(data, cropUri,cropExtraUri)
                .withAspectRatio(5.0F, 2.0F)
                .withMaxResultSize(512,512)
                .withCropActivity(CropActivity.class)
                .start(this);
    }

    /**
     * Guarded so a missing file or a directory at that path is left alone.
     */
    private void deleteTempFile() {
        File file = new File(photoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    private void pickFromAlbum() {
        // Request code 0 routes the chosen image straight to startCropActivity.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, 0);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        switch (request.getRequestCode()){
            case 10053:
                finishAfterSubmit();
                break;
            case 10043:
                CreateMeetLiveResp result=(CreateMeetLiveResp) request.getResponse();
                foreshowId=result.getForeshowId();
                // Goods ids are sent in List.toString form, e.g. ids "7" and "9" become "[7, 9]".
                if (publishInfo.getGoodsId().size()>0) {
                    AddMeetLiveGoodsReq addGoodsReq=new AddMeetLiveGoodsReq(this,10053,this);
                    addGoodsReq.setParams(shopId,foreshowId,publishInfo.getGoodsId().toString());
                    // This request carries code 10053, whose response finishes the screen.
                    ApiClient.getInstance().requestWithEncrypt(context, addGoodsReq,false);
                }else {
                    finishAfterSubmit();
                }


                break;
            // A 10051 response sends the create request again.
            case 10051:
                createMeeting();
                break;
        }
    }

    private void finishAfterSubmit(){
        // The push screen opens only when the time text equals the immediate string; foreshowId
        // must parse as an Integer there.
        if (getString(R.string.tip_immediately).equals(timeText.getText())){
            LiveMeetingPushActivity.invoke(context,Integer.valueOf(foreshowId));
        }
        finish();
    }

    @Override
    public void onHttpError(HttpResponse request) {

    }


    /**
     * Form-uploads one file with its MD5 as content-md5; type says which publishInfo URL the
     * result fills.
     */
    private void uploadImage(final File file ,final int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        //上传空间
        paramsMap.put("bucket",SPACE);
        //保存路径
        paramsMap.put("save-key",saveKeyTemplate);
        paramsMap.put("content-md5", UploadSecurityUtils.fileMd5(file));
        // Progress is not shown; the overlay alone signals the upload.
        UploadProgressListener progressListener = new UploadProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
            }
        };

        UploadCompleteListener completeListener = new UploadCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                try {
                    if(isSuccess){
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.has("url")){
                            // Escaped slashes are stripped, e.g. "\/uploads\/a.jpeg" becomes
                            // "/uploads/a.jpeg", before the image host prefix is added.
                            String url = jsonObject.getString("url").replace("\\","");
                            url = "http://images.upload.example"+url;
                            // Type 1 fills the foreshow image and type 2 the live image, matching
                            // the two files uploaded after a crop.
                            if (type==1){
                                publishInfo.setForeshowImgUrl(url);
                            }else if(type==2){
                                publishInfo.setLiveImgUrl(url);
                            }
                            uploadedUrls.add(url);
                            // The two uploads may finish in either order; whichever succeeds
                            // second hides the overlay and re-checks the button.
                            if(uploadedUrls.size()==2){
                                loadingView.setVisibility(View.GONE);
                                updateSubmitButton();

                            }
                        }

                    }else{
                        // On failure the overlay is hidden so the user can choose another image;
                        // the URLs already set stay as they were.
                        ToastUtils.makeText(PublishMeetingLiveGarsaVanActivity.this, "上传失败,请重新选择图片上传！", Toast.LENGTH_LONG);
                        ToastUtils.show();
                        loadingView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logs every callback outcome, success or failure, with the raw result.
                Log.e(TAG, "" + isSuccess + ":" + result);
            }
        };
        UploadManager.getInstance()
                .formUpload(file,paramsMap,OPERATER, UploadSecurityUtils.md5(PASSWORD), completeListener, progressListener);
    }

}
