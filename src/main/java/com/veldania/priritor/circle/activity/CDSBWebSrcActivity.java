package com.veldania.priritor.circle.activity;

import com.veldania.priritor.activity.WebSrcViewActivity;

/** The in-app web page as the partner editions open it: the app's web page (same extras). */
public class CDSBWebSrcActivity extends WebSrcViewActivity {
}
