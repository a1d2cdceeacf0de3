package wrestleui;

import android.content.Context;
import android.widget.Toast;

import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.utils.UserManager;

import app.live.ApiClient;

/**
 * Follows or unfollows a video's uploader for the signed-in user, keeps whether the user follows
 * them, and tells the screen when a change went through.
 */
public class FollowManager implements LiveResponseListener {

	public interface FollowCallback {
		void followSuccess();

		void unFollowSuccess();
	}

	/**
	 * The request ids double as the action: the reply's id tells a follow from an unfollow.
	 */
	static final int FOLLOW = 2018;
	static final int UNFOLLOW = 2019;

	private final Context context;
	private final FollowCallback callback;
	private boolean followed;
	private boolean sending;

	/** isfollow is the server's flag: 1 when the user already follows. */
	public FollowManager(Context context, FollowCallback callback, int isfollow) {
		this.context = context;
		this.callback = callback;
		this.followed = isfollow == 1;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void follow(String userId) {
		send(FOLLOW, userId, "add");
	}

	public void unfollow(String userId) {
		send(UNFOLLOW, userId, "del");
	}

	/** One change at a time: a tap while one is on its way is ignored. */
	private void send(int requestId, String userId, String action) {
		// sending is cleared on both reply and error, so after either one the next tap goes out.
		if (sending) {
			return;
		}
		sending = true;
		FollowRequest request = new FollowRequest(requestId, this);
		// The signed-in user's id from UserManager comes first, then the uploader's; action is
		// "add" or "del".
		request.setParams(UserManager.getInstance().getUserId(), userId, action);
		ApiClient.getInstance().request(context, request);
	}

	@Override
	public void onHttpResponse(HttpResponse response) {
		sending = false;
		// Any successful reply whose id is not FOLLOW counts as an unfollow.
		followed = response.getId() == FOLLOW;
		if (followed) {
			callback.followSuccess();
		} else {
			callback.unFollowSuccess();
		}
	}

	@Override
	public void onHttpError(HttpResponse response) {
		sending = false;
		// On error, followed keeps its old value and the screen is not told.
		Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
