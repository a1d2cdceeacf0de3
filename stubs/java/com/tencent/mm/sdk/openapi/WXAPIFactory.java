package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory, a billing service that can't be had here. The
 * "WeChat app" it stands for never pays: a sent request comes back to the app's pay-result screen
 * (wxapi.WXPayEntryActivity) as cancelled by the user. Only a test's own call to
 * setResultForTest may change that answer; nothing in the app sets it.
 */
public final class WXAPIFactory {

    /** The pay-result screen the WeChat app answers to: the project's wxapi.WXPayEntryActivity. */
    public static final String ENTRY_ACTIVITY = "com.norvotec.wxapi.WXPayEntryActivity";
    static final String EXTRA_COMMAND = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static int resultErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    /** For tests only: the errCode that the next answers carry (ERR_USER_CANCEL until set). */
    public static void setResultForTest(int errCode) {
        resultErrCode = errCode;
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && appId.length() > 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, unlike the WeChat SDK, which reports whether the WeChat app is
            // installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || appId == null) {
                return false;
            }
            Intent answer = new Intent().setClassName(context, ENTRY_ACTIVITY)
                    .putExtra(EXTRA_COMMAND, req.getType())
                    .putExtra(EXTRA_ERR_CODE, resultErrCode)
                    .putExtra(EXTRA_TRANSACTION, req.transaction)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(answer);
                return true;
            } catch (RuntimeException e) {
                Log.w("WXAPIFactory", "no pay-result screen to answer to", e);
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only onResp is called here; the WeChat SDK also hands requests to onReq.
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
                return false;
            }
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_COMMAND, 0));
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
