/*
 * Handles paid membership of an organization's portal page. It loads membership info, sends join
 * requests, launches the payment screen, and offers a confirm dialog that sends the exit request.
 * All replies land in onHttpResponse, which tells them apart by request id. 111 opens the
 * join-state screen, 35008 asks the view to refresh, and any other id is treated as the info
 * reply, whose vipPrice is kept for startPay. startPay therefore needs a successful loadMemberInfo
 * first, or its total_fee extra is null.
 */
package app.business.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.priritor.business.activity.BusinessJoinMemberStateActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.payment.activity.MixPayNewActivity;
import com.veldania.priritor.utils.UserManager;

import app.business.request.ExitOrgRequest;
import app.business.request.JoinVipRequest;
import app.business.request.VipInfoRequest;

import callback.PayDataCallback;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/**
 * 门户页相关
 */

public final class BusinessJoinMemberPresenter implements HttpCallback {
    private Activity activity;
    /**
     * The view may be null, and every use checks it first.
     */
    private PayDataCallback view;
    private LiveDialog payDialog;
    private String orgAlias;

    // 会员费用
    private String price;
    private String communityName;

    public BusinessJoinMemberPresenter(Activity act, PayDataCallback businessJoinMemberView, String community_name, String org_alias) {
        activity = act;
        orgAlias = org_alias;
        communityName = community_name;
        view = businessJoinMemberView;
    }

    // 会员介绍
    public void loadMemberInfo() {
        // Id 50001 matches no named case, so both callbacks handle it in their default branch.
        VipInfoRequest request = new VipInfoRequest(50001, this);
        request.addVipParams(orgAlias, UserManager.getInstance().getUserId());
        RequestManager.getInstance().doRequest(request);
    }

    // 加入会员
    public void requestPayState(String pay_state, String vip_type) {
        // Id 111 is shared with confirmPayOrder, so a reply to either opens the join-state screen.
        JoinVipRequest request = new JoinVipRequest(111, this);
        request.addJoinParams(orgAlias, UserManager.getInstance().getUserId(), pay_state, vip_type);
        RequestManager.getInstance().doRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        com.veldania.priritor.net.HttpResponse response = (com.veldania.priritor.net.HttpResponse) request.getResponse();
        int requestID = request.getRequestId();
        switch (requestID) {
            case 111:// 加入商脉成功
                // The body must contain join_type, or get returns null and the call throws.
                String join_type = response.getBodyObject().get("join_type").getAsString();
                BusinessJoinMemberStateActivity.startBusinessJoinMemberStateActivity(activity, orgAlias, communityName, join_type);
                break;
            case 35008:// 退出商脉
                if (view != null) {
                    view.refreshData();
                }
                break;
            default:
                // Every id other than 111 and 35008 ends here, so such a reply must carry vipPrice
                // or the call throws.
                price = response.getBodyObject().get("vipPrice").getAsString();
                if (view != null) {
                    view.getPayDataSuccess(requestID, request);
                }
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        int requestID = request.getRequestId();
        switch (requestID) {
            case 111:
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                break;
            case 35008:
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Failures of the info request are handed to the view with their request id, so it
                // can tell which load failed.
                if (view != null) {
                    view.getPayDataFail(requestID);
                }
                break;
        }
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    // 开始支付
    public void startPay(boolean is_renew) {
        Intent intent = new Intent(activity, MixPayNewActivity.class);
        intent.putExtra("pay_goods_id", "1");
        intent.putExtra("pay_goods_type", 1);
        // price stays null until a membership info reply has been handled.
        intent.putExtra("total_fee", price);
        intent.putExtra("body", communityName + "");
        intent.putExtra("subject", communityName + "");
        intent.putExtra("viptype", 1);
        // A new order number is made on each call, so every payment attempt carries its own
        // out_trade_no.
        String out_trade_no = MixPayNewActivity.createOrderNum();
        intent.putExtra("out_trade_no", out_trade_no);
        intent.putExtra("detail", "1");
        intent.putExtra("member_type", "1");
        intent.putExtra("behaviorType", 2);
        activity.startActivity(intent);
    }

    public void showConfirmDialog(Activity act) {
        // The dialog is built once, with the first Activity passed in. Later calls reuse it even
        // if they pass another Activity.
        if (payDialog == null) {
            payDialog = new LiveDialog(act, R.layout.business_exit_comm_dialog);
            Button btnCancel = (Button) payDialog.findViewById(R.id.dialog_cancel);
            Button btnConfirm = (Button) payDialog.findViewById(R.id.dialog_confirm);
            // With outside taps disabled, only the two buttons close the dialog.
            payDialog.setCanceledOnTouchOutside(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {// 取消退出
                @Override
                public void onClick(View arg0) {
                    payDialog.dismiss();
                }
            });
            //退订
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The exit reply comes back as id 35008, which refreshes the view.
                    ExitOrgRequest exitRequest = new ExitOrgRequest(35008, BusinessJoinMemberPresenter.this);
                    exitRequest.addOrgParams(orgAlias);
                    RequestManager.getInstance().doRequest(exitRequest);
                    // The dialog closes at once, without waiting for the exit reply.
                    payDialog.dismiss();
                }
            });
        }
        payDialog.show();
    }

    // 支付之前确认订单
    public void confirmPayOrder(String out_trade_no) {
        JoinVipRequest request = new JoinVipRequest(111, this);
        // Reuses id 111, so this reply also opens the join-state screen. It sends fixed values "2"
        // and "1" along with the order number.
        request.addJoinParamsWithTradeNo(orgAlias, UserManager.getInstance().getUserId(), "2", "1", out_trade_no);
        RequestManager.getInstance().doRequest(request);
    }
}
