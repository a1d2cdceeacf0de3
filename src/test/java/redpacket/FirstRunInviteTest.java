/*
 * Drives PretreatManager's clipboard-invite flow against a PlatformBackend that has replies for
 * account creation, inviter lookup, friend invite and relation. Each test resets PretreatManager's
 * static instance so that obtain() builds a new one, then puts text on the clipboard and calls
 * readClipboard(). The tests expect a code to be exactly ten characters between two matching
 * marks, and the clipboard to be overwritten with six spaces once a code is read. With auto-create
 * on and nobody signed in, an account is created and its id is used by the inviter, friend and
 * relation calls. With it off, the user is sent to LoginActivity instead.
 */
package redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.priritor.platform.PlatformBackend;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The first-run and invite flow from a code in the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunInviteTest {

    /**
     * Host-and-path keys for the backend: replies are registered with ok() and what was sent is
     * read with sent() and await().
     */
    static final String CREATE = "pullnew.example/d3api2/user/auto.create.user.groovy";
    static final String INVITER = "share.example/api/yunyueapi/getInviterInfo";
    static final String FRIEND = "clouding.example/ZsorgCli/laxinInvite";
    static final String RELATION = "share.example/api/yunyueapi/establishRelation";

    private PlatformBackend backend;
    private ActivityController<BaseActivity> front;
    private BaseActivity screen;

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
        // Clears the singleton so that this test's obtain() builds a manager with its own
        // settings.
        ReflectionHelpers.setStaticField(PretreatManager.class, "instance", null);
        front = Robolectric.buildActivity(BaseActivity.class).setup();
        screen = front.get();
        // Every test starts signed out.
        UserManager.logout(screen);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private ClipboardManager clip(String text) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return clipboard;
    }

    @Test
    public void firstRunWithAnInviteCodeCreatesTheAccountAndJoinsTheInviter() throws Exception {
        backend.ok(CREATE, "{\"userId\":5001,\"userName\":\"guest5001\",\"token\":\"t5\",\"openid\":\"o5\"}");
        backend.ok(INVITER, "{\"userid\":\"77\",\"username\":\"Ma\",\"sid\":\"9\",\"organization\":\"Kiln club\","
                + "\"org_alias\":\"kiln\",\"shequn_invite\":1,\"have_relation\":0}");
        backend.ok(FRIEND, "{\"had_friend\":1,\"had_org\":1,\"is_payorg\":0}");
        backend.ok(RELATION, "{\"have_relation\":\"1\"}");
        // The code sits between two tildes, inside other text.
        ClipboardManager clipboard = clip("copy this ~K7PQ2MX9ZA~ to join");

        PretreatManager.obtain(screen).setAutoCreateAccount(true).setSkipNotify(true).readClipboard();
        // The calls run asynchronously, so the test waits for the last two before checking what
        // was sent.
        backend.await(RELATION);
        backend.await(FRIEND);

        // Account creation sends a publicKeyUuid, and the new id 5001 becomes the current user.
        assertTrue(backend.sent(CREATE).contains("publicKeyUuid="));
        assertEquals("5001", UserManager.getInstance().getUserId());
        // The token from the creation reply is passed on to token.groovy.
        assertTrue(backend.sent("pullnew.example/d3api2/user/token.groovy").contains("token=t5"));
        assertTrue(backend.sent(INVITER).contains("kouling=K7PQ2MX9ZA&userid=5001"));
        assertTrue(backend.sent(FRIEND).contains("org_alias=kiln&userid=5001&friendid=77"));
        // The relation call uses the inviter's id, sid and organization from the lookup reply; the
        // space in the organization is form-encoded as +.
        assertTrue(backend.sent(RELATION).contains("inviter_id=77&userid=5001&username=guest5001&s_id=9&s_name=Kiln+club"));
        assertEquals("      ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(OrderCacheUtils.getString("ydy_trade_username", "").length() > 0);
    }

    @Test
    public void onlyTenCharactersBetweenTwoEqualMarksAreACodeAndALaterRunNeedsASignedInUser() throws Exception {
        ClipboardManager clipboard = clip("#ABCDEFGHIJ# first run");
        // Auto-create is off and nobody is signed in, so reading a code leads to LoginActivity;
        // the clipboard is still cleared.
        PretreatManager.obtain(screen).setAutoCreateAccount(false).setSkipNotify(false).readClipboard();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("      ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Reset again and mark the guide as seen with a version name set, the case the test name
        // calls a later run; still signed out, a $-marked code also leads to login.
        ReflectionHelpers.setStaticField(PretreatManager.class, "instance", null);
        OrderCacheUtils.put("showGuide_new", "priritor5.0");
        OrderCacheUtils.put("version_name", "1.0");
        clip("$ABCDEFGHIJ$");
        PretreatManager.obtain(screen).setSkipNotify(false).readClipboard();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Signed in now, so these reads go to the server; the nine-character, eleven-character and
        // five-digit candidates must all be ignored.
        PlatformBackend.signIn(1001, "tk");
        backend.ok(INVITER, "{\"userid\":\"77\",\"have_relation\":1}");
        backend.ok(FRIEND, "{\"had_friend\":1,\"had_org\":2,\"is_payorg\":1}");
        clip("#ABCDEFGHI# and ¥ABCDEFGHIJK¥");
        PretreatManager.obtain(screen).readClipboard();
        clip("¥12345¥ then $ABCDEFGHIJ$");
        PretreatManager.obtain(screen).readClipboard();
        backend.await(FRIEND);
        // Only the $-marked ten-character code led to a lookup, and only once.
        assertEquals(1, backend.sent(INVITER).split("\n").length);
        assertTrue(backend.sent(INVITER).contains("kouling=ABCDEFGHIJ&userid=1001"));
        // An empty log for the creation path means no account was created in any of the three
        // reads.
        assertEquals("", backend.sent(CREATE));
    }

    /**
     * A failed inviter lookup ends the flow with the invite guide, which needs a screen in front;
     * with the screen closed there is none, and only the code is cleared. (With a screen in front
     * the guide stops at its emptied link colour, UserGuidePresenter's Color.parseColor("").)
     */
    @Test
    public void aFailedInviterLookupWithNoScreenInFrontClearsTheCode() throws Exception {
        // Guide seen and a user signed in, so the flow goes straight to the inviter lookup, for
        // which no reply is registered here.
        OrderCacheUtils.put("showGuide_new", "priritor5.0");
        OrderCacheUtils.put("version_name", "1.0");
        PlatformBackend.signIn(1001, "tk");
        ClipboardManager clipboard = clip("#ABCDEFGHIJ#");
        // Obtained from the application rather than the activity, so the manager is still usable
        // after the activity is destroyed.
        PretreatManager manager = PretreatManager.obtain(screen.getApplication());
        front.pause().stop().destroy();
        manager.readClipboard();
        backend.await(INVITER);
        assertEquals("      ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
