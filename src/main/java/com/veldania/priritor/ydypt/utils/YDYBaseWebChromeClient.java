/*
 * Handles a WebView's chrome events for one activity. File requests from old and new WebViews keep
 * their callback in a field and start a GET_CONTENT chooser. The host activity must forward its
 * onActivityResult here, and deliver then answers whichever callback is waiting and clears it.
 * Location prompts are answered through a blocking yes/no dialog, and the two-argument title event
 * is passed on to the one-argument hook that subclasses override.
 */
package com.veldania.priritor.ydypt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web tabs' chrome client: lets a page pick a file (the picker answers with request code 1
 * through onActivityResult), asks the user before granting it the location it asks for, and
 * hands the page title to onReceivedTitle(String).
 */
public class YDYBaseWebChromeClient extends WebChromeClient {

	public static final int FILE_CHOOSER_REQUEST = 1;

	private final Activity activity;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;

	public YDYBaseWebChromeClient(Activity activity, ValueCallback<Uri> uploadMessage, ValueCallback<Uri[]> uploadMessageAboveL) {
		this.activity = activity;
		this.uploadMessage = uploadMessage;
		this.uploadMessageAboveL = uploadMessageAboveL;
	}

	/** The page's title; subclasses show it. */
	protected void onReceivedTitle(String title) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		onReceivedTitle(title);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passing false as the last argument means the answer is not remembered, so the
				// page is asked again next time.
				callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
			}
		};
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 想要获取您的位置")
				.setPositiveButton(android.R.string.ok, answer)
				.setNegativeButton(android.R.string.cancel, answer)
				.setCancelable(false)
				.show();
	}

	/** The file input of older WebViews. */
	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		uploadMessage = callback;
		pickFile(acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
		// A chooser still waiting is answered with null first, so an earlier request is never left
		// without an answer.
		if (uploadMessageAboveL != null) {
			uploadMessageAboveL.onReceiveValue(null);
		}
		uploadMessageAboveL = callback;
		String[] types = params == null ? null : params.getAcceptTypes();
		return pickFile(types != null && types.length > 0 ? types[0] : null);
	}

	private boolean pickFile(String acceptType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		try {
			// The result comes back to the activity, not to this client, hence the need to forward
			// it to onActivityResult below.
			activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
			return true;
		} catch (ActivityNotFoundException e) {
			// When no app can pick files, the waiting callback gets null at once and false is
			// returned.
			deliver(null);
			return false;
		}
	}

	/** Hands the picked file (or none, when the picker was left) to the page that asked. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILE_CHOOSER_REQUEST) {
			return;
		}
		// A cancelled pick, a failed pick or missing data all hand null to the page.
		deliver(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
	}

	private void deliver(Uri result) {
		if (uploadMessageAboveL != null) {
			// The newer callback expects an array; null rather than an empty array stands for no
			// file.
			uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[] {result});
			// Clearing each field after use keeps a later result from reaching the same callback a
			// second time.
			uploadMessageAboveL = null;
		}
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}
}
