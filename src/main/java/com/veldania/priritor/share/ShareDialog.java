package com.veldania.priritor.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.FollowStateListener;

/**
 * The share sheet at the bottom of the screen: a tap on a channel closes it and hands the
 * channel's number to the page (1 QQ, 2 WeChat chat, 3 WeChat moments, 9 IM friend, 11 Weibo,
 * 12 QQ zone), which builds and sends the share.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final FollowStateListener listener;
    private final String pageType;

    /** pageType names the page that shares (e.g. "14" a community, "41" a video). */
    public ShareDialog(Context context, FollowStateListener listener, String pageType) {
        super(context);
        this.listener = listener;
        this.pageType = pageType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and its own height, pinned to the bottom edge, so it shows as a sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int[] ids = { R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_weibo, R.id.share_qzone,
                R.id.share_im, R.id.share_cancel };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void showShareWindow() {
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so any tap closes the sheet, cancel included. Cancel maps to 0 and
        // reaches no listener.
        dismiss();
        int id = v.getId();
        // These are the channel codes that loadData receives. Keep them in step with the list in
        // the class comment.
        int which = id == R.id.share_qq ? 1 : id == R.id.share_wechat ? 2 : id == R.id.share_moments ? 3
                : id == R.id.share_im ? 9 : id == R.id.share_weibo ? 11 : id == R.id.share_qzone ? 12 : 0;
        if (which != 0 && listener != null) {
            listener.loadData(which);
        }
    }
}
