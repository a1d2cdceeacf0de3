/*
 * Shows a profile and business card page, either for the signed-in user or for another user being
 * viewed, and drives chat, friend, QR code, company and membership actions from it. The static
 * launchers put the org alias, user state, expiry, admin level and a PersonPageParam into the
 * intent. onCreate reads these, decides whether the page is the user's own, and sets titles,
 * labels and visibility. onResume sends the profile request with id 50001, and onHttpResponse
 * fills the views from the parsed BusinessMineInfoBean, inflating a member block chosen by user
 * state. Membership payment goes through BusinessJoinMemberPresenter, fed by a local broadcast
 * receiver that lives from onCreate to onDestroy.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.QRCodeActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.view.PersonMenuPopup;
import com.veldania.priritor.im.util.ImUserUtils;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;

import business.adapters.BusinessCommunityAdapter;

import callback.PayDataCallback;

import app.business.request.UserInfoRequest;

import app.business.ui.BusinessJoinMemberPresenter;

import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;

/**
 * 我的资料/名片
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener, PayDataCallback {

    /**
     * Friend status of the viewed user from ImUserUtils. A value of 2 turns the chat button into a
     * send-message button with a more-menu and lets friends-only contact fields show in
     * formatByPrivacy; any other value gives the add-friend label.
     */
    public int imStatus;
    /**
     * Viewed person from the "param" extra. It is null when launched through
     * startMineInfoActivity, or through the second for-result launcher without a param;
     * getMineInfo then requests the signed-in user's own id.
     */
    PersonPageParam personParam;

    private ImageView headImage;
    private ImageView headIcon;
    private ImageView companyIcon;
    private TextView nameView;
    private TextView dutyView;
    /*name*/
    private TextView cardView;
    private TextView companyNameView;
    private TextView departmentView;
    private TextView phoneView;
    private TextView emailView;
    private TextView wechatView;
    private TextView companyCardView;
    private TextView companyTitleView;
    private TextView companySloganView;
    private TextView companyDescView;
    private TextView myCardView;
    private TextView communityCardView;
    private ListView orgListView;

    private ImageButton menuButton;
    private TextView chatButton;
	View memberLayout;

    /**
     * Created with the field, before onCreate; it is attached to the org list only when the
     * response carries orgs.
     */
    private BusinessCommunityAdapter orgAdapter = new BusinessCommunityAdapter(this);
    private BusinessJoinMemberPresenter joinPresenter;
    BusinessMineInfoBean mineInfo;
    private User user;
    private LinearLayout setLayout;
    private LinearLayout qrCodeLayout;
    View memberRootLayout;
    private TextView memberJoinView;
    private TextView memberStateView;
    private String orgAlias;
    /**
     * TAG extra; "MINE" forces the own-profile layout and also hides memberLayout.
     */
    private String tag = "";
    /**
     * Starts as the "userState" extra, with empty turned into "0". Each response replaces it with
     * the person's isPay value, which then picks the member block and the startPay mode in
     * onClick.
     */
    private String userState;
    private int isExpired;
    /**
     * Only the second for-result launcher puts "is_admin"; otherwise it reads as 0, which keeps
     * the change-valid-period entry hidden.
     */
    private int isAdmin;
    private String accessAuth;
    private String isBuyVip;
    private String communityName;
    PaySuccessReceiver paySuccessReceiver;

    /**
     * Launches without org alias or param, so onCreate hides the member area and getMineInfo loads
     * the signed-in user.
     */
    public static void startMineInfoActivity(Activity context,String tag){
        context.startActivity(new Intent(context, MineInfoActivity.class)
                .putExtra("TAG", tag));
    }

    /**
     * 功能：社区中进入  权限传递
     * @param context
     * @param mOrg_alias
     * @param community_name
     * @param userState
     * @param requestCode
     * @param is_expired
     * @param access_auth
     * @param is_buy_vip
     * @param param
     */
    public static void startMineInfoActivityForResult(Activity context,String mOrg_alias,String community_name,String userState,
                                                      int requestCode, int is_expired, String access_auth, String is_buy_vip, PersonPageParam param) {
        Intent i = new Intent(context, MineInfoActivity.class);
        i.putExtra("org_alias", mOrg_alias);
        i.putExtra("community_name", community_name);
        i.putExtra("userState", userState);
        i.putExtra("is_expired", is_expired);
        i.putExtra("access_auth", access_auth);
        i.putExtra("is_buy_vip", is_buy_vip);
        if (param==null){
            param=new PersonPageParam();
            // With no param, the viewer uid becomes the current user's id, so onCreate finds the
            // ids equal and treats the page as the user's own.
            long uid= Long.valueOf(UserManager.getInstance().getUserId());
            param.setViewerUid(uid);
        }
        i.putExtra("param", param);
        context.startActivityForResult(i, requestCode);
    }

    public static void startMineInfoActivityForResult(Activity context,String mOrg_alias,String community_name,String userState,
                                                      int requestCode, int is_expired,int is_admin, PersonPageParam param) {
        // Passes param as given; a null param sends onCreate into the branch that titles the page
        // as member and forces isSelf to true.
        Intent i = new Intent(context, MineInfoActivity.class);
        i.putExtra("org_alias", mOrg_alias);
        i.putExtra("community_name", community_name);
        i.putExtra("userState", userState);
        i.putExtra("is_expired", is_expired);
        i.putExtra("is_admin", is_admin);
        i.putExtra("param", param);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * True for the user's own page. onCreate sets it from the uid match or from the null-param
     * branch; formatByPrivacy, the member blocks and the cache step all read it. A "MINE" tag
     * alone does not set it.
     */
    boolean isSelf = false;
    PersonMenuPopup menuPopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info_item_layout);
        user = UserManager.getInstance().getUser();
        orgAlias = getIntent().getStringExtra("org_alias");
        userState = getIntent().getStringExtra("userState");
        isExpired = getIntent().getIntExtra("is_expired", 0);
        isAdmin=getIntent().getIntExtra("is_admin",0);
        accessAuth = getIntent().getStringExtra("access_auth");
        isBuyVip = getIntent().getStringExtra("is_buy_vip");
        communityName = getIntent().getStringExtra("community_name");
        // Member checks compare strings, so an absent state is normalised to "0".
        if (TextUtils.isEmpty(userState)) {
            userState = "0";
        }
        findViewById(R.id.goBack).setOnClickListener(this);
        chatButton = (TextView) findViewById(R.id.chart_img);
		chatButton.setOnClickListener(this);
        memberLayout = findViewById(R.id.member_layout);
        memberRootLayout = findViewById(R.id.ll_member_root_layout);
        memberStateView = (TextView) findViewById(R.id.my_member_state);
        memberJoinView = (TextView) findViewById(R.id.member_join);
        // Built here so member_join clicks work before any response; onHttpResponse may replace it
        // with a new presenter.
        joinPresenter = new BusinessJoinMemberPresenter(MineInfoActivity.this,MineInfoActivity.this,communityName,orgAlias);
        memberJoinView.setOnClickListener(this);
        myCardView = (TextView) findViewById(R.id.my_card);
        loadingHelper = new LoadingHelper(this,
                findViewById(R.id.ll_data_loading));
        // Stays visible until onHttpResponse or onHttpError handles request 50001.
        loadingHelper.showLoading();
        nameView = (TextView) findViewById(R.id.business_username);
        dutyView = (TextView) findViewById(R.id.business_usercompany);
        cardView = (TextView) findViewById(R.id.business_user_card_text);
        companyNameView = (TextView) findViewById(R.id.business_user_company_text);
        departmentView = (TextView) findViewById(R.id.business_user_department_text);
        companyDescView = (TextView) findViewById(R.id.business_company_desc_text);
        phoneView = (TextView) findViewById(R.id.business_user_phone_text);
        emailView = (TextView) findViewById(R.id.business_user_email_text);
        wechatView = (TextView) findViewById(R.id.business_user_weixin_text);
        companyCardView = (TextView) findViewById(R.id.company_card);
        companyTitleView = (TextView) findViewById(R.id.business_company_text);
        companySloganView = (TextView) findViewById(R.id.business_company_key_text);
        communityCardView = (TextView) findViewById(R.id.commmunity_card);
        headImage = (ImageView) findViewById(R.id.mine_head_img);
        headIcon = (ImageView) findViewById(R.id.mine_head_icon);
        companyIcon = (ImageView) findViewById(R.id.company_icon);
        orgListView = (ListView) findViewById(R.id.mine_listview);
        setLayout = (LinearLayout) findViewById(R.id.business_set);
        setLayout.setOnClickListener(this);

        qrCodeLayout= (LinearLayout) findViewById(R.id.business_mine_qr_code);
        qrCodeLayout.setOnClickListener(this);

        // With no org alias the whole member root area is hidden.
        if(TextUtils.isEmpty(orgAlias)){
            memberRootLayout.setVisibility(View.GONE);
        }
		/* 查看对方个人信息页面，先判断是否是自己，如果不是自己就判断陌生人，从何处传来，这样传播聊天*/
        try {
            // Any exception in this block is printed and the page still opens with the layout
            // defaults.
            personParam = (PersonPageParam) getIntent().getSerializableExtra("param");
            if (personParam != null) {
                // The page is the user's own when the viewed uid equals the signed-in user's id.
                isSelf = (personParam.getViewerUid() == user.userId());
                imStatus=ImUserUtils.getFriendStatus(personParam.getViewerUid());
                if (isSelf) {
                    chatButton.setVisibility(View.GONE);
                }else {
                    // Only status 2 gets the more-menu; its popup items send the contact card,
                    // edit the remark or delete the friend for the viewed uid.
                    if (imStatus == 2) {
                        chatButton.setText("发消息");
						/*更多菜单*/
						menuButton = (ImageButton) findViewById(R.id.percenter_menuBtn);
						menuButton.setVisibility(View.VISIBLE);
						menuPopup = new PersonMenuPopup(this);
						menuPopup.setOnMenuClickListener(new PersonMenuPopup.OnMenuClickListener() {
							@Override
							public void onClick(View v) {
								// ClickGuard drops rapid repeat taps here, as in the other click
								// handlers.
								if (ClickGuard.isFastDoubleClick()) {
									return;
								}
								switch (v.getId()) {
									case R.id.percenter_im_menu_send:
										ImUserUtils.sendContactCard(MineInfoActivity.this, personParam.getViewerUid());
										menuPopup.dismiss();
										break;
									case R.id.percenter_im_menu_rename:
										ImUserUtils.editRemark(MineInfoActivity.this, personParam.getViewerUid());
										menuPopup.dismiss();
										break;
									case R.id.percenter_im_menu_del:
										// Deleting also passes the param's from value.
										ImUserUtils.deleteFriend(MineInfoActivity.this, personParam.getViewerUid(),personParam.getFrom());
										menuPopup.dismiss();
										break;
								}
							}
						});
						menuButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (ClickGuard.isFastDoubleClick()) {
									return;
								}
								menuPopup.show(view);
							}
						});
                    } else {
                        chatButton.setText("加为好友");
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

        tag = getIntent().getStringExtra("TAG");

        /**设置是否用户自己 */
        setLayout.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.GONE);

        // Own page by tag or uid match: the labels switch to the "my" wording, and the member
        // state and chat button are hidden.
        if ("MINE".equals(tag) || isSelf) {
            /*自己的资料页：显示设置和二维码入口，隐藏聊天按钮*/
            ((TextView) findViewById(R.id.activity_bar_title)).setText("我的资料/名片");
            companyCardView.setText("我的企业名片");
            myCardView.setText("我的个人名片");
            communityCardView.setText("我加入的社群");
            memberStateView.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);

            setLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.VISIBLE);
			// memberLayout is hidden only for the "MINE" tag, not for a uid match.
			if("MINE".equals(tag) ){
				memberLayout.setVisibility(View.GONE);
			}
        }else {
            // Another user with a viewer id: the title uses the show name, and onHttpResponse
            // later replaces it with the loaded name. The community list starts hidden, and the
            // response shows it again when orgs are present.
            if(personParam !=null && !StringUtils.isEmpty(personParam.getViewerUid())){
                if(!StringUtils.isEmpty(personParam.getShowName())){
                    ((TextView) findViewById(R.id.activity_bar_title)).setText(personParam.getShowName() + "的资料/名片");
                }else{
                    ((TextView) findViewById(R.id.activity_bar_title)).setText("");
                }
                companyCardView.setText("他的企业名片");
                myCardView.setText("他的个人名片");
                communityCardView.setText("他加入的社群");
                communityCardView.setVisibility(View.GONE);
                orgListView.setVisibility(View.GONE);
            }else {
                ((TextView) findViewById(R.id.activity_bar_title)).setText("会员");
                chatButton.setVisibility(View.GONE);
                companyCardView.setText("企业名片");
                myCardView.setText("个人名片");
                communityCardView.setText("我加入的社群");
                communityCardView.setVisibility(View.GONE);
                orgListView.setVisibility(View.GONE);

                setLayout.setVisibility(View.VISIBLE);
                qrCodeLayout.setVisibility(View.VISIBLE);
                isSelf=true;
            }
        }

        // Opens the company detail web page only for a non-empty id other than "0". It reads
        // mineInfo, and org_layout is made visible only by a response that has a company title.
        findViewById(R.id.org_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                String id = mineInfo.getPerson().getCompanyId();
                if(!StringUtils.isEmpty(id)&&!"0".equals(id)) {
                    String url = UrlConfig.getCloudingHost() + "ZsbusinessCli/detail?id=" + id;
                    WebLauncher.openWebPage(MineInfoActivity.this, "企业详情页", url, "interactWeb", 1);
                }
            }
        });
        // Payment success arrives as a local "com.paysuccess" broadcast; the receiver is removed
        // in onDestroy.
        IntentFilter inputFilter = new IntentFilter();
        inputFilter.addAction("com.paysuccess");
        paySuccessReceiver = new PaySuccessReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(paySuccessReceiver, inputFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made in ChangeMineInfoActivity show after returning.
        getMineInfo();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            // 50001 is the id getMineInfo gives its UserInfoRequest.
            case 50001:
                loadingHelper.hideLoading();
                JsonObject json = ((HttpResponse)request.getResponse()).getBodyJson();
                // The whole body is parsed into BusinessMineInfoBean; each view below reads from
                // its person, company and org parts.
                mineInfo = new Gson().fromJson(json,new TypeToken<BusinessMineInfoBean>() {}.getType());
                BusinessMineInfoBean.Person person = mineInfo.getPerson();
                // The same head URL fills both image views, with different display options.
                ImageLoader.loader.displayImage(person.getHead_url(), headImage, ImageLoader.headImageOptions);
                ImageLoader.loader.displayImage(person.getHead_url(), headIcon, ImageLoader.headIconOptions);
                nameView.setText(person.getName());
				// For another user, the title becomes the loaded name plus an info suffix.
				if (personParam != null && !StringUtils.isEmpty(personParam.getViewerUid()) && !isSelf) {
					((TextView) findViewById(R.id.activity_bar_title)).setText(person.getName()+"的信息");
				}
                // Empty duty hides the view, but its text is still set to the fallback below.
                if(TextUtils.isEmpty(person.getDuty())){
                    dutyView.setVisibility(View.GONE);
                }else {
                    dutyView.setVisibility(View.VISIBLE);
                }
                // joinOrDefault with an empty second part returns the duty as is, or the fallback
                // text when duty is empty.
                dutyView.setText(joinOrDefault(person.getDuty(), "", "未设置企业信息"));
                cardView.setText(person.getName());
                companyNameView.setText(joinOrDefault(person.getCompanyName(), "", "未设置企业信息"));
                // The department line shows the duty, or stays blank.
                departmentView.setText(joinOrDefault(person.getDuty(), "", ""));
                // Each contact passes through formatByPrivacy; for example, phone status "1" on
                // another user's page shows the private label, while the own page shows the number
                // or the "none" text.
                phoneView .setText("电话：" + formatByPrivacy(person.getPhoneStatus(), person.getPhone(), "", "无"));
                emailView .setText("邮箱：" + formatByPrivacy(person.getEmailStatus(), person.getEmail(), "", "无"));
                wechatView.setText("微信：" + formatByPrivacy(person.getWechartStatus(), person.getWechart(), "", "无"));
                userState=person.getIsPay();

                // Member details are loaded only on an own page with an org alias and a state
                // other than "0"; a new presenter is built for each such response.
                if(!"0".equals(userState)&& !TextUtils.isEmpty(orgAlias)
                        &&("MINE".equals(tag) || isSelf)
                        ) {
                    memberStateView.setVisibility(View.VISIBLE);
                    joinPresenter = new BusinessJoinMemberPresenter(MineInfoActivity.this,MineInfoActivity.this,communityName,orgAlias);
                    joinPresenter.loadMemberInfo();
                }
                if(!"0".equals(userState)){
                    if("1".equals(userState)){
                        // The stub is inflated once; on later responses the lookup no longer
                        // yields a ViewStub, so no second inflation happens.
                        View normalStub = findViewById(R.id.vs_member_normal_layout);
                        if (normalStub instanceof ViewStub) {
                            ((ViewStub) normalStub).inflate();
                        }
						// Once a state block is inflated, the plain member layout with the join
						// entry is hidden.
						memberLayout.setVisibility(View.GONE);
						TextView typeView = (TextView) findViewById(R.id.tv_member_state_name);
                        TextView payView = (TextView)findViewById(R.id.btn_member_pay);

                        TextView exit = (TextView)findViewById(R.id.exit_vip);
                        exit.setOnClickListener(this);

                        typeView.setText("普通会员");
                        payView.setOnClickListener(this);

                        if(isSelf) {
                            // On an own page, access auth "1" or "2" with is_buy_vip "0" hides the
                            // pay button and its divider line.
                            if (("1".equals(accessAuth) || "2".equals(accessAuth)) && "0".equals(isBuyVip)) {
                                findViewById(R.id.btn_member_pay).setVisibility(View.GONE);
                                findViewById(R.id.btn_member_pay_line).setVisibility(View.GONE);
                            }
                        }
                    }else if("2".equals(userState) || "5".equals(userState)){
                        View vipStub = findViewById(R.id.vs_member_vip_layout);
                        if (vipStub instanceof ViewStub) {
                            ((ViewStub) vipStub).inflate();
                        }
						memberLayout.setVisibility(View.GONE);
						TextView validTime = (TextView) findViewById(R.id.tv_business_user_time);
                        TextView payButton = (TextView) findViewById(R.id.btn_member_pay);
                        TextView exit = (TextView)findViewById(R.id.exit_vip);
                        TextView changeValidTime = (TextView)findViewById(R.id.change_valid_period);
                        changeValidTime.setOnClickListener(this);
                        exit.setOnClickListener(this);
                        payButton.setText("会员续费");
                        payButton.setOnClickListener(this);
                        // Validity is shown as start time, a tilde, then end time.
                        validTime.setText(person.getMemberStartTime() + "~" + person.getMemberEndTime());
                        // Other viewers cannot renew or exit.
                        if(!isSelf){
                            payButton.setVisibility(View.GONE);
                            exit.setVisibility(View.GONE);
                        }
                        // An end time containing the permanent marker hides renewal.
                        if(person.getMemberEndTime().contains("永久")){
                            payButton.setVisibility(View.GONE);
                        }
                        /*查看别人的 账号 和是普通社员*/
                        if(!isSelf && (isAdmin==1 || isAdmin==2 || isAdmin==3) &&!"5".equals(userState) ) {
                            changeValidTime.setVisibility(View.VISIBLE);
                        }else {
                            changeValidTime.setVisibility(View.GONE);
                        }

                    }
                }
                // Own name and duty are cached; the QR code click later reads "user_duty" back as
                // the signature.
                if (("MINE".equals(tag) || isSelf)
                        && mineInfo != null
                        && mineInfo.getPerson() != null) {
                    OrderCacheUtils.putString("xingming_name",
                            mineInfo.getPerson().getName());
                    OrderCacheUtils.putString("user_duty",
                            mineInfo.getPerson().getDuty());
                }
                BusinessMineInfoBean.Company company = mineInfo.getCompany();
                // The company card and its clickable layout show only when a company title exists.
                if (company != null && !StringUtils.isEmpty(company.getTitle())) {
                    companyCardView.setVisibility(View.VISIBLE);
                    findViewById(R.id.org_layout).setVisibility(View.VISIBLE);
                    ImageLoader.loader.displayImage(company.getLogo(), companyIcon, ImageLoader.logoOptions);
                    companyTitleView.setText(joinOrDefault(company.getTitle(), "", "暂无信息"));
                    companySloganView.setText(joinOrDefault(company.getSlogan(), "", "暂无信息"));
                    // The introduction is rendered as HTML, so markup in it is styled rather than
                    // shown.
                    companyDescView.setText(Html.fromHtml(joinOrDefault(company.getIntroduce(), "", "暂无信息")));
                }else {
                    companyCardView.setVisibility(View.GONE);
                    findViewById(R.id.org_layout).setVisibility(View.GONE);
                }

                ArrayList<BusinessMineInfoBean.Org> org = mineInfo.getOrg();
                if (org != null && org.size()!=0) {
                    communityCardView.setVisibility(View.VISIBLE);
                    orgListView.setVisibility(View.VISIBLE);

                    orgListView.setAdapter(orgAdapter);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) orgListView.getLayoutParams();
                    // The list is sized to 78dp per org so that every row lays out inside the
                    // page's scroll view; for example, 3 orgs give 234dp converted to pixels.
                    layoutParams.height=com.veldania.priritor.utils.DensityUtils.dip2px(this,org.size()*78);
                    orgListView.setLayoutParams(layoutParams);

                    orgAdapter.setOrgs(org);
                    orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // A row click opens that community with its id, logo, name and alias.
                            BusinessMineInfoBean.Org org1= org.get(position);
                            BusinessCommunityActivity.invoke(MineInfoActivity.this,org1.getOrg_id(),org1.getOrg_logo(),org1.getOrgName(),org1.getOrg_alias());
                        }
                    });
                }else {
                    communityCardView.setVisibility(View.GONE);
                    orgListView.setVisibility(View.GONE);
                }
                ((ScrollView)findViewById(com.kevin.crop.R.id.scroll)).smoothScrollTo(0, 0); // 滚动回顶部
                break;
        }
    }

    // 按公开状态格式化手机、邮箱、微信：0 公开 1 私密 2 仅好友可见
    private String formatByPrivacy(String state,String key,String p1,String p2){
        if(state==null ||isSelf || "MINE".equals(tag))
            return joinOrDefault(key,p1,p2);
        if(state.equals("0"))
            return joinOrDefault(key,p1,p2);
        if(state.equals("1"))
            return "私密";
        if(state.equals("2")){
            if(imStatus==2)
                return joinOrDefault(key,p1,p2);
            else
                return "仅好友可见";
        }
        if(state.equals("3"))
                return joinOrDefault(key,p1,p2);
        else
            return joinOrDefault(key,p1,p2);
    }

    /**
     * Returns s3 when s1 is empty, s1 when s2 is empty, otherwise s1, four spaces, then s2; for
     * example ("abc", "", "x") gives "abc" and ("", "y", "x") gives "x".
     */
    private static String joinOrDefault(String s1, String s2, String s3) {
        String s = "";
        if (!StringUtils.isEmpty(s1)) {
            if (StringUtils.isEmpty(s2)) {
                s = s1;
            } else {
                s = s1 + "    " + s2;
            }
        } else {
            s = s3;
        }
        return s;
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // On failure only the loading view is hidden; all fields keep their layout defaults.
        switch (request.getRequestId()) {
            case 50001:
                loadingHelper.hideLoading();
                break;
        }
    }

    public void getMineInfo() {
        UserInfoRequest request = new UserInfoRequest(50001, this);
        String params="";
		// The viewed uid, or the signed-in user's own id when there is no param, is sent together
		// with the org alias.
		if(personParam==null){
            params=""+user.userId();
        }else{
            params=""+personParam.getViewerUid();
        }
        request.addViewUserParams(params, orgAlias);
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.goBack:
                super.onBackPressed();
                break;
            case R.id.business_set:
                // Opens the editor with the last loaded bean; onResume then reloads when the user
                // returns.
                ChangeMineInfoActivity.startChangeMineInfoActivity(this, mineInfo);
                break;
            case R.id.chart_img:
                try {
                    // The button's label, set in onCreate, decides the action: the add-friend
                    // label sends a friend request and returns without leaving.
                    if("加为好友".equals(chatButton.getText().toString())){
                        ImUserUtils.addFriend(this, personParam.getViewerUid());
                        return;
                    }else {
                        // With from equal to 3 the page just finishes; otherwise a chat with the
                        // viewed uid starts.
                        if (personParam.getFrom() == 3) {
                            finish();
                        } else {
                            ImUserUtils.startChat(this, personParam.getViewerUid());
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                // Reached after finish, after starting chat, or after a caught exception, so the
                // page goes back in each of those cases.
                super.onBackPressed();
                break;
            case R.id.business_mine_qr_code:
                // The QR page gets the signed-in user's name, image and id, plus the cached duty
                // as its signature.
                Intent intent = new Intent();
                intent.putExtra("name",user.name());
                intent.putExtra("image",user.image());
                OrderCacheUtils.getInstance();
                intent.putExtra("signature", OrderCacheUtils.getString("user_duty", ""));

                intent.putExtra("userid",user.userId());
                intent.setClass(this,QRCodeActivity.class);
                startActivity(intent);
                // Uses the slide-in animation pair for the QR page.
                this.overridePendingTransition(com.tuita.sdk.R.anim.left_in, com.tuita.sdk.R.anim.left_out);
                break;
            case R.id.member_join:
                // The join entry hands its click to the presenter with fixed arguments.
                joinPresenter.requestPayState("1","0");
                break;
            case R.id.btn_member_pay:
                // State "1" starts pay with false, and "2" with true; "5" and other states do
                // nothing here.
                if("1".equals(userState)){
                    joinPresenter.startPay(false);
                }else if("2".equals(userState)){
                    joinPresenter.startPay(true);
                }

                break;
            case R.id.exit_vip:
                // Exiting the VIP membership goes through the presenter's confirm dialog.
                joinPresenter.showConfirmDialog(this);
                break;
            case R.id.change_valid_period:
                // Builds the validity editor page address from the cloud host, the org alias, the
                // edited uid and the admin's own id.
                String url = UrlConfig.getCloudingHost()+"SocialManage/editvipmemberinfo?org_alias=";
                StringBuilder sb = new StringBuilder().append(url).append(orgAlias)
                        .append("&edit_userid=").append(personParam.getViewerUid())
                        .append("&admin_userid=").append(UserManager.getInstance().getUserId());
                WebLauncher.startWebPage(this,"修改有效期",sb.toString(),"interactWeb",1);
                break;
        }
    }

	private final class PaySuccessReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores intents whose action is not the payment success action.
			if(intent == null|| !intent.getAction().equals("com.paysuccess")){
				return;
			}
			String out_trade_no = intent.getStringExtra("out_trade_no");
			// Hands the order number to the presenter to confirm the order.
			joinPresenter.confirmPayOrder(out_trade_no);
		}
	}

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so that no more broadcasts reach this page.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(paySuccessReceiver);
        super.onDestroy();
    }

    @Override
    public void getPayDataSuccess(int request_id, HttpRequest request) {

    }

    @Override
    public void getPayDataFail(int request_id) {

    }

    @Override
    public void refreshData() {
        finish();
    }


}
