package com.veldania.priritor.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * The view helper from Honeycomb on: the view scrolls itself with setScrollX (the native way);
 * actions are posted as in the base helper.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HoneycombViewHelper extends ViewHelper.BaseViewHelper {

    public HoneycombViewHelper(View view) {
        super(view);
    }

    @Override
    public boolean isNativeSupported() {
        return true;
    }

    @Override
    public void setScrollPosition(int newValue) {
        // setScrollX exists only from API 11 (Honeycomb), the level the class's TargetApi names.
        view.setScrollX(newValue);
    }
}
