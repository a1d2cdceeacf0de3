package com.veldania.priritor.ydypt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.ydypt.utils.PstripStyles;

/**
 * The result of a fixed-amount payment that the server has confirmed: the amount paid
 * ("PayMoney" of the pay screen) and the order's number; "完成" closes it.
 */
public class My_PaySelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydypt_my_pay_select);
		// The amount is read from the settings under PayMoney and is empty when missing; the order
		// number is the shared static that the pay screens set.
		PstripStyles.styleTitleBar(findViewById(R.id.pay_select_title_bar));
		((TextView) findViewById(R.id.pay_select_money)).setText(OrderCacheUtils.getString("PayMoney", "") + "元");
		((TextView) findViewById(R.id.pay_select_order)).setText("订单号：" + CheckPayActivity.out_trade_no);
		// Closing only finishes this screen and leaves CheckPayActivity.out_trade_no as it is.
		findViewById(R.id.pay_select_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
