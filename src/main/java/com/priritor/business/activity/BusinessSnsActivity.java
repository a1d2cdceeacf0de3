/*
 * Opens a screen that hosts SnsFragment alone in content_layout and forwards a starting index to
 * it. Both invoke overloads put an index extra, the shorter one fixing it at 0. onCreate copies
 * that value into the fragment's arguments under the same key. The tab-host methods do nothing and
 * checkLogin returns false.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.priritor.business.fragment.SnsFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;

public class BusinessSnsActivity extends BaseActivity implements MyFragmentTabHost.TabHostListener {
    
    private SnsFragment snsFragment;
    
    /**
     * index is passed through to SnsFragment unchanged; what each value selects is up to that
     * fragment.
     */
    public static void invoke(Context context, int index) {
        Intent intent = new Intent(context, BusinessSnsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
    
    /**
     * Same as the two-argument overload with index 0.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, BusinessSnsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("index", 0);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments saved with the state are not restored: this screen adds its own anew.
        super.onCreate(null);
        setContentView(R.layout.activity_business_empty_content);
        // A missing extra falls back to 0, the same value the one-argument invoke sends.
        int defaultIndex = getIntent().getIntExtra("index", 0);
        if (snsFragment == null) {
            snsFragment = new SnsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", defaultIndex);
            // Arguments are set before the fragment is added, as the fragment API expects, so the
            // fragment can read the index when it is created.
            snsFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.add(R.id.content_layout, snsFragment);
            trans.show(snsFragment);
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
