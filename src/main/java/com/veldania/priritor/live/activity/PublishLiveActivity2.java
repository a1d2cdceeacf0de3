/*
 * Runs the screen where a host gets a live broadcast ready and starts it. It shows a camera
 * preview and lets the host pick a category, circles, privacy, a share channel and the camera,
 * then asks the server to create the live room. The views are built only after the permission
 * check passes, either straight from onCreate or later from onPermissionCallback, and building
 * them also starts login and the category request. The camera is opened through cameraHandler when
 * the preview surface changes and released on pause or when the surface is lost. Tapping publish
 * fills the shared CurLiveInfo and MySelfInfo state and sends the create request. onHttpResponse
 * then stores the returned room data and starts the live room, either directly or after a share
 * bridge broadcasts that sharing is done.
 */
package com.veldania.priritor.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.LiveCateRequest;
import com.veldania.priritor.live.net.req.CreateLiveRequest;
import com.veldania.priritor.live.net.resp.LiveCateResp;
import com.veldania.priritor.live.net.resp.LiveCreateResp;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.live.utils.LiveShareHelper;
import com.veldania.priritor.live.utils.ScreenUtils;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.customviews.BallSpinLoadingView;

import app.live.ApiClient;
import app.live.ReconnectDialog;
import app.live.TipFormatter;
import app.live.LoginHelper;
import app.live.LiveHelper;
import app.live.LiveStatusDialog;

import livelogin.LoginListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 直播发布页
 */

public class PublishLiveActivity2 extends RightSwipeActivity implements SurfaceHolder.Callback, View.OnClickListener,
        LiveResponseListener, LoginListener{
    private static final String TAG = PublishLiveActivity2.class.getSimpleName();
    /**
     * Message code handled by cameraHandler; surfaceChanged posts it, and a failed open posts it
     * again after a delay.
     */
    public final static int OPEN_CAMERA = 1;
    private FrameLayout rootLayout;
    private RelativeLayout previewLayout;
    private Camera camera;
    /**
     * A value of 1 makes cameraHandler look for the front camera; any other value opens the
     * default camera. The value is cast to int and passed on to the share bridge and the live
     * room.
     */
    private double cameraMode;//默认0后置摄像头
    /**
     * Holds the category id picked in the category popup. It stays 0 until a pick is made and is
     * sent as the last argument of the create request.
     */
    int shareSource;
    private LinearLayout cateLayout;
    private ImageView cameraLiveIcon;

    /**
     * Checked in onCreate; initViews waits until this check passes.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private TextView titleView;
    private TextView circleView;
    private LinearLayout shareChannelLayout;
    /**
     * The one share box currently checked, kept so that checking another box can uncheck it; null
     * when no box is checked.
     */
    private CheckBox selectedChannelBox;
    private View loadingView;

    private boolean started = false;
    /**
     * Read from the launch intent and sent with the create request; null when the intent has no
     * such extra.
     */
    private String foreId;

    /**
     * Filled from the circle chooser's result and sent unchanged with the create request; null
     * until a chooser result arrives.
     */
    private HashMap<String, String> srpInfoMap;
    private String srpIds = "";//多个srpId拼成的字符串

    /**
     * Set to 0, 1, 2, 3, 11 or 12 by the share boxes. Any value other than -1 makes
     * startLiveOrShare go through the share bridge when a short URL exists.
     */
    private int shareChannel = -1;//-1:不分享
    /**
     * Passed to the circle chooser as the current selection and replaced by the list the chooser
     * returns.
     */
    private ArrayList<String> selectedCircles = new ArrayList<>();

    private String title;
    /**
     * True from a publish tap until any create response arrives, so loginSucc knows a request is
     * still waiting. An HTTP error does not clear it.
     */
    private boolean pending = false;
    /**
     * Static, so one value is shared by every instance: the time in milliseconds of the last
     * accepted publish tap.
     */
    private static long lastClickTime;
    private SurfaceView previewSurface;
    private SurfaceHolder surfaceHolder;

    private ImageView privateLiveIcon;
    private TextView privateLiveText;
    /**
     * 0 means public and 1 means private; the private row toggles it and createLive sends it.
     */
    private int privateFlag;//私密直播的变量
    private LiveStatusDialog liveStatusDialog;//错误弹出框的点击
    private ReconnectDialog reconnectDialog;

    /**
     * Starts the screen only when LoginChecker.check passes; otherwise nothing is launched.
     */
    public static void invoke(Context context, Intent intent) {
        if(LoginChecker.check(context)) {
            context.startActivity(intent);
        }
    }

    /**
     * 点击直播页
     * @param imgUrl 主播头像
     */
    public static void invoke(Context context, String imgUrl) {
        Intent intent = new Intent(context,PublishLiveActivity2.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        invoke(context, intent);
        // The avatar is stored in CurLiveInfo even when the login check fails and no screen
        // starts.
        CurLiveInfo.setHostAvator(imgUrl);
    }

    public static void invoke(Context context, String imgUrl, String title, String foreId){
        Intent intent = new Intent(context,PublishLiveActivity2.class);
        // These extras are read back in onCreate. This overload adds no NEW_TASK flag.
        intent.putExtra("foreId", foreId);
        intent.putExtra("title",title);
        invoke(context, intent);
        CurLiveInfo.setHostAvator(imgUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_publish);
        // Every new screen starts with no share channel selected.
        shareChannel = -1;
        Intent intent = getIntent();
        foreId = intent.getStringExtra("foreId");
        title = intent.getStringExtra("title");
        // When checkPermissions returns false, initViews runs later from onPermissionCallback
        // instead.
        if(checkPermissions(requiredPermissions, 0)){
            initViews();
        }
    }

    private LinearLayout settingLayout;
    private void initViews(){
        settingLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_setting);
        cateLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_cate_layout);
        // On this screen only the category row is shown and the settings panel is hidden.
        settingLayout.setVisibility(View.GONE);
        cateLayout.setVisibility(View.VISIBLE);

        titleView = (TextView)findViewById(R.LiveIds.live_title);
        rootLayout = (FrameLayout) findViewById(R.LiveIds.live_publish_root);
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        circleView = (TextView)findViewById(R.LiveIds.live_publish_circle);
        ImageView dashlineView = (ImageView)findViewById(R.LiveIds.dash_line);
        // A software layer makes this view draw without hardware acceleration.
        dashlineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shareChannelLayout = (LinearLayout)findViewById(R.LiveIds.live_share_channel);
        /**
         * 私密直播
         */
        LinearLayout privateLiveLayout = (LinearLayout) findViewById(R.LiveIds.ll_private_live);
        privateLiveIcon = (ImageView)findViewById(R.LiveIds.iv_private_live);
        privateLiveText = (TextView) findViewById(R.LiveIds.tv_private_live);
        /**
         * 摄像头方向
         */
        LinearLayout cameraLiveLayout = (LinearLayout) findViewById(R.LiveIds.ll_camera_live);
        cameraLiveIcon = (ImageView)findViewById(R.LiveIds.iv_camera_live);
        TextView tvCameraLive = (TextView)findViewById(R.LiveIds.tv_camera_live);
        privateLiveLayout.setOnClickListener(this);
        cameraLiveLayout.setOnClickListener(this);
        // A selected icon marks the back camera, which matches the starting cameraMode of 0.
        cameraLiveIcon.setSelected(true);

        // The empty listener makes the view clickable, so taps on it are used up and do not reach
        // views below it.
        findViewById(R.LiveIds.traceroute_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A centered spinner overlay on the root layout. It stays hidden until a publish tap and
        // is hidden again by create responses or errors.
        loadingView = new BallSpinLoadingView(context);
        FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);
        rootLayout.addView(loadingView);
        showLoading(false);
        /**
         * 分类列表
         */
        cateAdapter = new CateAdapter();
        previewLayout = (RelativeLayout) findViewById(R.LiveIds.preview_layout);
        /**
         * 分类标签
         */
        cateSpinnerText = (TextView) findViewById(R.LiveIds.live_cate_spinner);
        /**
         * 尖尖
         */
        arrowIcon = (ImageView)findViewById(R.LiveIds.iv_arrow);

        cateSpinner = findViewById(R.LiveIds.fl_live_cate);
        cateSpinner.setVisibility(View.VISIBLE);
        cateSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cateSpinner.getWindowToken(), 0);
                // The popup is built only on the first tap and reused afterwards. It is 600 pixels
                // tall and focusable, so it takes touch input while open.
                if(catePopup == null){
                    View catePopupView = getLayoutInflater().inflate(R.layout.popup_window, null);
                    catePopup = new PopupWindow(catePopupView, LinearLayout.LayoutParams.MATCH_PARENT, 600, true);
                    View content = catePopupView.findViewById(R.LiveIds.content_list);
                    ((ListView)content).setAdapter(cateAdapter);

                    // A tap outside closes the popup, and closing it turns the arrow back down.
                    catePopup.setOutsideTouchable(true);
                    catePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            arrowIcon.setImageResource(R.drawable.arrow_bottom);
                        }
                    });

                    ((ListView)content).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes cateList directly, because the adapter lists
                            // cateList in the same order.
                            LiveCateResp.LiveCategroyListBean bean = cateList.get(position);
                            cateSpinnerText.setText(bean.getCategory());
                            shareSource = bean.getCategoryId();

                            catePopup.dismiss();
                        }
                    });
                }
                // Shown below the spinner on every tap; the arrow points up until the popup is
                // dismissed.
                catePopup.showAsDropDown(cateSpinner);
                arrowIcon.setImageResource(R.drawable.arrow_top);
            }
        });

        // Must run after shareChannelLayout and circleView have been found, because it attaches
        // listeners to them.
        initListeners();

        previewSurface = (SurfaceView)findViewById(R.LiveIds.surface);
        surfaceHolder = previewSurface.getHolder();
        // surfaceChanged opens the camera through cameraHandler and surfaceDestroyed releases it.
        surfaceHolder.addCallback(this);
        // The push-buffers type was needed for camera preview on older Android versions; newer
        // versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The login result comes back through loginSucc.
        LoginHelper loginHelper = new LoginHelper(this);
        loginHelper.start();

        /**
         * 分类的网络请求
         */
        LiveCateRequest liveCateRequest = new LiveCateRequest(10048, this);
        // Request type 10048 is answered in onHttpResponse, which fills cateList.
        liveCateRequest.send();
        ApiClient.getInstance().request(PublishLiveActivity2.this, liveCateRequest);
    }

    public void getRoomId(Context context) {

    }

    private void releaseCamera() {
        // The null check makes a second call do nothing, for example onPause followed by
        // surfaceDestroyed. Setting the field to null lets surfaceChanged open a fresh camera
        // later.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    private void setupCamera() {
        // Needs an open camera; every caller checks camera or has just assigned it.
        Camera.Parameters cp = camera.getParameters();
        List<Camera.Size> sizes = cp.getSupportedPreviewSizes();
        Camera.Size size = ScreenUtils.getOptimalSize(PublishLiveActivity2.this, sizes);
        cp.setPreviewSize(size.width, size.height);
        // The preview layout is resized from the chosen size before the parameters are applied to
        // the camera.
        cameraInited(size.width, size.height);
        camera.setParameters(cp);
    }

    /**
     * Puts the size in landscape order and then swaps it for the portrait display. For example,
     * 1080x1920 or 1920x1080 both become previewWidth 1920 and previewHeight 1080, and
     * updatePreviewSize receives (1080, 1920).
     */
    public void cameraInited(int width, int height){
        int previewWidth = Math.max(width, height);
        int previewHeight = Math.min(width, height);
        updatePreviewSize(previewHeight,previewWidth);
    }

    /**
     * Stretches the preview so its height fills the screen's long side and scales its width by the
     * same ratio. On a 2340x1080 screen with (1080, 1920): ratio = 2340/1920 = 1.21875, so the
     * width is 1316 and the height is 2340.
     */
    public void updatePreviewSize(int width, int height){
        if (previewLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)previewLayout.getLayoutParams();
            Point screenSiz = ScreenUtils.getScreenSize(PublishLiveActivity2.this, new Point());
            int screenWidth = Math.max(screenSiz.x, screenSiz.y);
            int screenHeight = Math.min(screenSiz.x, screenSiz.y);
            double ratio = (double) screenWidth / height;
            layoutParams.width = (int) (width * ratio);
            layoutParams.height = screenWidth;

            previewLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The open is posted to cameraHandler rather than done here, and only when no camera is
        // held, so repeated surface changes do not open a second one.
        if (camera == null) {
            cameraHandler.sendEmptyMessage(OPEN_CAMERA);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the device camera for other apps; surfaceChanged reopens it
        // when the surface comes back.
        releaseCamera();
    }

    /**
     * Built with the looper of the thread that creates the activity, so opening the camera and its
     * retries run on that thread.
     */
    private Handler cameraHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case OPEN_CAMERA:
                    try {
                        // If no camera reports front facing, camera stays null and nothing is set
                        // up below.
                        if (cameraMode == 1) {
                            // 遍历查找前置摄像头
                            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                            int numberOfCameras = Camera.getNumberOfCameras();
                            // The loop stops at the first match, so only the first front camera
                            // is opened.
                            for (int i = 0; i < numberOfCameras; i++) {
                                Camera.getCameraInfo(i, cameraInfo);
                                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                    camera = Camera.open(i);
                                    try {
                                        camera.setPreviewDisplay(surfaceHolder);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Camera.open() without an index opens the first back-facing camera.
                            camera = Camera.open();
                            camera.setPreviewDisplay(surfaceHolder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure schedules another open attempt 1000 milliseconds later;
                        // onDestroy removes such pending retries.
                        cameraHandler.sendEmptyMessageDelayed(OPEN_CAMERA, 1000);
                    }

                    if (camera != null) {
                        // The size and layout are applied before the preview starts, and the
                        // display is rotated 90 degrees for the portrait screen.
                        setupCamera();
                        camera.startPreview();
                        camera.setDisplayOrientation(90);

                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void showLoading(final boolean isShow){
        // Posted to the UI thread so that network callbacks can call it from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 加列表
     */
    TextView cateSpinnerText;
    ImageView arrowIcon;
    CateAdapter cateAdapter;
    PopupWindow catePopup;
    List<LiveCateResp.LiveCategroyListBean> cateList = new ArrayList<>();
    View cateSpinner;
    /**
     * Reads the outer cateList each time, so notifyDataSetChanged is needed after the list
     * changes.
     */
    final class CateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cateList.size();
        }
        @Override
        public Object getItem(int position) {
            return cateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only the text is set again for each position.
            if(convertView == null){
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.live_cate_spinner_item, null);
            }
            LiveCateResp.LiveCategroyListBean bean = cateList.get(position);
            ((TextView)convertView.findViewById(R.LiveIds.tv_live_cate)).setText(bean.getCategory());
            return convertView;
        }
    }

    @SuppressLint("NewApi")
    private void initListeners() {
        findViewById(R.LiveIds.btn_cancel).setOnClickListener(this);
        // The publish button gets a gradient that uses the theme color at both ends.
        RelativeLayout btn_publish = findViewById(R.LiveIds.btn_publish);
        btn_publish.setBackground(DrawableUtils.createGradient(DrawableUtils.getThemeColor(this),
                DrawableUtils.getThemeColor(this), 100));
        btn_publish.setOnClickListener(this);

        // 监听分享多选框
        for (int index = 0; index < shareChannelLayout.getChildCount(); index++) {
            // The cast requires every child of the share layout to be a CheckBox.
            CheckBox shareBox = (CheckBox) shareChannelLayout.getChildAt(index);
            shareBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if(selectedChannelBox != null){
                            // Unchecking the old box runs this same listener at once with
                            // isChecked false, which clears selectedChannelBox and shareChannel.
                            // The lines below then set them for the new box, so only one box stays
                            // checked.
                            selectedChannelBox.setChecked(false);
                        }
                        selectedChannelBox = (CheckBox) buttonView;
                        int checkedId = buttonView.getId();
                        // Maps each box to the channel code given to the share bridge; for
                        // example, share_channel2 gives 11.
                        if (checkedId == R.LiveIds.share_channel1) {
                            shareChannel = 1;
                        } else if (checkedId == R.LiveIds.share_channel2) {
                            shareChannel = 11;
                        } else if (checkedId == R.LiveIds.share_channel3) {
                            shareChannel = 12;
                        } else if (checkedId == R.LiveIds.share_channel4) {
                            shareChannel = 2;
                        } else if (checkedId == R.LiveIds.share_channel5) {
                            shareChannel = 3;
                        } else if (checkedId == R.LiveIds.share_channel0) {
                            shareChannel = 0;
                        }
                    } else {
                        // Unchecking the current box means no sharing, so startLiveOrShare goes
                        // straight to the live room.
                        selectedChannelBox = null;
                        shareChannel = -1;
                    }
                }
            });
        }

        // Opens the circle chooser through onClick.
        circleView.setOnClickListener(this);
    }

    public void onUploadProcess(int percent) {

    }

    public void onUploadResult(int errorId, String responseData) {

    }


    @Override
    public void onClick(View view) {
        // One handler for cancel, publish, circle choice, the private toggle and the camera
        // switch.
        int id = view.getId();
        if (id == R.LiveIds.btn_cancel) {
            finish();
        } else if (id == R.LiveIds.btn_publish) {  // 开始直播
            // Taps within two seconds of the last accepted publish tap are dropped.
            if (isFastDoubleClick()) {
                return;
            }
            // 4 表示2G网络
            if (NetworkUtils.getNetworkType(this) == 4) {
                // On that network type the publish is refused with a toast and no request is sent.
                ToastUtils.show(this, getString(R.string.live_publish_net_2g));
                return;
            }
            // The overlay stays visible until onHttpResponse or onHttpError hides it for the
            // create request.
            showLoading(true);
            MySelfInfo.getInstance().setIdStatus(1);
            MySelfInfo.getInstance().setJoinRoomWay(true);
            // The avatar and nickname fall back to the LiveHelper values when MySelfInfo has none,
            // so the live room receives non-empty host data.
            if (TextUtils.isEmpty(MySelfInfo.getInstance().getAvatar())) {
                MySelfInfo.getInstance().setAvatar(LiveHelper.getUserImage());
            }
            if (TextUtils.isEmpty(MySelfInfo.getInstance().getNickname())) {
                MySelfInfo.getInstance().setNickname(LiveHelper.getUserName());
            }
            // Host fields are copied into the process-wide CurLiveInfo before the request is sent.
            // The room number here is the one held before the server returns a new one.
            CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
            CurLiveInfo.setHostName(MySelfInfo.getInstance().getNickname());
            CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
            CurLiveInfo.setLiveThumb(MySelfInfo.getInstance().getAvatar());
            // The title is read again from the field, so edits made after launch are the ones
            // sent.
            title = titleView.getText().toString().trim();
            // Marks the request as outstanding so that loginSucc can send it again.
            pending = true;
            createLive(); // 创建直播间
        } else if (id == R.LiveIds.live_publish_circle) {
            if(LoginChecker.check(this)){
                Intent intent = new Intent();
                // The chooser is started by explicit package and class name. Its result comes back
                // under request code 1 in onActivityResult.
                intent.setClassName("com.veldania.priritor", "com.veldania.priritor.live.activity.LiveChooseCircleActivity");
                intent.putExtra("hasBeenSelected", selectedCircles);
                startActivityForResult(intent, 1);
            }
        } else if (id == R.LiveIds.ll_private_live) {
            // The icon's selected state decides which way the toggle goes; privateFlag and the
            // label follow it.
            if (privateLiveIcon.isSelected()){
                privateLiveIcon.setSelected(false);
                privateLiveText.setText(context.getString(R.string.live_publish_ispublic));
                privateFlag = 0;
            }
            else
            {
                privateLiveIcon.setSelected(true);
                privateLiveText.setText(context.getString(R.string.live_publish_isprivate));
                privateFlag = 1;
            }
        } else if (id == R.LiveIds.ll_camera_live) { // 摄像头方向切换

            // The switch does nothing while no camera is open, for example before surfaceChanged
            // or after onPause.
            if(camera != null) {
                Log.e("现在摄像头",""+cameraMode);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    // In front mode the first back camera is searched for; otherwise the first
                    // front camera. If none matches, the current camera stays as it is.
                    if (cameraMode == 1) {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            // The old camera is stopped and released before the new one is opened,
                            // because a camera held by this process cannot be opened again.
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = Camera.open(i);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            setupCamera();
                            camera.setDisplayOrientation(90);
                            camera.startPreview();
                            // cameraMode and the icon change only after the new camera has been
                            // opened and started.
                            cameraMode = 0;
                            cameraLiveIcon.setSelected(true);
                            Log.e("摄像头",""+cameraMode);
                            break;
                        }
                    }else {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = Camera.open(i);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            setupCamera();
                            camera.setDisplayOrientation(90);
                            camera.startPreview();
                            cameraMode = 1;
                            cameraLiveIcon.setSelected(false);
                            Log.e("摄像头",""+cameraMode);
                            break;
                        }
                    }
                }
            }
        }
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // For example, after an accepted tap at 10000 ms a tap at 11500 is dropped, and one at
        // 12000 is accepted, since 2000 is not less than 2000. Dropped taps do not move
        // lastClickTime.
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void createLive() {
        try {
            // Request type 10015 is answered in onHttpResponse or onHttpError.
            final CreateLiveRequest createLiveRequest = new CreateLiveRequest(10015, this);
            // Sends the title, privacy flag, chosen circles, foreId and category id. srpInfoMap is
            // null and shareSource is 0 when nothing was chosen.
            createLiveRequest.send(context,title,"","",privateFlag,srpInfoMap,foreId,shareSource);
            ApiClient.getInstance().request(PublishLiveActivity2.this, createLiveRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startLiveOrShare() {
        // When the login check fails nothing starts, and the loading overlay has already been
        // hidden by the caller.
        if(LoginChecker.check(this)){
            // With no channel chosen, LiveShareHelper.share runs and the live room opens at once.
            if (shareChannel == -1) {// 不分享
                LiveShareHelper.share(this);
                startLiveRoom();
            } else {
                // The bridge is used only when the create response supplied a short URL; otherwise
                // this falls back to the no-share path.
                if (!TextUtils.isEmpty(CurLiveInfo.getShareShortUrl())) { // 分享
                    // The receiver unregisters itself and clears the field, so onDestroy does not
                    // unregister it a second time.
                    shareReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            unregisterReceiver(shareReceiver);
                            shareReceiver = null;
                            startLiveRoom();
                        }
                    };
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.veldania.priritor.live.ACTION_PUBLISH_SHARE_DONE");
                    registerReceiver(shareReceiver, intentFilter);
                    // The bridge is launched only after the receiver is registered, so its done
                    // broadcast cannot be missed.
                    PublishShareBridgeActivity.invoke(PublishLiveActivity2.this, shareChannel, title, (int) cameraMode);
                }
                else {
                    LiveShareHelper.share(this);
                    startLiveRoom();
                }
            }
        }
    }

    private void startLiveRoom() {
        // Passes the new live id and short URL from CurLiveInfo, the title currently in the field,
        // and cameraMode as an int so the live room starts with the same camera.
        LiveActivity.invoke(this, 1, true,
                            MySelfInfo.getInstance().getId(), LiveHelper.getNickName(),
                            LiveHelper.getUserImage(), MySelfInfo.getInstance().getMyRoomNum(),
                            0, CurLiveInfo.getShareShortUrl(), titleView.getText().toString(), CurLiveInfo.getLiveId(), (int) cameraMode);
        // Finishing removes the publish screen, so back from the live room does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes pending camera-open retries so that they cannot run after the activity is
        // destroyed.
        cameraHandler.removeCallbacksAndMessages(null);
        // Unregisters the receiver if the share bridge never broadcast that it was done.
        if(shareReceiver != null)
            unregisterReceiver(shareReceiver);
        selectedCircles.clear();
        super.onDestroy();
    }

    private BroadcastReceiver shareReceiver;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are used; request code 1 is the circle chooser.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    srpIds = data.getStringExtra("SrpIds");
                    String keywords = data.getStringExtra("keywords");
                    srpInfoMap = (HashMap<String, String>) data.getSerializableExtra("srpInfoMap");
                    // The chooser's list replaces the old one and is passed back to it on the next
                    // visit.
                    selectedCircles = data.getStringArrayListExtra("hasBeenSelected");
                    circleView.setText(TextUtils.isEmpty(keywords) ? "" : keywords);
                    break;
            }
        }
    }

    @Override
    protected final void onPermissionCallback(int requestCode){
        super.onPermissionCallback(requestCode);
        // Builds the views once the permission request started in onCreate has been answered.
        initViews();
    }



    @Override
    public void onHttpResponse(HttpResponse requst) {
        // Responses are routed by request type: 10015 for creating the live room and 10048 for
        // categories.
        switch (requst.getType()) {
            case 10015:
                LiveCreateResp liveCreateResp = (LiveCreateResp) requst.getData();
                // Any create response, whatever its status, ends the outstanding request.
                pending = false;
                SxbLog.log(TAG, "LiveCreateResp status:" + liveCreateResp.getStatus());
                // Status 1 means the room was created. The live id, short URL, charm count and
                // room number are stored before startLiveOrShare reads them.
                if (liveCreateResp.getStatus() == 1) {
                    CurLiveInfo.setLiveId(liveCreateResp.getLiveId());
                    CurLiveInfo.setShareShortUrl(liveCreateResp.getShortUrl());
                    CurLiveInfo.setCharmCount(liveCreateResp.getCharmCount());
                    MySelfInfo.getInstance().setMyRoomNum(liveCreateResp.getRoomId());
                    showLoading(false);
                    startLiveOrShare();
                } else if (liveCreateResp.getStatus() == 2) {
                    // Status 2 opens the finished-notice screen, clears the host fields in
                    // CurLiveInfo and closes this screen.
                    ToastUtils.show(context, "预告结束");
                    ForeHasFinishActivity.invoke(this, MySelfInfo.getInstance().getAvatar());
                    CurLiveInfo.setHostID("");
                    CurLiveInfo.setRoomNum(0);
                    CurLiveInfo.setHostName("");
                    finish();
                } else if (liveCreateResp.getStatus() == 601) {
                    // Statuses 601 to 603 show one lazily created status dialog in three variants.
                    // Only statuses 1 and 606 hide the loading overlay.
                    if (liveStatusDialog == null) liveStatusDialog = new LiveStatusDialog(this);
                    liveStatusDialog.showStatus(false);
                } else if (liveCreateResp.getStatus() == 602) {
                    if (liveStatusDialog == null) liveStatusDialog = new LiveStatusDialog(this);
                    liveStatusDialog.showStatus(true);
                } else if (liveCreateResp.getStatus() == 603) {
                    if (liveStatusDialog == null) liveStatusDialog = new LiveStatusDialog(this);
                    liveStatusDialog.showStatus();
                } else if (liveCreateResp.getStatus() == 604) {
                    // Status 604 shows the reconnect dialog and sends the create request again at
                    // once.
                    if (reconnectDialog == null) reconnectDialog = new ReconnectDialog(this);
                    reconnectDialog.show();

                    createLive();
                }else if (liveCreateResp.getStatus() == 606) { // 您上次异常结束直播，正在重新连接！
                    // Status 606 stores the returned room data like status 1 and continues the
                    // same way after a toast.
                    ToastUtils.show(context, TipFormatter.format(context, "您上次异常结束直播，正在重新连接！", 0));
                    CurLiveInfo.setLiveId(liveCreateResp.getLiveId());
                    CurLiveInfo.setShareShortUrl(liveCreateResp.getShortUrl());
                    CurLiveInfo.setCharmCount(liveCreateResp.getCharmCount());
                    MySelfInfo.getInstance().setMyRoomNum(liveCreateResp.getRoomId());
                    showLoading(false);
                    startLiveOrShare();
                }
                break;
            case 10048: // 获取分类
                LiveCateResp liveCateResp = (LiveCateResp) requst.getData();
                if(liveCateResp != null){
                    List<LiveCateResp.LiveCategroyListBean> cateListBeans = liveCateResp.getLiveCategroyList();
                    // New categories are appended to cateList rather than replacing it, and the
                    // popup list is then refreshed.
                    cateList.addAll(cateListBeans);
                    cateAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onHttpError(HttpResponse requst) {
        switch (requst.getType()) {
            case 10015:
                // Only a failed create request hides the overlay. pending stays true, so a later
                // loginSucc sends the request again.
                showLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * Once login succeeds, the create request is sent again if a publish tap is still waiting
     * for a reply.
     */
    @Override
    public void loginSucc() {
        if (pending) {
            createLive();
        }
    }
}
