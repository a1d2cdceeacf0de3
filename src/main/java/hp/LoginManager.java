package hp;

import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.OrderCacheUtils;

/**
 * The mall's sign-in: after the app's own login the mall keeps its account (the user's name)
 * and the code it signs in with, until the next login replaces them.
 */
public final class LoginManager {

    static final String KEY_MALL_USER = "mall_login_user";
    static final String KEY_MALL_CODE = "mall_login_code";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null user changes nothing, and the earlier account stays kept.
     */
    public void mallLoginSuccess(User user, String code) {
        if (user == null) {
            return;
        }
        // A null name or code is kept as "", so neither value is stored as null.
        OrderCacheUtils.putString(KEY_MALL_USER, user.userName() == null ? "" : user.userName());
        OrderCacheUtils.putString(KEY_MALL_CODE, code == null ? "" : code);
    }
}
