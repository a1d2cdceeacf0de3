/*
 * Shows a promotion dialog built from the first promotion of the user's activity drink. onCreate
 * inflates the layout, makes this dialog the listener for both buttons, and fills the image,
 * exchange text and date range from that promotion. showAtTop pins the window near the top, full
 * width, before showing it. The now button opens the exchange web page, picking the activity class
 * by edition, then dismisses; the later button only dismisses. The stored context is reused both
 * to start activities and to finish the registration screen.
 */
package com.veldania.priritor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.PhoneRegisterValidatorActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.activity.CDSBWebSrcActivity;
import com.veldania.priritor.im.util.DefaultImageOptions;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.im.util.PhotoUtils.UriType;
import com.veldania.priritor.module.Promotions;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.net.UrlConfig;

import app.info.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 友宝活动弹出框
 */
public final class YoubaoDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private User user;

	private Button nowButton;
	private Button laterButton;
	private ImageView goodImage;
	private TextView timeText;
	private TextView exchangeText;



	/**
	 * 友宝弹出框
	 * @param context 上下文
	 * @param user 用户
	 */
	public YoubaoDialog(Context context,User user) {
		super(context);
		this.context=context;
		this.user=user;

	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.youbao_dialog);
		nowButton=(Button) findViewById(R.id.btn_now);
		laterButton=(Button)findViewById(R.id.btn_later);
		nowButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
		goodImage=(ImageView) findViewById(R.id.iv_good);
		timeText=(TextView)findViewById(R.id.tv_time);
		exchangeText=(TextView)findViewById(R.id.tv_duihuan);



		// The image, the text and both dates all read index 0 of the promotions list, so the user
		// must carry an activity drink with at least one promotion.
		PhotoUtils.displayImage(UriType.HTTP, user.getActivityDrink().getPromotions().get(0).getProductImage(), goodImage, DefaultImageOptions.imageOptions);
		exchangeText.setText("选择任一友宝便利机免费兑换一瓶"+user.getActivityDrink().getPromotions().get(0).getShortName());
		// Joins the formatted start month (num 0) and end month (num 1) into one parenthesised
		// range.
		timeText.setText("(活动日期："+formatActivityDate(user,0)+"-"+formatActivityDate(user, 1)+")");
	}
	/**
	 * 在窗口顶部显示对话框
	 * @param mHeight 未使用
	 */
	public final void showAtTop(int mHeight) {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// With Gravity.TOP set below, y is a downward pixel offset from the top edge, and an x of
		// 0 leaves the dialog unshifted horizontally.
		wl.y = 152;
		window.setAttributes(wl);
		window.setGravity(Gravity.TOP);
		this.onWindowAttributesChanged(wl); 
		// Width is forced to match the parent after gravity is applied, so the dialog spans the
		// screen while its height wraps its content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		show();
	}
	@Override
	public final void onClick(View arg0) {
		switch (arg0.getId()) {
		// Both buttons close the dialog and finish the registration screen if it hosts the dialog;
		// only the now button opens the exchange page first.
		case R.id.btn_now:

			openExchangePage();
			this.dismiss();
			if(context instanceof PhoneRegisterValidatorActivity) {
				((PhoneRegisterValidatorActivity) context).finish();
			}
			break;
		case R.id.btn_later:

			this.dismiss();
			if(context instanceof PhoneRegisterValidatorActivity) {
				((PhoneRegisterValidatorActivity) context).finish();
			}
			break;


		}
	}
	/**
	 * 打开新的兑换页面URL
	 */
	private void openExchangePage() {
		Context ctx=context;
		// The app version is appended to the configured exchange URL as a query parameter.
		String url = UrlConfig.youbaoDuihuan+"?version="+NetConstants.getVersion();
		Intent intent;
		if(AppUtils.isPartnerEdition()){
			intent = new Intent(ctx, CDSBWebSrcActivity.class);
		}else{
			intent = new Intent(ctx, WebSrcViewActivity.class);
		}
		intent.putExtra("source_url", url);
		intent.putExtra("page_type", "youbao");
		intent.putExtra("gotoIfragment",true);
		// The stored context must be an Activity, because the transition override below casts it.
		ctx.startActivity(intent);
		((Activity) ctx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	@SuppressLint("SimpleDateFormat")
	private static String formatActivityDate(User user,int num){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月");
		if(num==0){
			// Dates are stored as seconds in strings, and multiplying by 1000 gives milliseconds:
			// "1000" becomes 1000000 ms for Date, which is then formatted as year and month.
			return simpleDateFormat.format(new Date(Long.valueOf(user.getActivityDrink().getPromotions().get(0).getStartDate()) * 1000));
		}else{
			return simpleDateFormat.format(new Date(Long.valueOf(user.getActivityDrink().getPromotions().get(0).getEndedDate()) * 1000));
		}
	}
}
