/*
 * Uploads one audio file to the single "yyaudio" bucket and reports the resulting URL to a handler
 * object by reflection. The constructor fixes the remote path and bucket up front. doInBackground
 * runs the upload through UpyunSigner against a fixed host. onPostExecute passes the URL, or "" on
 * failure, to the handler's uploadSuccess(String).
 */
package media.upload;

import android.content.Context;
import android.util.Log;

import com.baidubce.BceServiceException;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;

import app.info.AppUtils;
import router.ActivityRouter;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AudioUploader extends ZSAsyncTask<Void, Integer, String> {

	private Object callbackHandler;
	private String bucket;
	private File file;
	private String savePath = "";

	public AudioUploader(Object handler, String url, File file) {
		this.callbackHandler = handler;
		this.file = file;
		// The path is built here, so its timestamp and user id are those at construction, not at
		// upload time.
		this.savePath = buildRemotePath(MainApplication.getInstance());
		this.bucket = getBucketName();
	}


	/**
	 * Builds appName/YYMM/DD/userId_millis.amr: a leading "com." is cut from the app name, the
	 * year keeps its last two digits, and month and day go through twoDigits, so "03" parses to 3
	 * and comes back as "03". Any exception, such as a null app name, is printed and leaves the
	 * path empty.
	 */
	public static String buildRemotePath(Context context) {
		String remotePath = "";
		try {
			String appName = AppUtils.getAppName(context);
			if (appName.startsWith("com.")) {
				appName = appName.substring(4);
			}
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			String currDay = simpleDateFormat.format(date);
			if (null != currDay && currDay.contains("-")) {
				String[] splits = currDay.split("-");
				String currentYear = splits[0].substring(2);
				String currentMonth = twoDigits(Integer.parseInt(splits[1]));
				String currentDay = twoDigits(Integer.parseInt(splits[2]));
				remotePath = appName + "/" + currentYear + currentMonth + "/"
						+ currentDay + "/" + UserManager.getInstance().getUserId() + "_"
						+ System.currentTimeMillis() + ".amr";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remotePath;
	}

	// the same bucket is used on every server
	public static String getBucketName() {
		String bucketName = "yyaudio";
		try {
			switch (ActivityRouter.serverType) {
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bucketName;
	}

	private static String twoDigits(int n) {
		return (n < 10) ? "0" + n : String.valueOf(n);
	}

	private String doUpload(Void... params) {
		try {

			// The host is fixed and does not follow serverType. A non-empty reply counts as
			// success; an empty reply or any exception yields an empty url, a failed upload.
			if (!StringUtils.isEmpty((Object) UpyunSigner.uploadFile(
					file, bucket, savePath, "http://audio.example")))
				return UpyunSigner.getFileUrl(bucket,
						savePath, "http://audio.example");
			else
				return "";
		} catch (BceServiceException be) {
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return doUpload(params);
	}

	@Override
	protected void onPostExecute(String result) {
		// Failures from doUpload arrive as "" rather than null, so they pass this check and the
		// handler is called on a failed upload too.
		if (result != null) {
			// the handler is notified through its uploadSuccess(String) method, if it has one
			try {
				Class<? extends Object> clazz = callbackHandler.getClass();
				Method m = clazz
						.getMethod("uploadSuccess", result.getClass());
				if (m != null)
					m.invoke(callbackHandler, result);
			} catch (Exception e) {
				// getMethod finds only a public uploadSuccess taking exactly a String; a missing
				// method, a null handler or an exception inside the call ends up here and is only
				// logged.
				Log.e("UpLoader",
						"UpLoader.java "+" line number 53  "+"此处没有设置回调方法");
			}
		}
	}
}
