package com.veldania.priritor.activity;

import com.veldania.priritor.bases.BaseActivity;

/**
 * The phone-registration screen that may host the promotion popup (ui.YoubaoDialog), which
 * closes it once the user picks either button. Its registration steps are not in this tree.
 */
public class PhoneRegisterValidatorActivity extends BaseActivity {
}
