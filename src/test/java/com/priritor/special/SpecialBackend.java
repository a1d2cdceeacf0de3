package com.priritor.special;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The backend stand-in over a temp data folder, for the special area's tests. */
public final class SpecialBackend extends TestBackend {

    private SpecialBackend() throws Exception {
    }

    /** Starts it with nobody signed in. */
    public static SpecialBackend start() throws Exception {
        // Every test starts signed out and signs in itself when it needs a user.
        UserManager.logout(RuntimeEnvironment.getApplication());
        // The file provider keeps its roots across tests, each of which has its own storage folder.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        return new SpecialBackend();
    }

    @Override
    public void stop() {
        super.stop();
        // Signed out after the backend stops, so no user carries over to the next test.
        UserManager.logout(RuntimeEnvironment.getApplication());
    }

    @Override
    public SpecialBackend answer(String hostAndPath, String json) throws Exception {
        super.answer(hostAndPath, json);
        // Returns this type so answers can be chained, as TopicListTest does.
        return this;
    }

    public static User signIn(long userId) {
        // For id 7: userName "1380007", name "U7", token "tk7".
        User user = new Gson().fromJson("{\"userId\":" + userId + ",\"userName\":\"138000" + userId
                + "\",\"name\":\"U" + userId + "\",\"token\":\"tk" + userId + "\",\"userType\":\"1\"}", User.class);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** The main tab host with one tab of the given type, as the client config names it. */
    public static MainActivity openTab(String tabType) {
        // One tab with UUID m1, and a ball style keyed by that same m1.
        CloudingConfigBean config = CloudingConfigBean.save(JsonParser.parseString("{\"tabs\":[{\"tabName\":\"T\","
                + "\"tabType\":\"" + tabType + "\",\"tabUrl\":\"\",\"tabUUID\":\"m1\"}],\"ballStyles\":{\"m1\":"
                + "{\"backColor\":\"#2D8CF0\",\"clickBeforeColor\":\"#FFFFFF\",\"clickAfterColor\":\"#FFD54F\"}}}").getAsJsonObject());
        // Set before the activity is built, so MainActivity finds the tab when it is created.
        MainApplication.getInstance().setTabBarConfigList(config.getTabs());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The texts that a view and the views inside it show, one a line. */
    public static String texts(android.view.View view) {
        // Depth-first, in child order; views that are neither text nor groups add nothing.
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            texts.append(((android.widget.TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
