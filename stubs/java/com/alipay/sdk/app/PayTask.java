package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask, a billing service that can't be had here. It never pays:
 * pay answers "cancelled by the user" (resultStatus 6001) in the SDK's result format
 * resultStatus={..};memo={..};result={..}, which the app's PayResult classes parse. Only a
 * test's own call to setResultStatusForTest may change the status; nothing in the app sets it.
 */
public class PayTask {

    public static final String STATUS_CANCELLED = "6001";

    private static String resultStatus = STATUS_CANCELLED;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus that the next answers carry (6001 until set). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /** Blocks like the SDK does; call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        boolean cancelled = STATUS_CANCELLED.equals(status);
        String memo = cancelled ? "用户中途取消" : "";
        String result = "9000".equals(status) && orderInfo != null ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
