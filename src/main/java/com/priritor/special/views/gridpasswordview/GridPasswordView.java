package com.priritor.special.views.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;

import com.priritor.special.views.PayPsdInputView;

/** The pay-password grid of the ant-coin pay dialog: the cell input of PayPsdInputView, read through getInputText(). */
public class GridPasswordView extends PayPsdInputView {

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
