package com.veldania.priritor.ydypt.activity;

import android.app.Activity;

/**
 * The base of the check-out screens: holds the number of the order being paid, which the pay
 * screens set and the pay results (WeChat entry, callback pages) read and clear.
 */
public abstract class CheckPayActivity extends Activity {

	/**
	 * Because this is static, every screen shares it, and it lives until it is cleared or the
	 * process ends.
	 */
	public static String out_trade_no = "";
}
