/*
 * Opens a screen that holds only BusinessOrgGuideFragment inside content_layout, launched through
 * invoke. The tab-host listener is implemented with empty methods and a checkLogin that returns
 * false.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.priritor.business.fragment.BusinessOrgGuideFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;

public class BusinessOrgGuideActivity extends BaseActivity implements MyFragmentTabHost.TabHostListener {
    
    private BusinessOrgGuideFragment orgGuideFragment;
    
    /**
     * Callers outside an Activity get FLAG_ACTIVITY_NEW_TASK, without which Android will not start
     * the activity.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, BusinessOrgGuideActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments saved with the state are not restored: this screen adds its own anew.
        super.onCreate(null);
        setContentView(R.layout.activity_business_empty_content);
        // A new instance starts with the field null, so each creation commits one add-and-show
        // transaction for the guide fragment.
        if (orgGuideFragment == null) {
            orgGuideFragment = new BusinessOrgGuideFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.add(R.id.content_layout, orgGuideFragment);
            trans.show(orgGuideFragment);
            trans.commit();
        }
    }
    
    @Override
    public boolean checkLogin(String tag) {
        return false;
    }
    
    @Override
    public void setTabViewBageTips(int type, int tips) {
        
    }
    
    public void setCurrentTabByTag(String tag) {
        
    }
    
    public void setCurrentTabByIndex(int index) {
        
    }
    
}
