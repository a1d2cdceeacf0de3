/*
 * Lazily created singleton that keeps one Dialog at a time, for a payment-password input or a
 * deduction-amount input. Each show method replaces the dialog field, and dismissDialog dismisses
 * it and clears the field. The show listener focuses the input and brings up the keyboard, and the
 * dismiss listener hides it. Entered text reaches the caller through InputCallback; deduction
 * input must parse as an integer or a decimal first.
 */
package com.priritor.special.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritor.special.views.gridpasswordview.GridPasswordView;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ToastUtils;

/**
 * 管理付款密码输入框、抵扣输入框
 */
public final class InputDialogManager {

	public static InputDialogManager instance;
	private Dialog dialog;

	/**
	 * Creation is not synchronized, so this relies on being called from a single thread.
	 */
	public static InputDialogManager getInstance() {
		if (instance == null) {
			instance = new InputDialogManager();
		}
		return instance;
	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void showPasswordDialog(final Activity activity,
			final InputCallback dialogOnClickListener) {
		// Replaces the stored reference without dismissing any dialog already held.
		dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(R.layout.ant_pay_password_input);
		dialog.setCanceledOnTouchOutside(false);
		ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_delete);
		final GridPasswordView gpvCode = (GridPasswordView) dialog
				.findViewById(R.id.gpv_passwordType);
		TextView btnOk = (TextView) dialog.findViewById(R.id.tv_commit);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the text is read. The listener still holds
				// gpvCode, so the text can be read afterwards.
				dismissDialog();
				String code = gpvCode.getInputText();
				dialogOnClickListener.onClick(code);
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				gpvCode.requestFocus();
				// The keyboard is requested only once the dialog is shown and the input has focus.
				showKeyboard(activity);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Uses the activity's decor view token, so this works whichever button closed the
				// dialog.
				hideKeyboard(activity);
			}
		});
		dialog.show();
	}

	public void showDeductionDialog(final Activity activity,
			String lastStr, final InputCallback dialogOnClickListener) {
		dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_deduction_input);
		dialog.setCanceledOnTouchOutside(false);
		final EditText et_input = (EditText) dialog.findViewById(R.id.et_input);
		et_input.setText(lastStr);
		// lastStr must be non-null, and the cursor is placed after the prefilled text.
		et_input.setSelection(lastStr.length());
		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = et_input.getText().toString();
				// Empty input only shows a toast, so the dialog stays open.
				if(TextUtils.isEmpty(code)){
					ToastUtils.showToast(activity,"先输入抵扣数量");
					return;
				}
				boolean isDigit=false;
				// "12" passes as an integer and "3.5" as a decimal. "1e3" parses but has no dot,
				// so it is rejected.
				if(isInteger(code)||isDecimal(code)){
					isDigit=true;
				}
				if(!isDigit){
					ToastUtils.showToast(activity,"先输入正确的数字");
				}else{
					// Unlike the password dialog, the callback runs before the dismiss here.
					dialogOnClickListener.onClick(code);
					dismissDialog();
				}
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				et_input.requestFocus();
				showKeyboard(activity);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				hideKeyboard(activity);
			}
		});
		dialog.show();
	}
	
	
	public static void showKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A toggle, so it hides the keyboard if it is already showing.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	
	
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);	
	}

	public interface InputCallback {

		void onClick(String code);
	}
	
	/**
	 * Accepts signed values within int range; "3000000000" fails here and also fails isDecimal,
	 * since it has no dot.
	 */
	public static boolean isInteger(String str) {    
	    boolean result=true;
	    try {
	    	Integer.parseInt(str);
        } catch (NumberFormatException e) {
            result=false;
        }
	    return result;
	}
	
	/**
	 * Needs both a successful double parse and a dot, so "2." and ".5" pass while "7" does not.
	 */
	public static boolean isDecimal(String str) {    
		 boolean result=true;
		 try {
		    Double.parseDouble(str);
		    if(!str.contains(".")){
		    	result=false;
		    }
		} catch (NumberFormatException e) {
			result=false;
		}
		return result;
	}
	
}
