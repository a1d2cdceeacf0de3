/*
 * Keeps parallel lists of page classes and their arguments, indexed by tab position, plus a row of
 * equal-width TextView tabs whose click selects that index. setup must be called before the first
 * addTab, because adding the first tab already runs a fragment transaction. Selecting a tab hides
 * the shown fragment, then shows the target or creates and adds it under the tag "tab" plus its
 * index. The tag is how pages are found again, including any the fragment manager restored.
 */
package com.veldania.priritor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host of the main screen: the pages above, a bar of tab titles below. A page is created
 * when its tab is first shown, then kept and hidden while another tab shows. TabHostListener is
 * what every host of tab pages (BaseTabFragment) implements.
 */
public class MyFragmentTabHost extends LinearLayout {

    public interface TabHostListener {
        boolean checkLogin(String tag);

        void setTabViewBageTips(int type, int tips);
    }

    private static final int SELECTED_COLOR = 0xFF2D8CF0;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private final List<Class<? extends Fragment>> pages = new ArrayList<Class<? extends Fragment>>();
    private final List<Bundle> pageArgs = new ArrayList<Bundle>();
    private FragmentManager fragmentManager;
    /**
     * -1 means no tab is shown yet; the first addTab selects tab 0.
     */
    private int currentTab = -1;

    public MyFragmentTabHost(Context context) {
        this(context, null);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        // The standard tabcontent id gives the container a stable id that transaction.add can
        // target.
        content.setId(android.R.id.tabcontent);
        // Height 0 with weight 1 lets the page area take all the height the tab bar leaves.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addTab(String title, Class<? extends Fragment> page, Bundle args) {
        final int index = pages.size();
        pages.add(page);
        pageArgs.add(args);
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setTextColor(NORMAL_COLOR);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (currentTab < 0) {
            setCurrentTab(0);
        } else {
            // A fragment with this tag can already exist when the manager restored state; it is
            // hidden so that only the current tab's page stays visible.
            Fragment restored = fragmentManager.findFragmentByTag(tagOf(index));
            if (restored != null && !restored.isHidden()) {
                fragmentManager.beginTransaction().hide(restored).commitNowAllowingStateLoss();
            }
        }
    }

    public int getTabCount() {
        return pages.size();
    }

    public TextView getTabView(int index) {
        return (TextView) tabBar.getChildAt(index);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        // Selecting the shown tab again, or an out-of-range index, does nothing, so a tap on the
        // current tab doesn't rebuild it.
        if (index == currentTab || index < 0 || index >= pages.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab >= 0) {
            Fragment shown = fragmentManager.findFragmentByTag(tagOf(currentTab));
            if (shown != null) {
                transaction.hide(shown);
            }
            getTabView(currentTab).setTextColor(NORMAL_COLOR);
        }
        Fragment page = fragmentManager.findFragmentByTag(tagOf(index));
        if (page == null) {
            // The page is created only on its first show; later selections reuse it through show,
            // so its state survives tab switches.
            page = Fragment.instantiate(getContext(), pages.get(index).getName(), pageArgs.get(index));
            transaction.add(content.getId(), page, tagOf(index));
        } else {
            transaction.show(page);
        }
        // Committing now attaches the page before returning and doesn't throw after state was
        // saved, though such a change may be lost on restore.
        transaction.commitNowAllowingStateLoss();
        getTabView(index).setTextColor(SELECTED_COLOR);
        currentTab = index;
    }

    private static String tagOf(int index) {
        return "tab" + index;
    }
}
