package livecore;

import android.content.Context;

import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.utils.UserManager;

/** Sets up the live module's user at start: the app's signed-in user becomes the live user. */
public final class LiveInitializer {

    private LiveInitializer() {
    }

    public static void init(Context context) {
        String userId = UserManager.getInstance().getUserId();
        // A user id of "0" becomes an empty live id, not "0".
        MySelfInfo.getInstance().setId("0".equals(userId) ? "" : userId);
    }
}
