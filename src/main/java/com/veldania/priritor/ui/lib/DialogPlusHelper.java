package com.veldania.priritor.ui.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import java.util.List;

/**
 * Shows the search panel of a page in a DialogPlus: a page that the click names opens as a web
 * page; without one the panel holds a search button that opens the app's search (the first
 * main tab's search module).
 */
public final class DialogPlusHelper {

    private static final DialogPlusHelper INSTANCE = new DialogPlusHelper();

    private DialogPlusHelper() {
    }

    public static DialogPlusHelper getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity, DialogPlus.ScreenType type, JSClick click) {
        // Only a non-null click with a non-empty url opens a web page, and then no dialog is
        // shown. A null title is sent as "".
        if (click != null && click.url() != null && click.url().length() > 0) {
            WebLauncher.openWeb(activity, click.title() == null ? "" : click.title(), click.url(), "interactWeb", 0);
            return;
        }
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL | Gravity.TOP);
        Button search = new Button(activity);
        search.setText("搜索");
        // Width 0 with weight 1 gives the button the whole width of the panel.
        panel.addView(search, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Built before the listener is set, because the listener dismisses this dialog.
        final DialogPlus dialog = new DialogPlus(activity, panel, type);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no tabs configured, search opens with an empty tab UUID.
                List<CloudingConfigBean.CloudingTab> tabs = MainApplication.getInstance().getTitleConfigList();
                SearchAllActivity.invoke(activity, tabs.isEmpty() ? "" : tabs.get(0).getTabUUID());
            }
        });
        dialog.show();
    }
}
