/*
 * Receives the WeChat SDK's payment result and acts on it in the app. onCreate and onNewIntent
 * both pass the launching intent to the IWXAPI, which calls back onResp with the result. onResp
 * branches on the error code and, on success, on the goods type of the open MixPayNewActivity.
 * State is shared through static fields of other activities (out_trade_no, ifOrderFinish,
 * _instance) and the OrderCacheUtils key YDYPT_MALL_ORDER, which both the success and check paths
 * clear. Cancel and denial send a pay-check request and a failure broadcast; success either opens
 * a callback web page after 200 ms or sends a sync-check request before finishing.
 */
package com.norvotec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norvotec.R;
import com.priritor.special.activity.AntShareOfflinePayActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.payment.activity.MixPayNewActivity;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;
import com.veldania.priritor.ydypt.activity.SuperChainCheckPayActivity;

import app.info.AppUtils;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import app.request3.WxSyncCheckRequest;
import app.request3.PayCheckRequest;

import config.WxConfig;

/**
 * 微信支付结果接收页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it without re-creating it, so it must already be set
     * when the activity is brought back.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydy_weixinpay_pay_result);

        api = WXAPIFactory.createWXAPI(this, WxConfig.APP_ID);
        // handleIntent reads the SDK extras and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest result when this
        // activity is reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信支付结果聚合
     */
    @Override
    public void onResp(BaseResp resp) {
        // Codes other than the three handled cases do nothing in the switch and reach the
        // unconditional finish() at the end.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Queries the server about the pending order before reporting failure; see
                // checkPayOrder for when the query is skipped.
                checkPayOrder();
                ToastUtils.show(WXPayEntryActivity.this, "支付信息配置错误");
                // Local-community builds listen for ACTION_PAY_FAIL and other builds for
                // WX_PAY_FAIL; exactly one of the two is broadcast.
                if (AppUtils.isLocalCommunityApp()) {
                    Intent intentRefresh = new Intent("ACTION_PAY_FAIL");
                    sendBroadcast(intentRefresh);
                } else {
                    Intent intent = new Intent("WX_PAY_FAIL");
                    sendBroadcast(intent);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Same order check and broadcast as the denied case, differing only in the toast
                // text.
                checkPayOrder();
                ToastUtils.show(WXPayEntryActivity.this, "您已取消支付");
                if (AppUtils.isLocalCommunityApp()) {
                    Intent intentRefresh = new Intent("ACTION_PAY_FAIL");
                    sendBroadcast(intentRefresh);
                } else {
                    Intent intent = new Intent("WX_PAY_FAIL");
                    sendBroadcast(intent);
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only pay responses are processed; an OK response of another command type goes
                // straight to the finish logic after the switch.
                if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    // Reads PayMoney and isFromRecharge from OrderCacheUtils, defaulting to an
                    // empty string and false when absent.
                    String money = OrderCacheUtils.getInstance().getString(
                            "PayMoney", "");
                    boolean isFromRecharge = OrderCacheUtils.getInstance().getBoolean(
                            "isFromRecharge", false);
                    try {
                        // An empty amount, a recharge, or a local-community build takes the empty
                        // branch: no navigation or order clean-up happens, only the broadcasts
                        // after the try.
                        if (StringUtils.isEmpty((Object) money) || isFromRecharge
                                || AppUtils.isLocalCommunityApp()) {
                        } else {
                            // With no live MixPayNewActivity the else branch below runs the same
                            // redirect as goods type 0.
                            if (MixPayNewActivity._instance != null) {
                                int payType = MixPayNewActivity._instance
                                        .getPayGoodsType();
                                // Goods types outside 0 to 4 match no case and do nothing here.
                                switch (payType) {
                                    case 0:
                                        // Setting ifOrderFinish makes any later checkPayOrder skip
                                        // its server query for this order.
                                        MixPayNewActivity.ifOrderFinish = true;
                                        // Posted with a 200 ms delay, so the redirect runs after
                                        // onResp has returned and after finish() below has been
                                        // called on this activity.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent pIntent = null;
                                                if ("qiyun".equals(MixPayNewActivity.source)) {
                                                    pIntent = new Intent(WXPayEntryActivity.this, WebSrcViewActivity.class);
                                                } else {
                                                    pIntent = new Intent(WXPayEntryActivity.this, WebSrcViewActivity.class);
                                                }
                                                // getPayCallBackUrl("1") supplies the result page
                                                // URL; when it contains headerhidden=1 the page is
                                                // also given no_back=1.
                                                String url_new = MixPayNewActivity.getPayCallBackUrl("1");
                                                pIntent.putExtra("source_url", url_new);
                                                pIntent.putExtra("page_type", "interactWeb");
                                                if (url_new.contains("headerhidden=1")) {
                                                    pIntent.putExtra("no_back", "1");
                                                }
                                                startActivity(pIntent);
                                                overridePendingTransition(
                                                        R.anim.left_in,
                                                        R.anim.left_out);
                                                // Clearing the trade number and cached order ends
                                                // the pending-order state that checkPayOrder and the
                                                // sync check depend on.
                                                CheckPayActivity.out_trade_no = "";
                                                OrderCacheUtils.getInstance().putString("YDYPT_MALL_ORDER",
                                                        "");
                                                // Each payment screen is finished only if its static
                                                // instance is set, so whichever of them is open gets
                                                // closed.
                                                if (MixPayNewActivity._instance != null)
                                                    MixPayNewActivity._instance.finish();
                                                if (SuperChainCheckPayActivity._instance != null)
                                                    SuperChainCheckPayActivity._instance.finish();
                                                if (AntShareOfflinePayActivity._instance != null)
                                                    AntShareOfflinePayActivity._instance
                                                            .finish();
                                            }
                                        }, 200L);
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        // Types 1 to 4 first mark success on the payment screen;
                                        // types 3 and 4 then confirm with the server, while 1 and
                                        // 2 clear the order at once.
                                        MixPayNewActivity._instance
                                                .setPaySuccess();
                                        if (payType == 3
                                                || payType == 4) {
                                            // For example, out_trade_no "A1" with ifOrderFinish
                                            // false sends the sync check; an empty number or an
                                            // order already marked finished sends nothing.
                                            if (CheckPayActivity.out_trade_no != null
                                                    && CheckPayActivity.out_trade_no
                                                    .length() != 0
                                                    && !MixPayNewActivity.ifOrderFinish) {
                                                WxSyncCheckRequest request = new WxSyncCheckRequest(
                                                        250018,
                                                        new HttpCallback() {

                                                            @Override
                                                            public void onHttpStart(
                                                                    HttpRequest httpRequest) {
                                                            }

                                                            @Override
                                                            public void onHttpResponse(
                                                                    HttpRequest httpRequest) {
                                                                // Reply and error are handled alike: either one
                                                                // clears the order, closes MixPayNewActivity and
                                                                // then this activity, which the code after the
                                                                // switch leaves open for types 3 and 4.
                                                                clearOrderAndFinish();
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onHttpError(
                                                                    HttpRequest httpRequest) {
                                                                clearOrderAndFinish();
                                                                finish();
                                                            }

                                                        });
                                                request.setOutTradeNo(CheckPayActivity.out_trade_no);
                                                RequestManager.getInstance()
                                                        .addRequest(request);
                                            }
                                        } else {
                                            // Types 1 and 2 mark the order finished and close the
                                            // payment screen with no server confirmation.
                                            MixPayNewActivity.ifOrderFinish = true;
                                            clearOrderAndFinish();
                                        }
                                        break;
                                }
                            } else {
                                MixPayNewActivity.ifOrderFinish = true;
                                // Same redirect as goods type 0, used when no MixPayNewActivity
                                // instance exists.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent pIntent = null;
                                        if ("qiyun".equals(MixPayNewActivity.source)) {
                                            pIntent = new Intent(WXPayEntryActivity.this, WebSrcViewActivity.class);
                                        } else {
                                            pIntent = new Intent(WXPayEntryActivity.this, WebSrcViewActivity.class);
                                        }
                                        String url_new = MixPayNewActivity.getPayCallBackUrl("1");
                                        pIntent.putExtra("source_url", url_new);
                                        pIntent.putExtra("page_type", "interactWeb");
                                        if (url_new.contains("headerhidden=1")) {
                                            pIntent.putExtra("no_back", "1");
                                        }
                                        startActivity(pIntent);
                                        overridePendingTransition(
                                                R.anim.left_in,
                                                R.anim.left_out);
                                        CheckPayActivity.out_trade_no = "";
                                        OrderCacheUtils.getInstance().putString("YDYPT_MALL_ORDER",
                                                "");
                                        if (MixPayNewActivity._instance != null)
                                            MixPayNewActivity._instance.finish();
                                        if (SuperChainCheckPayActivity._instance != null)
                                            SuperChainCheckPayActivity._instance.finish();
                                        if (AntShareOfflinePayActivity._instance != null)
                                            AntShareOfflinePayActivity._instance
                                                    .finish();
                                    }
                                }, 200L);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the routing above is logged and swallowed, so the
                        // broadcasts and finish logic below still run.
                        e.printStackTrace();
                    }
                    // Local-community builds are notified by broadcast instead of navigation:
                    // ACTION_PAY_SUCCESS plus a com.updateWebview refresh.
                    if (AppUtils.isLocalCommunityApp()) {
                        Intent intentRefresh = new Intent("ACTION_PAY_SUCCESS");
                        sendBroadcast(intentRefresh);
                        Intent intentH5Refresh = new Intent("com.updateWebview");
                        sendBroadcast(intentH5Refresh);
                    }
                }
                break;
        }
        // Goods types 3 and 4 finish after the order check request returns
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && MixPayNewActivity._instance != null) {
            int type = MixPayNewActivity._instance.getPayGoodsType();
            if (type != 3
                    && type != 4) {
                finish();
            }
        } else {
            // Every non-OK code, and an OK result with no MixPayNewActivity instance, closes the
            // activity here.
            finish();
        }
    }

    /**
     * Shared by the type 1 and 2 path and the sync-check callbacks; it clears the pending order
     * and closes MixPayNewActivity but not this activity, so callers call finish() themselves
     * where needed. It calls _instance without a null check, so MixPayNewActivity._instance must
     * be set when it runs.
     */
    static void clearOrderAndFinish() {
        CheckPayActivity.out_trade_no = "";
        OrderCacheUtils.getInstance().putString("YDYPT_MALL_ORDER", "");
        MixPayNewActivity._instance.finish();
    }

    private void checkPayOrder() {
        // Runs only with a non-empty trade number and an order not yet marked finished, so a
        // cancel after a recorded success sends nothing.
        if (CheckPayActivity.out_trade_no != null
                && CheckPayActivity.out_trade_no.length() != 0
                && !MixPayNewActivity.ifOrderFinish) {
            PayCheckRequest request = new PayCheckRequest(250008,
                    new HttpCallback() {
                        @Override
                        public void onHttpStart(HttpRequest httpRequest) {
                        }

                        @Override
                        public void onHttpResponse(HttpRequest httpRequest) {
                            // A reply clears the cached order and trade number; an error leaves
                            // both set, so a later result can send the check again.
                            OrderCacheUtils.getInstance().putString("YDYPT_MALL_ORDER", "");
                            CheckPayActivity.out_trade_no = "";
                        }

                        @Override
                        public void onHttpError(HttpRequest httpRequest) {
                        }
                    });
            request.setOutTradeNo(CheckPayActivity.out_trade_no);
            RequestManager.getInstance().addRequest(request);
        }
    }
}
