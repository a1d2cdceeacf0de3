/*
 * Lets the user edit a business profile (personal details, contact privacy settings, avatar and
 * company card) and saves it to a server. onCreate fills the form from a BusinessMineInfoBean
 * passed in the launching Intent. onClick validates the input, gathers it into a
 * SaveUserInfoRequest and submits it, and the reply arrives in onHttpResponse or onHttpError under
 * request id 50001. Avatar and company-logo changes go through a camera or gallery pick, a 1:1
 * crop written to cropUri, then savePhotoAndUpload and uploadSuccess, with request codes offset by
 * 0 for the avatar and 10 for the logo. City and company choices come back through
 * onActivityResult with codes 4 and 1002, and the headUrl and companyLogoUrl fields carry uploaded
 * URLs into the next save.
 */
package com.priritor.business.activity;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.league.wheel.WheelCallbackHost;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.FileUriHelper;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.uikit.ActionSheet2;
import com.veldania.priritor.utils.Logger;
import com.veldania.priritor.utils.PhoneUtils;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.ImageUtils;

import app.business.request.SaveUserInfoRequest;

import media.upload.ImageUploader;

import http.RequestManager;
import http.HttpError;
import http.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.regex.Pattern;

public class ChangeMineInfoActivity extends BaseActivity implements android.view.View.OnClickListener
{
    /**
     * User loaded from UserManager in onCreate; its id, image and token are read when saving and
     * uploading, and its avatar is rewritten in updateProfileSuccess.
     */
    private User currentUser;
    private EditText nameEdit;
    TextView companyText;
    private EditText    departmentEdit;
    private TextView cityText;
    private TextView tradeText;
    private static ImageView maleIcon;
    private static ImageView femaleIcon;
    private static TextView maleText;
    private static TextView femaleText;
    /**
     * Profile passed in by startChangeMineInfoActivity; when it is null the form starts empty and
     * the company id falls back to "0" on save.
     */
    BusinessMineInfoBean businessMineInfo;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText weixinEdit;
    private TextView phoneTypeText;
    private TextView emailTypeText;
    private TextView weixinTypeText;


    private TextView companyNameText;
    private EditText  companySloganEdit;
    private EditText companyDescEdit;
    private EditText  companyUrlEdit;
    private ImageView companyLogoImage;

    private RelativeLayout headLayout;
    private ImageView headImage;
    private LinearLayout phoneTypeLayout;
    private LinearLayout emailTypeLayout;
    private LinearLayout weixinTypeLayout;
    private LinearLayout companyLogoLayout;

    /**
     * Camera output path, reassigned on every ShowPickDialog call and read again when the camera
     * result arrives in onActivityResult.
     */
    private String picPath ;
    /**
     * Destination the crop activity writes into; savePhotoAndUpload decodes the cropped bitmap
     * from this Uri rather than from the result Intent.
     */
    private Uri cropUri ;

    /**
     * Starts as male; onCreate overrides it through performClick on the matching sex icon.
     */
    private boolean isMale = true;
    /**
     * One dialog shared by photo upload and profile save; it is dismissed in uploadSuccess,
     * updateProfileSuccess, onHttpError, and on the decode-failure and no-network exits of
     * savePhotoAndUpload.
     */
    private ProgressDialog progressDialog;

    /**
     * Views and listeners are bound before the pre-fill block so that the pre-fill can reuse
     * onClick through performClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_mine_info_layout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        currentUser= UserManager.getInstance().getUser();

        // The key must match the one used by startChangeMineInfoActivity; a missing extra yields
        // null and skips the whole pre-fill block below.
        businessMineInfo = (BusinessMineInfoBean) getIntent().getSerializableExtra("BUSINESSMINEINFOBEAN");

        headLayout = (RelativeLayout) findViewById(R.id.mine_head_layout);
        headLayout.setOnClickListener(this);
        headImage = (ImageView)findViewById(R.id.mine_head_img);
        nameEdit = (EditText)findViewById(R.id.et_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        companyText = (TextView)findViewById(R.id.et_company);
        companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back in onActivityResult with request code 1002,
                // carrying a company name and optionally an Org object.
                BusinessSelectCompanyActivity.invokeForResult(ChangeMineInfoActivity.this, 1002, companyText.getText().toString());
            }
        });
        departmentEdit = (EditText)findViewById(R.id.et_department);
        cityText = (TextView)findViewById(R.id.et_city);
        tradeText =(TextView)findViewById(R.id.et_trade);
        submitButton = (Button)findViewById(R.id.btn_login_register);
        findViewById(R.id.et_trade_layout).setOnClickListener(this);
        findViewById(R.id.et_city_layout).setOnClickListener(this);
        cityText.setOnClickListener(this);
        tradeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        maleIcon = (ImageView)findViewById(R.id.iv_my_sex_male);
        maleIcon.setOnClickListener(this);
        maleText = (TextView)findViewById(R.id.iv_my_sex_maleText);
        maleText.setOnClickListener(this);
        femaleIcon = (ImageView)findViewById(R.id.iv_my_sex_female);
        femaleIcon.setOnClickListener(this);
        femaleText = (TextView)findViewById(R.id.iv_my_sex_female_text);
        femaleText.setOnClickListener(this);

        ((TextView)findViewById(R.id.activity_bar_title)).setText("基本信息");

        phoneEdit = (EditText)findViewById(R.id.et_phone);
        emailEdit = (EditText)findViewById(R.id.et_email);
        weixinEdit = (EditText)findViewById(R.id.et_weixin);
        phoneTypeText = (TextView)findViewById(R.id.et_phone_type);
        emailTypeText = (TextView)findViewById(R.id.et_email_type);
        weixinTypeText= (TextView)findViewById(R.id.et_weixin_type);
        phoneTypeLayout = (LinearLayout)findViewById(R.id.phone_type_layout);
        phoneTypeLayout.setOnClickListener(this);
        emailTypeLayout = (LinearLayout)findViewById(R.id.email_type_layout);
        emailTypeLayout.setOnClickListener(this);
        weixinTypeLayout = (LinearLayout)findViewById(R.id.weixin_type_layout);
        weixinTypeLayout.setOnClickListener(this);

        companyNameText = (TextView)findViewById(R.id.et_company_name);
        companySloganEdit = (EditText)findViewById(R.id.et_company_kouhao);
        companyDescEdit = (EditText)findViewById(R.id.et_company_desc);
        companyUrlEdit = (EditText)findViewById(R.id.et_company_url);
        companyLogoImage = (ImageView)findViewById(R.id.company_img);
        companyLogoLayout = (LinearLayout)findViewById(R.id.companyLogoLayout);
        companyLogoLayout.setOnClickListener(this);

        // Pre-fill runs only when a bean was passed; each field is read from getPerson() and, for
        // the card, from getCompany().
        if(businessMineInfo != null){
            ImageLoader.instance.displayImage(businessMineInfo.getPerson().getHead_url(), headImage,ImageLoader.headOptions);
            nameEdit.setText(businessMineInfo.getPerson().getName());

            departmentEdit.setText(businessMineInfo.getPerson().getDuty());
            cityText.setText(businessMineInfo.getPerson().getCity());
            tradeText.setText(businessMineInfo.getPerson().getTrade());
            phoneEdit.setText(businessMineInfo.getPerson().getPhone());
            emailEdit.setText(businessMineInfo.getPerson().getEmail());
            // performClick goes through onClick, so isMale and both icon backgrounds are set
            // exactly as for a user tap; any sex value other than "0", including null, selects
            // female.
            if("0".equals(businessMineInfo.getPerson().getSex())){
                maleIcon.performClick();

            } else {
                femaleIcon.performClick();
            }
            weixinEdit.setText(businessMineInfo.getPerson().getWechart());

            // Server status codes are shown as labels here, and privacyLabelToCode turns the
            // labels back into codes on save.
            phoneTypeText.setText(privacyCodeToLabel(businessMineInfo.getPerson().getPhoneStatus()));
            emailTypeText.setText(privacyCodeToLabel(businessMineInfo.getPerson().getEmailStatus()));
            weixinTypeText.setText(privacyCodeToLabel(businessMineInfo.getPerson().getWechartStatus()));

            companyNameText.setText(businessMineInfo.getPerson().getCompanyName());

            // Keeps the current avatar URL so updateProfileSuccess does not replace the avatar
            // when no new one was uploaded.
            headUrl = businessMineInfo.getPerson().getHead_url();

            BusinessMineInfoBean.Company company = businessMineInfo.getCompany();
            // With no company or an empty title both company sections are hidden; choosing a
            // company later through request 1002 makes them visible again.
            if (company == null || StringUtils.isEmpty((Object) company.getTitle()))
            {
                findViewById(R.id.company_layout).setVisibility(View.GONE);
                findViewById(R.id.edit_company_card).setVisibility(View.GONE);
            }
            else
            {
                ImageLoader.instance.displayImage(businessMineInfo.getCompany().getLogo(),companyLogoImage,ImageLoader.logoOptions);
                // Seeded with the current logo so that a save without a new logo upload sends the
                // existing URL back.
                companyLogoUrl = businessMineInfo.getCompany().getLogo();
                companyText.setText(businessMineInfo.getCompany().getTitle());
                companySloganEdit.setText(businessMineInfo.getCompany().getSlogan());
                companyDescEdit.setText(businessMineInfo.getCompany().getIntroduce());
                companyUrlEdit.setText(businessMineInfo.getCompany().getIndex_url());
            }
        }
    }

    /**
     * Single click handler for the submit button, privacy rows, photo areas, sex toggles, city and
     * trade rows; in the submit branch each failed check breaks out before the request is built,
     * so nothing is sent.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_login_register:
                // The trimmed name is the only required field; an empty one stops the save with a
                // toast.
                String name = nameEdit.getText().toString().trim();
                if (StringUtils.isEmpty((Object) name))
                {
                    Toast.makeText(ChangeMineInfoActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The company id sent to the server stays "0" when no company name is shown.
                String orgName = StringUtils.isEmpty((Object) companyText.getText().toString()) ? "" : companyText.getText().toString();
                String org = "0";

                if (orgName.length() > 0)
                {
                    // 自动填写的公司
                    BusinessMineInfoBean.Org tOrg = null;
                    // The tag holds an Org only when the picker returned an Org object; for a
                    // typed name onActivityResult tags the string "0", which fails this check.
                    if (companyText.getTag() instanceof BusinessMineInfoBean.Org)
                    {
                        tOrg = (BusinessMineInfoBean.Org) companyText.getTag();
                    }

                    // A picked Org id is used unless it is empty or the literal text "null";
                    // otherwise the stored company id is reused, and if that is empty the id is
                    // "0". Example: a picked Org with id "57" sends "57", while a typed name with
                    // an empty stored companyId sends "0".
                    if (tOrg != null && (tOrg.getId().length() > 0) && !(tOrg.getId().equals("null")))
                        org = tOrg.getId();
                    else
                    {
                        org = businessMineInfo != null ? businessMineInfo.getPerson().getCompanyId() : null;
                        if(StringUtils.isEmpty((Object) org)){
                            org = "0";
                        }

                    }
                }

                String department = StringUtils.isEmpty((Object) departmentEdit.getText().toString()) ? ""
                        : departmentEdit.getText().toString();
                String city = StringUtils.isEmpty((Object) cityText.getText().toString()) ? "" : cityText.getText().toString();
                String trade = StringUtils.isEmpty((Object) tradeText.getText().toString()) ? "" : tradeText.getText().toString();

                // "0" for male and "1" for female, the same convention onCreate tests when
                // loading.
                String sex = isMale ?"0" : "1" ;
                String phone = StringUtils.isEmpty((Object) phoneEdit.getText().toString()) ? "" : phoneEdit.getText().toString();
                // The phone is optional; only a non-empty value is checked with
                // PhoneUtils.isMobileNumber, and a failed check stops the save.
                if (phone.length() > 0 && !PhoneUtils.isMobileNumber(phone))
                {
                    ToastUtils.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    ToastUtils.show();
                    break;
                }

                String phoneType = privacyLabelToCode(phoneTypeText);

                String email = StringUtils.isEmpty((Object) emailEdit.getText().toString()) ? "" : emailEdit.getText().toString();
                if (!"无".equals(email) && email.length() > 0
                        && !Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).find())
                {
                    ToastUtils.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT);
                    ToastUtils.show();
                    break;
                }
                String emailType = privacyLabelToCode(emailTypeText);

                String weixin = StringUtils.isEmpty((Object) weixinEdit.getText().toString()) ? "" : weixinEdit.getText().toString();
                String weixinType = privacyLabelToCode(weixinTypeText);


                String companyIntroduction = StringUtils.isEmpty((Object) companySloganEdit.getText().toString()) ? ""
                        : companySloganEdit.getText().toString();
                String businessIntro = StringUtils.isEmpty((Object) companyDescEdit.getText().toString()) ? ""
                        : companyDescEdit.getText().toString();
                String shopRUrl = StringUtils.isEmpty((Object) companyUrlEdit.getText().toString()) ? "" : companyUrlEdit
                        .getText().toString();
                // 50001 is the id that onHttpResponse and onHttpError switch on to recognise this
                // save.
                SaveUserInfoRequest request = new SaveUserInfoRequest(50001,this);
                // Arguments are positional and must stay in the order addUpdateUserInfoParams
                // expects; companyLogoUrl is whatever the bean, the company picker or the last
                // logo upload left in the field.
                request.addUpdateUserInfoParams(currentUser.userId()+"",name,sex,department,city,phone
                        ,phoneType,currentUser.image(),weixin,weixinType,org
                        ,companyIntroduction,trade,shopRUrl,companyLogoUrl,email,emailType,businessIntro
                        ,companyText.getText().toString());
                RequestManager.getInstance().submit(request);
                // The dialog is dismissed in updateProfileSuccess on success or in onHttpError on
                // failure.
                progressDialog.setMessage("正在提交信息，请稍后");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                break;

            // Each privacy row opens the same four-option wheel and writes the chosen label into
            // its own TextView.
            case R.id.phone_type_layout:
                setViewText(privacyOptions,"", phoneTypeText);
                break;
            case R.id.email_type_layout:
                setViewText(privacyOptions,"", emailTypeText);
                break;
            case R.id.weixin_type_layout:
                setViewText(privacyOptions,"", weixinTypeText);
                break;
            // 0 and 10 are offsets added to request codes, which keeps avatar results (1, 2, 3)
            // apart from logo results (11, 12, 13).
            case R.id.mine_head_layout:
                ShowPickDialog(0);
                break;
            case R.id.companyLogoLayout:
                ShowPickDialog(10);
                break;
            case R.id.iv_my_sex_male:
            case R.id.iv_my_sex_maleText:
                isMale = true;
                maleIcon.setBackgroundResource(R.drawable.business_btn_selected);
                femaleIcon.setBackgroundResource(R.drawable.shangmai_check_normal);
                break;

            case R.id.iv_my_sex_female:
            case R.id.iv_my_sex_female_text:
                isMale = false;
                maleIcon.setBackgroundResource(R.drawable.shangmai_check_normal);
                femaleIcon.setBackgroundResource(R.drawable.business_btn_selected);
                break;
            case R.id.et_city:
            case R.id.et_city_layout:
                // The city result returns with request code 4 and the name in the "city_name"
                // extra.
                BusinessSelectCityActivity.invokeForResult(this,4);
                break;
            case R.id.et_trade:
            case R.id.et_trade_layout:
                // The message is shown only if tradeOptions is empty; with the current array the
                // wheel always opens.
                setViewText(tradeOptions,"暂无行业信息", tradeText);
                break;
            default:
                break;
        }
    }


    /**
     * Maps a privacy label to its server code: "公开" to 0, "私密" to 1, "仅好友可见" to 2 and "仅所在社群成员可见"
     * to 3; empty or unrecognised text falls back to "0".
     */
    private static String privacyLabelToCode(TextView input){
        String label = input.getText().toString();
        if(label == null || label.length() == 0){
            return "0";
        } else {
            if(label.equals("公开")){
                return "0";
            } else if (label.equals("私密")){
                return "1";
            } else if (label.equals("仅好友可见")){
                return "2";
            } else if (label.equals("仅所在社群成员可见")){
                return "3";
            }else {
                return "0";
            }
        }
    }


    /**
     * Inverse of privacyLabelToCode; null or an unknown code is shown as "公开", so such a value is
     * sent back as "0" on the next save.
     */
    private static String privacyCodeToLabel(String input){
        if(input == null){
           return "公开";
        }else {
            if (input.equals("0")) {
                return "公开";
            } else if (input.equals("1")) {
                return "私密";
            } else if (input.equals("2")) {
                return "仅好友可见";
            } else if (input.equals("3")) {
                return "仅所在社群成员可见";
            } else {
                return "公开";
            }
        }
    }


    /**
     * Starts this screen with the profile bean as a Serializable extra under
     * "BUSINESSMINEINFOBEAN", the key onCreate reads.
     */
    public static void startChangeMineInfoActivity(Activity activity,BusinessMineInfoBean businessMineInfoBean)
    {
        Intent intent = new Intent(activity,ChangeMineInfoActivity.class);
        intent.putExtra("BUSINESSMINEINFOBEAN", businessMineInfoBean);
        activity.startActivity(intent);
    }

    /**
     * Labels are ordered by code from 0 to 3 and must match, character for character, the strings
     * privacyLabelToCode compares against.
     */
    String[] privacyOptions = new String[] { "公开", "私密", "仅好友可见", "仅所在社群成员可见" };
    /**
     * The selected entry is written to tradeText and sent as is; several entries begin with a
     * space, and that space stays in the sent value.
     */
    String[] tradeOptions = new String[]{"人工智能/IOT",
            "IT/TMT/互联网+",
            "金融/投融资",
            "医疗/医药/大健康",
            "大农业/林牧渔",
            "建筑/房地产",
            " 食品/饮料",
            " 纺织/服装/箱包/首饰",
            " 家具/家居/日用",
            " 文娱用品/工艺品",
            " 材料/新材料",
            " 基础化工",
            " 造纸/印刷/包装",
            " 电气/机械/高端制造",
            " 能源/环保",
            " 车船航空/交通出行",
            " 贸易/物流/新零售",
            " 商务服务/企业级",
            " 消费服务",
            " 教育/培训",
            " 传媒/文化产业",
            " 综合/非营利/其他"};

    /**
     * Shows a camera or gallery action sheet; num is 0 for the avatar and 10 for the logo, camera
     * requests use num+2 and gallery requests num+1, so a logo photo taken with the camera returns
     * as 12. picPath and cropUri are reset here, before any result can read them.
     */
    public void ShowPickDialog(final int num)
    {
        String shareDialogTitle = getString(R.string.pick_dialog_title);
        picPath = Environment.getExternalStorageDirectory() + File.separator+"photo.jpeg";
        cropUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "cropImage.jpeg"));
        ActionSheet2.showSheet(this, shareDialogTitle, getResources().getStringArray(
                R.array.picks_item), null, new ActionSheet2.ActionSheetListener()
        {
            @Override
            public final void onClick(int whichButton)
            {

                switch (whichButton)
                {
                    case 0:
                        try {
                            Intent intentFromTakePhoto = new Intent(
                                    "android.media.action.IMAGE_CAPTURE");
                            if (Build.VERSION.SDK_INT < 24) {
                                intentFromTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(picPath)));
                                startActivityForResult(intentFromTakePhoto,num + 2);
                            } else {
                                Uri imageFileUri = FileUriHelper.getUriForPath(ChangeMineInfoActivity.this, picPath);
                                intentFromTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                                startActivityForResult(intentFromTakePhoto, num + 2);
                            }

                        }
                        catch (Exception e)
                        {
                            // Any failure to start the camera, such as no app handling the capture
                            // action, ends in this toast rather than a crash.
                            ToastUtils.makeText(ChangeMineInfoActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                            ToastUtils.show();
                        }
                        break;
                    case 1:
                        // The gallery returns the chosen image as data.getData(), which
                        // onActivityResult forwards to startPhotoZoom.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, num + 1); // 采用ForResult打开
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows a bottom wheel popup of the given options and writes the selected string into
     * textView; with an empty array it only toasts noTipsStr.
     */
    public void setViewText(final String[] privacyOptions,String noTipsStr, final TextView textView){
        if(privacyOptions.length == 0){
            Toast.makeText(ChangeMineInfoActivity.this, noTipsStr, Toast.LENGTH_SHORT).show();
        }else {

            WheelCallbackHost chooseDialog = new WheelCallbackHost(this, new WheelCallbackHost.WheelCallback() {
                @Override
                public void onSelected(Object result)
                {
                    textView.setText((String) result);
                }
            });

            chooseDialog.setItems(this, privacyOptions);
            chooseDialog.setAnimationStyle(R.style.pop_style_oa);
            chooseDialog.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
            chooseDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss()
                {

                }
            });

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if(resultCode == RESULT_OK){
            switch (requestCode)
            {
                case 1:// 相册
                    if (data != null)
                    {
                        Uri originUri = data.getData();
                        // Offset 0 carries through, so the crop result returns as code 3 for the
                        // avatar.
                        startPhotoZoom(originUri,0);
                    }
                    break;
                case 2:// 相机
                    int i = ImageUtils.readPictureDegree(picPath);
                    Matrix matrix = new Matrix();
                    if(i != 0)
                    {
                        matrix.preRotate(i);
                    }
                    Logger.log("Morgan", "imageFileUri != null--picPath=" + picPath);

                    // The camera wrote to picPath set in ShowPickDialog; the same API 24 split as
                    // in the capture step builds the Uri handed to the crop activity.
                    if (Build.VERSION.SDK_INT < 24) {
                        File tempFile = new File(
                                picPath);
                        startPhotoZoom(Uri.fromFile(tempFile), 0);
                    } else {
                        Uri imageFileUri = FileUriHelper.getUriForPath(this, picPath);
                        startPhotoZoom(imageFileUri,0);
                    }



                    break;
                case 3:
                    if (data != null)
                    {

                        // data only has to be non-null, because the cropped image is read from
                        // cropUri; "3" names the cache file that uploadSuccess checks to route the
                        // URL to the avatar.
                        savePhotoAndUpload(data,"3");
                    }
                    break;
                case 4:
                    if(data != null){
                        String name = data.getStringExtra("city_name");
                        cityText.setText(name);
                    }
                    break;

                // Logo counterpart of case 1, offset by 10, so its crop result returns as 13.
                case 11:// 相册
                    if (data != null)
                    {
                        Uri originUri = data.getData();
                        startPhotoZoom(originUri,10);
                    }
                    break;
                case 12:// 相机
                    int j = ImageUtils.readPictureDegree(picPath);
                    Matrix matrix2 = new Matrix();
                    if (j != 0) {
                        matrix2.preRotate(j);
                    }
                    Logger.log("Morgan", "imageFileUri != null--picPath=" + picPath);

                    if (Build.VERSION.SDK_INT < 24) {
                        File tempFile = new File(
                                picPath);
                        startPhotoZoom(Uri.fromFile(tempFile), 10);
                    } else {
                        Uri imageFileUri = FileUriHelper.getUriForPath(this, picPath);
                        startPhotoZoom(imageFileUri, 10);
                    }



                    break;
                case 13:
                    if (data != null)
                    {

                        // "13" names the cache file headphoto_13, which tells uploadSuccess to
                        // store the URL as companyLogoUrl.
                        savePhotoAndUpload(data,"13");
                    }
                    break;
                // Company picker result: an Org object fills the whole card and becomes the tag
                // read on save; a bare name clears the card fields and tags "0"; a blank name
                // hides the company sections again.
                case 1002:
                    if (data != null)
                    {
                        String org = data.getStringExtra("NAME");
                        Serializable o = data.getSerializableExtra("ORG");
                        // Both sections are shown first and hidden again below only when the
                        // returned name is blank.
                        findViewById(R.id.company_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.edit_company_card).setVisibility(View.VISIBLE);
                        companyText.setText(org);
                        if(o != null){
                            BusinessMineInfoBean.Org org1 =(BusinessMineInfoBean.Org) o;
                            companyText.setTag(org1);

                            companyNameText.setText(org1.getTitle());
                            companySloganEdit.setText(org1.getSlogan());
                            companyDescEdit.setText(org1.getIntroduce());
                            companyUrlEdit.setText(org1.getIndex_url());
                            companyLogoUrl = org1.getLogo();

                            ImageLoader.instance.displayImage(org1.getLogo(),companyLogoImage, ImageLoader.logoOptions);

                        }else {
                            if (org == null || org.length() == 0 || org.trim().length() == 0) {
                                findViewById(R.id.company_layout).setVisibility(View.GONE);
                                findViewById(R.id.edit_company_card).setVisibility(View.GONE);
                            } else {
                                companyNameText.setText(org);
                                // A String tag is not an Org, so the save falls back to the stored
                                // company id, or "0".
                                companyText.setTag("0");
                                companySloganEdit.setText("");
                                companyDescEdit.setText("");
                                companyUrlEdit.setText("");
                                companyLogoUrl = "";
                                ImageLoader.instance.displayImage("",companyLogoImage,ImageLoader.logoOptions);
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
     * Launches the system crop action for uri with a fixed 1:1 ratio and 300x300 output written to
     * cropUri; the request code is num+3, so 3 for the avatar and 13 for the logo.
     */
    public void startPhotoZoom(Uri uri,int num)
    {

        try {
            Logger.log("Taylor", "startPhotoZoom URL: " + uri);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);

            // With return-data off the cropped image is not put into the result Intent, which is
            // why savePhotoAndUpload decodes it from cropUri.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

            startActivityForResult(intent, num + 3);
        } catch (Exception e) {
            ToastUtils.makeText(this, "图片裁剪异常", Toast.LENGTH_SHORT);
            ToastUtils.show();
        }
    }

    /**
     * Decodes the crop from cropUri, enforces a 100 px minimum per side, writes it as a JPEG cache
     * file named after name and starts the upload; that file name is how uploadSuccess later tells
     * an avatar from a logo.
     */
    private void savePhotoAndUpload(Intent picdata,String name)
    {
        Bitmap photo = null;
        File profileImgFile = new File(getCacheDir(), "headphoto"+"_"+name);
        progressDialog.show();
        try
        {
            if (cropUri != null)
                photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
            else {
                ToastUtils.makeText(this, "图片获取异常", Toast.LENGTH_SHORT);
                ToastUtils.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (photo == null)
        {
            progressDialog.dismiss();
            return;
        }
        // Each side below 100 px is raised to 100 while the other side keeps its size, without
        // keeping the ratio: an 80x300 crop becomes 100x300, and a 300x300 crop is left as it is.
        int wight = 100, heigth = 100;
        if (photo.getWidth() >= 100)
        {
            wight = photo.getWidth();
        }
        if (photo.getHeight() >= 100)
        {
            heigth = photo.getHeight();
        }
        if (photo.getWidth() < 100 || photo.getHeight() < 100)
        {
            photo = Bitmap.createScaledBitmap(photo, wight, heigth, false);
        }

        try
        {
            // Quality is 80; a FileNotFoundException is only logged, and the exists check below
            // then stops the upload.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(profileImgFile));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        final boolean fileExist = profileImgFile.exists();

        Logger.log("Taylor", "setPicToView URL: " + profileImgFile.getAbsolutePath());
        if (!fileExist)
        {
            ToastUtils.makeText(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
            ToastUtils.show();
            return;
        }
        if (currentUser == null)
        {
            ToastUtils.makeText(this, R.string.token_error, Toast.LENGTH_SHORT);
            ToastUtils.show();
            return;
        }
        if (RequestManager.getInstance().isNetworkAvailable(this))
        {
            ImageUploader.upload(this, currentUser.userId(), profileImgFile);
        }
        else
        {
            // With no network the cache file is deleted, so the file is not left behind for
            // uploadSuccess to find after a later upload.
            profileImgFile.delete();
            progressDialog.dismiss();
            ToastUtils.makeText(this, R.string.neterror, Toast.LENGTH_SHORT);
            ToastUtils.show();
        }
    }
    /**
     * Remote logo URL sent on save; set from the bean, from the company picker or from a finished
     * logo upload.
     */
    String companyLogoUrl = "";
    /**
     * Remote avatar URL applied to the user in updateProfileSuccess; when empty, the user's
     * current image is kept.
     */
    String headUrl = "";
    /**
     * Routes an uploaded URL by which cache file still exists: headphoto_13 means a logo,
     * otherwise headphoto_3 alone means an avatar. Example: after an avatar crop only headphoto_3
     * exists, so it is deleted and headUrl becomes url. Deleting the matching file lets the next
     * upload be routed afresh.
     */
    public void uploadSuccess(String url)
    {
        File profileImgFile3 = new File(getCacheDir(), "headphoto"+"_3" );
        File profileImgFile13 = new File(getCacheDir(), "headphoto" + "_13");
        if(!profileImgFile13.exists() && profileImgFile3.exists()){
            profileImgFile3.delete();
            headUrl = url;
        }
        // In the logo branch the URL is stored and displayed even when it is empty, and the dialog
        // is dismissed in both cases.
        if(profileImgFile13.exists()){
            profileImgFile13.delete();
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            companyLogoUrl = url;
            ImageLoader.instance.displayImage(companyLogoUrl,companyLogoImage,ImageLoader.logoOptions);
        } else {

            Logger.log("Taylor", "onFinish URL: " + url);
            // On the avatar path an empty url shows the failure toast and leaves the dialog as it
            // is.
            if (!TextUtils.isEmpty(url))
            {
                if(progressDialog != null)progressDialog.dismiss();
                ImageLoader.instance.displayImage(headUrl,headImage,ImageLoader.headOptions);
            }
            else
            {
                ToastUtils.makeText(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
                ToastUtils.show();
            }
        }
    }


/**
 * Only the profile save (50001) is handled; the follow-up 26213 request from updateProfileSuccess
 * falls to default.
 */
@Override
public void onHttpResponse(HttpRequest httpRequest)
{
    switch (httpRequest.getRequestId())
    {
        case 50001:
            updateProfileSuccess();
            break;
        default:
        break;
    }
}

    @Override
    public void onHttpError(HttpRequest httpRequest)
    {
        HttpError error = httpRequest.getError();
        switch (httpRequest.getRequestId())
        {
            case 50001:
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Error type 0 carries a server response whose message is shown; any other type
                // shows the no-connection string.
                if (error.getErrorType() == 0)
                {
                    com.veldania.priritor.net.HttpResponse respo = error.getResponse();
                    Toast.makeText(this, respo.getMessage(), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(this, R.string.tg_dialog_noconn, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    Button submitButton;

    /**
     * Applies headUrl to the cached user, falling back to its current image, persists it, updates
     * MySelfInfo's avatar and submits a second request (id 26213) with the token and avatar URL,
     * then confirms with a toast.
     */
    public void updateProfileSuccess(){

        if(currentUser != null){
            if (TextUtils.isEmpty(headUrl)) headUrl = currentUser.image();
            currentUser.image_$eq(headUrl);
            currentUser.setBigImage(headUrl);
            MySelfInfo.getInstance().setAvatar(headUrl);
            UserManager.getInstance().saveUser(currentUser);
            app.request3.UpdateUserInfoRequest request = new app.request3.UpdateUserInfoRequest(26213, this);
            request.setParams(currentUser.token(),headUrl,null,null,null);
            requestManager.submit(request);
        }

        ToastUtils.makeText(this, "用户信息保存成功", Toast.LENGTH_SHORT);
        ToastUtils.show();
        UserManager.getInstance().saveUser(currentUser);
        if(progressDialog!= null)progressDialog.dismiss();
    }
}
