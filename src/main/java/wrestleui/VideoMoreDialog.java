/*
 * showMenu compares the video owner's id with the signed-in user's id to choose the first menu
 * item: delete or report. Tapping it sends one POST with the video id, the chosen action and the
 * user's token. A reply code of 1 counts as done, and a toast reports the result. Only a completed
 * delete finishes the activity.
 */
package wrestleui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/**
 * The "more" menu of a video: its uploader may delete it (the page then closes), anyone else may
 * report it.
 */
public class VideoMoreDialog {

	private final String userId;
	private final String videoId;

	public VideoMoreDialog(String userId, String videoId) {
		this.userId = userId;
		this.videoId = videoId;
	}

	public void showMenu(final Activity activity) {
		// TextUtils.equals counts two nulls as equal, so when both ids are null the menu offers
		// delete.
		final boolean own = TextUtils.equals(userId, UserManager.getInstance().getUserId());
		String[] items = {own ? "删除视频" : "举报", "取消"};
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Index 1 is the cancel item, which only dismisses the dialog.
				if (which == 0) {
					send(activity, own ? "delete" : "report");
				}
			}
		}).show();
	}

	void send(final Activity activity, final String action) {
		VideoActionRequest request = new VideoActionRequest(new HttpCallback() {
			@Override
			public void onHttpResponse(HttpRequest request) {
				boolean done = ((HttpResponse) request.getResponse()).getCode() == 1;
				Toast.makeText(activity, done ? "操作成功" : "操作失败", Toast.LENGTH_SHORT).show();
				// A report leaves the page open even when it succeeds.
				if (done && "delete".equals(action)) {
					activity.finish();
				}
			}

			@Override
			public void onHttpError(HttpRequest request) {
				Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
			}
		});
		// Sent with every action, alongside the video id and the action name.
		request.addParam("videoId", videoId);
		request.addParam("action", action);
		request.addParam("token", UserManager.getInstance().getToken());
		RequestManager.getInstance().add(request);
	}

	/** Deletes or reports a video. */
	static final class VideoActionRequest extends BaseRequest {

		VideoActionRequest(HttpCallback callback) {
			super(16013, callback);
		}

		@Override
		public int getMethod() {
			return POST;
		}

		@Override
		public String getUrl() {
			return UrlConfig.HOST_WRESTLE + "WebApi/videoAction";
		}
	}
}
