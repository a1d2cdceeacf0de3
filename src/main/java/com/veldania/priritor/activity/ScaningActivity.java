package com.veldania.priritor.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;

/**
 * The "扫一扫" screen that the home pages' scan buttons open. Scanning reads the camera, a
 * device that this build has no stand-in for, so the screen only shows its title; back closes it.
 */
public class ScaningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A centred title is the whole page. There is no layout resource and no result is set.
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("扫一扫");
        setContentView(title);
    }
}
