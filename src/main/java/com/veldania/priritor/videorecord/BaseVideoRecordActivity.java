/*
 * Base activity for the video screens, providing one reusable spinner progress dialog and static
 * helpers for media objects. The dialog is built on the first showProgress call and reused
 * afterwards, with title and message updated on each call. onStop dismisses the dialog and drops
 * the reference, so the next call builds a fresh one. preparedMediaObject lays parts end to end on
 * a timeline, and saveMediaObject writes the object as JSON to its output path.
 */
package com.veldania.priritor.videorecord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.google.gson.Gson;

import com.yixia.camera.model.MediaObject;
import com.veldania.priritor.utils.Logger;
import com.veldania.priritor.utils.StringUtils;

import java.io.FileOutputStream;

public class BaseVideoRecordActivity extends Activity {

	
	
	public ProgressDialog showProgress(String title, String message) {
		// -1 selects the default dialog theme, since only positive theme ids reach the
		// two-argument constructor.
		return showProgress(title, message, -1);
	}

	public ProgressDialog showProgress(String title, String message, int theme) {
		if (progressDialog == null) {
			if (theme > 0) {
				progressDialog = new ProgressDialog(this , theme);
			}
			else 
				progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
		}
		// An empty title leaves any earlier title in place on a reused dialog.
		if (!StringUtils.isEmpty(title)) {
			progressDialog.setTitle(title);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
		return progressDialog;
	}

	public void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	protected ProgressDialog progressDialog;
	@Override
	protected void onStop() {
		super.onStop();
		hideProgress();
		// Nulling after dismiss means the next showProgress builds a new dialog, using the theme
		// passed on that call.
		progressDialog = null;
	}
	
	public static void preparedMediaObject(MediaObject mMediaObject) {
		if (mMediaObject != null && mMediaObject.getParts() != null) {
			int time = 0;
			for (MediaObject.MediaPart part : mMediaObject.getParts()) {
				// Each part starts where the previous one ended. For example, durations 3000 and
				// 2000 give ranges 0–3000 and 3000–5000.
				part.startTime = time;
				part.endTime = part.startTime + part.duration;
				time += part.duration;
			}
		}
	}
	
	public static boolean saveMediaObject(MediaObject mMediaObject) {
		try {
			// Returns false without writing when the object or its output path is missing, or when
			// any step of the write throws.
			if (mMediaObject != null && StringUtils.isNotEmpty(mMediaObject.getOutputPath())) {
				FileOutputStream fos = new FileOutputStream(mMediaObject.getOutputPath());
				Gson gson = new Gson();
				fos.write(gson.toJson(mMediaObject).getBytes());
				fos.flush();
				fos.close();
				return true;
			}
		} catch (Exception e) {
			Logger.error("maiml", e);
		}
		return false;
	}
}
