/*
 * Decides whether a push payload belongs to instant messaging and routes the user to the messaging
 * tab. If the app is running and online, it resets the activity stack and opens the main tab at
 * IM_INDEX. Otherwise it starts the main activity with a PushInfo whose jump type is "im" in the
 * "push_info" extra.
 */
package com.veldania.priritor.im.view;

import android.content.Context;
import android.content.Intent;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.PushInfo;
import com.veldania.priritor.utils.ActivityStack;
import com.veldania.priritor.utils.WebLauncher;

import router.ActivityRouter;
import network.NetworkStateUtils;

import org.json.JSONObject;

public final class ImJumpHelper {

    /**
     * 公共方法，对mailMessage进行判断是否是IM的通知，供IM通知栏的处理
     *
     * @param mailMessage 通知栏消息
     */
    public static boolean isImMessage(String mailMessage) {
        // Stays false on any parse failure or missing "t" key, because the exception is swallowed;
        // only a JSON object whose "t" is exactly "im" yields true.
        boolean isIm = false;
        try {
            String type = new JSONObject(mailMessage).getString("t");
            isIm = "im".equals(type);
        } catch (Exception e) {
        }
        return isIm;
    }

    public static void openImPage(Context context) {
        Intent intent = new Intent();
        if (MainApplication.getInstance().isRunning()) {// 检测APP是否已在运行
            if (NetworkStateUtils.isConnected()) {
                ActivityStack.finishActivitiesExceptMain();
                ActivityStack.clearAll();
                WebLauncher.openMainTab(context, new int[] { MainApplication.IM_INDEX });
            } else {
                PushInfo ui = new PushInfo();
                ui.setJumpType("im");
                // The flag is needed because the context passed in need not be an Activity, and
                // Android requires NEW_TASK when starting from one that is not.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, ActivityRouter.getMainActivityClass());
                intent.putExtra("push_info", ui);
                context.startActivity(intent);
            }
        } else {
            PushInfo ui = new PushInfo();
            ui.setJumpType("im");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, ActivityRouter.getMainActivityClass());
            intent.putExtra("push_info", ui);
            context.startActivity(intent);
        }
    }
}
