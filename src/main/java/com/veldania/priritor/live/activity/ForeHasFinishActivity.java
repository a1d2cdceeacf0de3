package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

/** Tells a host that the forecast they tried to start has already ended. */
public class ForeHasFinishActivity extends BaseActivity {

    public static void invoke(Context context, String avatar) {
        Intent intent = new Intent(context, ForeHasFinishActivity.class);
        intent.putExtra("avatar", avatar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ZSImageView avatar = new ZSImageView(this);
        avatar.setImageUrl(getIntent().getStringExtra("avatar"), ZSImageOptions.withPlaceholder(this, R.drawable.default_head));
        root.addView(avatar, new LinearLayout.LayoutParams(160, 160));
        TextView text = new TextView(this);
        text.setPadding(24, 24, 24, 24);
        text.setText("本场预告已结束");
        root.addView(text);
        TextView close = new TextView(this);
        close.setPadding(24, 24, 24, 24);
        close.setText("返回");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
