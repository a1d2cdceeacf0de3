package com.veldania.priritor;

import android.widget.Toast;

import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;

/**
 * The main tab pages' shared state, kept by MainApplication: a page that reloads its data (such as
 * a retry after a network error) tells the user here that loading has started.
 */
public class MainFragManager {

    private final MainApplication application;

    MainFragManager(MainApplication application) {
        this.application = application;
    }

    /** Shows "加载中…" over the current screen. */
    public void showLoading() {
        // A short toast, not a view: the application context is enough, so any tab page can call
        // it.
        ToastUtils.show(application, LoadingHelper.TEXT_LOADING, Toast.LENGTH_SHORT);
    }
}
