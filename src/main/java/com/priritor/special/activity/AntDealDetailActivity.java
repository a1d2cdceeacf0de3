/*
 * Shows one finished payment (store name, amount, order number and time) from intent extras that
 * invoke supplies. The back control and the right-hand action both leave through openUpgradeWeb.
 * For pay method "4" it first opens an upgrade web page for the current user, then closes this
 * screen. The hardware back key is ignored.
 */
package com.priritor.special.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;

public class AntDealDetailActivity extends BaseActivity{
    private TextView businessName;
    private TextView orderPrice;
    private TextView orderNumber;
    private TextView orderTime;
    private TextView rightOperation;
    private String payMethod;

    /**
     * Stores the five values under the same keys onCreate reads back. NEW_TASK lets a context that
     * is not an activity start this screen.
     */
    public static void invoke(Context context, String out_trade_no, String money, String create_time, String store_name, String pay_method) {
        Intent intent = new Intent(context, AntDealDetailActivity.class);
        intent.putExtra("out_trade_no", out_trade_no);
        intent.putExtra("money", money);
        intent.putExtra("create_time", create_time);
        intent.putExtra("store_name", store_name);
        intent.putExtra("pay_method", pay_method);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_deal_detail);
        businessName = (TextView) findViewById(R.id.tv_business_name);
        orderPrice = (TextView) findViewById(R.id.tv_order_price);
        orderNumber = (TextView) findViewById(R.id.tv_order_number);
        orderTime = (TextView) findViewById(R.id.tv_order_time);
        rightOperation = (TextView) findViewById(R.id.tv_right_operation);
        rightOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpgradeWeb();
            }
        });

        String out_trade_no = getIntent().getStringExtra("out_trade_no");
        String money = getIntent().getStringExtra("money");
        String create_time = getIntent().getStringExtra("create_time");
        String store_name = getIntent().getStringExtra("store_name");
        payMethod = getIntent().getStringExtra("pay_method");

        // With a null or empty store name, the view keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(store_name)) {
            businessName.setVisibility(View.VISIBLE);
            businessName.setText(store_name);
        }
        // A missing money extra shows as "￥ null", because string concatenation turns null into
        // "null".
        orderPrice.setText("￥ " + money);
        orderNumber.setText(out_trade_no);
        orderTime.setText(create_time);


    }

    @Override
    public void onBackPressClick(View view) {
        openUpgradeWeb();
    }

    /**
     * The body is empty and super is not called, so the system back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
       //屏蔽back键
    }

    final void openUpgradeWeb(){
        // pay_method 为 "4" 时先打开升级页面
        if ("4".equals(payMethod)) {
            // The address is the request base URL plus the upgrade path, with the current user's
            // name as a query value.
            String url = BaseRequest.getBaseUrl() + "upgrade/index?username=" + UserManager.getInstance().getUserName();
            Intent i = new Intent(AntDealDetailActivity.this, WebSrcViewActivity.class);
            i.putExtra("source_url", url);
            i.putExtra("page_type", "interactWeb");
            i.putExtra("no_back", "1");
            startActivity(i);
        }
        // Runs in both branches, so this screen closes even when the upgrade page is opened on top
        // of it.
        finish();
    }
}
