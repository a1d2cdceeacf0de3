/*
 * Builds a forecast screen in code, without a layout file: a title, the formatted start time, a
 * reminder button hidden from the host, and a WebView that takes the remaining height. A tap on
 * the button calls LiveManager to subscribe or cancel for the forecast id in the intent. It then
 * flips the local remind flag and the label without waiting on any result.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.LiveManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A forecast's page: its title and start time, its web page, and for viewers a button that sets
 * or cancels the reminder for it (LiveManager.subscribeForeshow / cancelSubscribe).
 */
public class LiveWebActivity extends BaseActivity {
    /**
     * Starts from the "isOpenRemind" extra and decides on each tap whether to cancel or subscribe.
     */
    private boolean remind;

    public static void invoke(Context context, String url, long beginTime, String title, boolean isHost,
            String foreshowId, boolean isOpenRemind) {
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("title", title);
        intent.putExtra("isHost", isHost);
        intent.putExtra("foreshowId", foreshowId);
        intent.putExtra("isOpenRemind", isOpenRemind);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(24, 24, 24, 8);
        title.setText(in.getStringExtra("title"));
        root.addView(title);
        TextView time = new TextView(this);
        time.setPadding(24, 0, 24, 16);
        // beginTime is read as milliseconds since the epoch. A missing extra gives 0, which
        // formats as the epoch in the device's time zone. Locale.CHINA affects only the formatting
        // symbols; the pattern always gives year-month-day hour:minute.
        time.setText("开播时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(in.getLongExtra("beginTime", 0))));
        root.addView(time);
        final Button remindButton = new Button(this);
        remind = in.getBooleanExtra("isOpenRemind", false);
        remindButton.setText(remind ? "取消提醒" : "开播提醒");
        // The host never sees the reminder button, so the subscribe calls are made only by
        // viewers.
        remindButton.setVisibility(in.getBooleanExtra("isHost", false) ? View.GONE : View.VISIBLE);
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forecast id is read from the intent at tap time, not stored in a field.
                String id = in.getStringExtra("foreshowId");
                if (remind) {
                    LiveManager.getInstance().cancelSubscribe(LiveWebActivity.this, id);
                } else {
                    LiveManager.getInstance().subscribeForeshow(LiveWebActivity.this, id);
                }
                // The flag and label follow each tap, so a second tap undoes the first with the
                // opposite call.
                remind = !remind;
                remindButton.setText(remind ? "取消提醒" : "开播提醒");
            }
        });
        root.addView(remindButton);
        WebView web = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to the system browser.
        web.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 makes the WebView fill whatever vertical space the rows above
        // leave.
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = in.getStringExtra("url");
        // With no "url" extra, nothing is loaded and the WebView stays blank.
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
