/*
 * Decides how the current user may enter a community group chat, using the state code that invoke
 * puts in the intent. States 0 and 2 fetch the group's details with request 35001 and then build a
 * join screen from the entry condition, the user's standing and the review flag. State 3 shows the
 * already-applied screen, and states 4 and 5 show the review result. Whatever the state, two IM
 * broadcast receivers are registered and the group is queried from IMService: the group-info
 * broadcast fills imGroup, and the add-member result either opens the chat or reports the failure
 * and closes.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.SNSGroupDetailBean;
import com.tuita.sdk.ImBroadcastActions;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.services.IMService;
import com.veldania.priritor.im.util.ChatNavigator;
import com.veldania.priritor.im.util.IMGroupUtil;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.UserManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.business.request.SubmitGroupCheckRequest;
import app.business.request.ImGroupOrgInfoRequest;

import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *	社群im聊天入口判断
 */

public class BusinessIMGroupCheckActivity extends BaseActivity {
	/**
	 * Entry-condition codes, compared with the group's entry condition once response 35001
	 * arrives: open to all, community members, paying members, and closed.
	 */
	public static final String PUBLIC = "0",MEMBER = "1",VIP = "2",NO_ONE = "3";
	String joinReason;
	/**
	 * Null until a group-info broadcast arrives; a successful add-member broadcast only opens the
	 * chat when this is set.
	 */
	Group imGroup;
	IMService imService = IMService.getInstance();
	/**
	 * Passed as the member type to addGroupMembers; nothing shown here changes it.
	 */
	int memberType = 1;
	/**
	 * Zero means not yet known; the direct-join click copies it from imGroup the first time that
	 * is available.
	 */
	long ownerId;
	/**
	 * Set only by response 35001, so the application form, which reads the group name from it, can
	 * only be built after that response.
	 */
	private SNSGroupDetailBean.GroupInfo groupInfo;
	
	private String userState;
	private String communityName;
	private String groupLogo;
	String groupId;
	private String reason;
	
	/**
	 * A ViewStub inflates once; showHasCheck uses a non-null hasCheckStub as its already-shown
	 * marker.
	 */
	private ViewStub mainStub;
	private ViewStub checkStub;
	private ViewStub hasCheckStub;
	private ViewStub successStub;
	private ViewStub failStub;
	
	/**
	 * 0 or 2 means load the join screen, 3 already applied, 4 review passed, 5 review failed.
	 */
	private int state;
	protected LoadingHelper loadingHelper;

	public static void invoke(Context context,int state, String userState, String communityName, String mAvatar, String groupId, String reason){
		Intent intent = new Intent(context, BusinessIMGroupCheckActivity.class);
		intent.putExtra("state", state);
		intent.putExtra("userState", userState);
		intent.putExtra("community_name", communityName);
		intent.putExtra("group_logo", mAvatar);
		intent.putExtra("group_id", groupId);
		intent.putExtra("reason", reason);
		// A context that is not an Activity has no task to start into, so NEW_TASK is required
		// there.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_community_im_check);
		findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
        });
		loadingHelper = new LoadingHelper(this, findViewById(R.id.loading));
		loadingHelper.goneLoading();
		
		Intent intent = getIntent();
		// A missing extra defaults to 0, which takes the load-from-server path.
		state = intent.getIntExtra("state", 0);
		userState = intent.getStringExtra("userState");
		communityName = intent.getStringExtra("community_name");
		groupLogo = intent.getStringExtra("group_logo");
		groupId = intent.getStringExtra("group_id");
		reason = intent.getStringExtra("reason");
		
		switch (state) {
		case 0:
		case 2:
			// The loading view stays up until the response is handled, or is replaced by the
			// network-error view in onHttpError.
			loadingHelper.showLoading();
			ImGroupOrgInfoRequest request = new ImGroupOrgInfoRequest(35001, this);
	    	request.setGroupId(""+groupId);
	    	RequestManager.getInstance().addRequest(request);
			break;
		case 3:
			showHasCheck();
			break;
		case 4://审核成功
			successStub = (ViewStub) findViewById(R.id.vs_has_check_success);
			successStub.inflate();
			TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
			tv_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case 5://审核失败
			failStub = (ViewStub) findViewById(R.id.vs_has_check_fail);
			failStub.inflate();
			TextView tv_sure2 = (TextView) findViewById(R.id.tv_sure);
			TextView tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
			// An absent or empty reason leaves the failure-reason text blank rather than showing
			// the text "null".
			if (TextUtils.isEmpty(reason)) {
				tv_fail_reason.setText("");
			} else {
				tv_fail_reason.setText(""+reason);
			}
			tv_sure2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		}
		
		// Registered for every state and unconditionally, which is what lets onDestroy unregister
		// both receivers without checks.
		IntentFilter filter = new IntentFilter(ImBroadcastActions.ACTION_GET_GROUP_INFO);
		registerReceiver(groupReceiver, filter);
		filter = new IntentFilter(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER);
		filter.addAction(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER_FAIL);
		registerReceiver(actionReceiver, filter);
		// Started early so that imGroup, and with it the owner id, can be known before the user
		// taps join.
		imService.queryGroup(11, "" + groupId);
		
	}
	
	/**
	 * Safe to call twice: the second call returns at the guard. It hides the application form if
	 * that was opened, as happens when request 35006 succeeds.
	 */
	private void showHasCheck() {
		if (hasCheckStub != null) {
			return;
		}
		if (checkStub != null) {
			checkStub.setVisibility(View.GONE);
		}
		hasCheckStub = (ViewStub) findViewById(R.id.vs_has_check);
		hasCheckStub.inflate();
		TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(groupReceiver);
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}
	
	private BroadcastReceiver groupReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast replaces imGroup with whatever group its JSON carries.
			String data = intent.getStringExtra("data");
			imGroup = new Gson().fromJson(data, new TypeToken<Group>() {}.getType());
		}
	};
	
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Failure hands the payload to IMGroupUtil and closes. Success opens the group chat
			// only if imGroup is known; otherwise the screen stays open.
			if (intent.getAction().equals(ImBroadcastActions.ACTION_ADD_GROUP_MEMBER_FAIL)) {
				String data = intent.getStringExtra("data");
				IMGroupUtil.handleGroupResult(data, BusinessIMGroupCheckActivity.this);
				finish();
			} else {
				if (imGroup != null) {
					ChatNavigator.toGroupChat(BusinessIMGroupCheckActivity.this, imGroup, 0);
					BusinessIMGroupCheckActivity.this.finish();
				}
			}
		}
	};
	
	@Override
	public void onHttpResponse(HttpRequest request) {
		HttpResponse response = (HttpResponse) request.getResponse();
		switch (request.getRequestId()) {
			case 35001: {
				JsonObject jsonObject = response.getBody();
				Gson gson = new Gson();
				SNSGroupDetailBean mSNSGroupDetailBean = gson.fromJson(jsonObject, SNSGroupDetailBean.class);
				// Kept in a field because the application form built later in bindJoinButton reads
				// the group name from it.
				groupInfo = mSNSGroupDetailBean.getGroupinfo();
				
				mainStub = (ViewStub) findViewById(R.id.vs_main);
				mainStub.inflate();
				ImageView iv_group_logo = (ImageView) findViewById(R.id.zs_group_logo_main);
				loadImage(iv_group_logo, groupLogo);
				TextView tv_group_name = (TextView) findViewById(R.id.tv_group_name_main);
				TextView tv_group_join_conditions = (TextView) findViewById(R.id.tv_group_join_conditions);
				TextView tv_group_join_notice = (TextView) findViewById(R.id.tv_group_join_notice);
				TextView tv_group_join = (TextView) findViewById(R.id.tv_group_join);
				tv_group_name.setText(groupInfo.getName());
				
				String condition = groupInfo.getEntry_condtion();
				// Open check set to "1" becomes needCheck, so joining goes through a written
				// application instead of a direct add.
				boolean flag = "1".equals(groupInfo.getOpen_check());
				if (PUBLIC.equals(condition)) {
			        tv_group_join_conditions.setText("本群向所有人开放，欢迎您的加入");
			        tv_group_join_notice.setText("您还不是本群成员，快点加入吧！");
			        bindJoinButton(tv_group_join,flag,false);
				} else if (MEMBER.equals(condition)) {
					tv_group_join_conditions.setText(""+communityName+"会员开放，欢迎您的加入");
					if ("0".equals(userState)) {
						tv_group_join_notice.setText("您的身份无法加入该群");
						bindJoinButton(tv_group_join,false,true);
					} else {
				        tv_group_join_notice.setText("您还不是本群成员，快点加入吧！");
				        bindJoinButton(tv_group_join,flag,false);
					}
				} else if (VIP.equals(condition)) {
					tv_group_join_conditions.setText(""+communityName+"付费会员开放，欢迎您的加入");
					if ("2".equals(userState)) {
				        tv_group_join_notice.setText("您还不是本群成员，快点加入吧！");
				        bindJoinButton(tv_group_join,flag,false);
					} else {
						tv_group_join_notice.setText("您的身份无法加入该群");
						bindJoinButton(tv_group_join,false,true);
					}
				} else if (NO_ONE.equals(condition)) {
					tv_group_join_conditions.setText("本群暂停开放");
					tv_group_join_notice.setText("不允许任何人加入");
					bindJoinButton(tv_group_join,false,true);
				}
				// A condition outside the four codes leaves the condition texts unset and the join
				// button without a listener, but loading is still hidden.
				loadingHelper.goneLoading();
				break;
			}
			case 35006: {//加入群组申请
		    	// A submitted application switches to the already-applied screen.
		    	showHasCheck();
				break;
			}
		}
	}
	@Override
	public void onHttpError(HttpRequest request) {
		switch (request.getRequestId()) {
			case 35001: {
				loadingHelper.showNetError();
				break;
			}
			case 35006: {//加入群组申请
	        	ToastUtils.showToast(this, "");
				break;
			}
		}
	}

	private static void loadImage(ImageView imageView, String url) {
		// The first call fetches the URL with the community options and no listener. The second
		// displays it in the view with the default options.
		ImageLoader.getInstance().loadImage(url, InCommunityActivity.options, null);
		ImageUtils.imageLoader.displayImage(url, imageView, ImageUtils.defaultOptions);
	}

	/**
	 * 设置加入按钮
	 * 
	 * @param needCheck
	 *            是否需要审核
	 * @param isfinish
	 *            点击后是否直接关闭页面
	 */
	private void bindJoinButton(TextView joinButton,boolean needCheck,boolean isfinish) {
		// isfinish takes priority, so needCheck is ignored whenever the button should only close
		// the screen.
		if (isfinish) {
			joinButton.setText("");
			joinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		} else if (needCheck) {
			joinButton.setText("");
			joinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The join screen is hidden and the application form is inflated in its place,
					// filled from the current user, the community name and groupInfo.
					mainStub.setVisibility(View.GONE);
					checkStub = (ViewStub) findViewById(R.id.vs_check);
					checkStub.inflate();
					
					ImageView imageView = (ImageView) findViewById(R.id.zs_user_image);
					loadImage(imageView, UserManager.getInstance().getUser().image());
					ImageView iv_group_logo = (ImageView) findViewById(R.id.zs_group_logo);
					loadImage(iv_group_logo, groupLogo);
					TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
					TextView tv_community_name = (TextView) findViewById(R.id.tv_community_name);
					TextView tv_group_name = (TextView) findViewById(R.id.tv_group_name);
					tv_user_name.setText(UserManager.getInstance().getUserName());
					tv_community_name.setText(communityName);
					tv_group_name.setText(groupInfo.getName());
					final EditText et_user_input = (EditText) findViewById(R.id.et_user_input);
					ScrollView sv_input = (ScrollView) findViewById(R.id.sv_input);
					sv_input.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Allows the form's parent to intercept touches again, and returning
							// false leaves the ScrollView's own scrolling untouched.
							et_user_input.getParent().requestDisallowInterceptTouchEvent(false);
							return false;
						}
					});
					TextView tv_upload = (TextView) findViewById(R.id.tv_upload);
					tv_upload.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The reason is trimmed and sent even when empty; the result returns
							// as request 35006.
							String join_reason = et_user_input.getText().toString().trim();
							SubmitGroupCheckRequest request = new SubmitGroupCheckRequest(35006, BusinessIMGroupCheckActivity.this);
							request.addIntroduceParams("" + groupId, join_reason);
							RequestManager.getInstance().addRequest(request);
						}
					});
					
				}
			});
		} else {
			joinButton.setText("");
			joinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (imGroup != null && 0 == ownerId) {
						ownerId = imGroup.getOwner_id();
					}
					List<Long> userIds = new ArrayList<Long>();
					// The current user id must be numeric text for it to be parsed into the
					// single-member list.
					userIds.add(Long.parseLong(UserManager.getInstance().getUserId()));
					// The outcome comes back through actionReceiver, not through a return value.
					imService.addGroupMembers(2, ""+groupId, ""+ownerId, memberType, userIds, joinReason);
				}
			});
		}
	}
	
}
