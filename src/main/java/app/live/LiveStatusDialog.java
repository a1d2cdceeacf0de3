package app.live;

import android.app.AlertDialog;
import android.content.Context;

import com.veldania.priritor.live.model.CurLiveInfo;

/**
 * Tells a host why they may not go live (the create reply's 601: identity not verified, 602:
 * verification under review, 603: live rights closed), and ends the live session on logout.
 */
public final class LiveStatusDialog {
    private final Context context;
    private AlertDialog dialog;

    public LiveStatusDialog(Context context) {
        this.context = context;
    }

    /** Verification under review (true) or not done (false). */
    public void showStatus(boolean reviewing) {
        show(reviewing ? "您的实名认证正在审核中，审核通过后即可开启直播" : "开启直播前请先完成实名认证");
    }

    public void showStatus() {
        show("您的直播权限已被关闭");
    }

    /** Closes the dialog and forgets the live this user was hosting. */
    public void logout() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Empty ids and room 0 are the same reset that LiveService.endLive does.
        CurLiveInfo.setHostID("");
        CurLiveInfo.setHostName("");
        CurLiveInfo.setRoomNum(0);
        CurLiveInfo.setLiveId("");
    }

    private void show(String message) {
        // A dialog still showing is dismissed first, so at most one status message is on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The button has no listener, so tapping it only closes the dialog.
        dialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton("知道了", null).create();
        dialog.show();
    }
}
