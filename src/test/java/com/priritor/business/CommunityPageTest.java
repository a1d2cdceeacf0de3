/*
 * Robolectric tests of the community tab from a cold launch, and of how RecentGroupsPresenter
 * reacts to a new IM message. communityTab goes from SplashActivity to MainActivity, using the
 * client config set in start. The tests then answer the page's header, list, group-list and
 * membership requests. They check the join button, the group list, and where a tap on a group
 * leads.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.business.activity.BusinessIMGroupCheckActivity;
import com.priritor.business.activity.BusinessJoinMemberActivity;
import com.tuita.sdk.ImBroadcastActions;
import com.tuita.sdk.ImServer;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SplashActivity;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.business.ui.RecentGroupsPresenter;
import callback.ImGroupCallback;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


/** The community page of the app's community tab, its join button and IM groups. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPageTest {
    /** The community of the page: 茶商会 (id 88, alias com.tea), whose join button shows to an unpaid user. */
    private static final String HEAD = "{\"info\":{\"id\":\"88\",\"organization\":\"茶商会\",\"org_alias\":\"com.tea\","
            + "\"access_auth\":\"1\",\"is_buy_vip\":\"1\"},\"isvip\":{\"isPay\":\"0\"},\"role\":0}";
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        // The config has one tab, of type IM with an empty URL.
        backend.ok("clouding.example/Interface/getClientConfig", "{\"tabs\":[{\"tabName\":\"社群\",\"tabType\":\"IM\",\"tabUrl\":\"\"}]}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The app from its launcher, with a config of one tab: the community tab (type IM). */
    static MainActivity communityTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash starts MainActivity by itself; the test takes that intent and builds MainActivity
        // from it, since Robolectric does not start it.
        BusinessBackend.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void communityPageShowsHeaderChannelsAndGroupsAndJoinOpensTheJoinScreen() throws Exception {
        UserManager.getInstance().saveUser(new User());
        backend.ok("business.example/ZsorgCli/indexhead", HEAD);
        backend.ok("business.example/ZsorgCli/indexlist", "{\"nav\":[{\"nav_type\":\"1\",\"nav_name\":\"资讯\",\"nav_url\":\"http://web.example/news\",\"line_num\":\"4\"}],"
                + "\"dynamic\":{\"dynamic\":[{\"dytype\":1,\"title\":\"年会\",\"link\":\"http://web.example/y\"}]}}");
        backend.answer("business.example/Interface/chatlist", "{\"code\":200,\"hasMore\":false,\"body\":[{\"gid\":\"501\",\"name\":\"茶友群\",\"avatar\":\"\"}]}");
        backend.ok("business.example/Interface/checkUserImgroup", "{\"ismember\":0,\"reason\":\"\"}");
        MainActivity main = communityTab();
        // The org_id sent to indexlist is the id 88 from HEAD, so the list is asked for only after
        // the header reply has been read.
        BusinessBackend.until(() -> main.findViewById(R.id.tv_community_name) != null
                && "茶商会".equals(((TextView) main.findViewById(R.id.tv_community_name)).getText().toString())
                && backend.sent("indexlist").contains("org_id=88"));
        // The alias com.tea from HEAD is sent as well.
        assertTrue(backend.sent("indexlist").contains("org_alias=com.tea"));
        View join = main.findViewById(R.id.tv_join_community);
        assertEquals(View.VISIBLE, join.getVisibility());
        ListView groups = (ListView) main.findViewById(R.id.business_header_im_list);
        BusinessBackend.until(() -> groups.getAdapter().getCount() == 1);

        join.performClick();
        // A tap on join starts BusinessJoinMemberActivity at once, passing the org alias from
        // HEAD.
        Intent joinScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessJoinMemberActivity.class.getName(), joinScreen.getComponent().getClassName());
        assertEquals("com.tea", joinScreen.getStringExtra("ORG_ALIAS"));

        Thread.sleep(2100); // the page takes one tap per 2 s
        // With ismember 0 from checkUserImgroup, the group tap leads to the entry check with
        // userState "0", not to the chat.
        groups.performItemClick(null, 0, 0);
        BusinessBackend.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessIMGroupCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("501", check.getStringExtra("group_id"));
        assertEquals("0", check.getStringExtra("userState"));
    }

    @Test
    public void anOpenGroupIsJoinedOnTheFirstTapAndKeptForTheNext() throws Exception {
        UserManager.getInstance().saveUser(new User());
        backend.ok("business.example/ZsorgCli/indexhead", HEAD);
        backend.answer("business.example/Interface/chatlist", "{\"code\":200,\"hasMore\":false,\"body\":[{\"gid\":\"502\",\"name\":\"茶农群\",\"avatar\":\"\"}]}");
        // ismember 1: this user may enter the group without a check.
        backend.ok("business.example/Interface/checkUserImgroup", "{\"ismember\":1,\"reason\":\"\"}");
        MainActivity main = communityTab();
        BusinessBackend.until(() -> main.findViewById(R.id.business_header_im_list) != null
                && ((ListView) main.findViewById(R.id.business_header_im_list)).getCount() == 1);
        ListView groups = (ListView) main.findViewById(R.id.business_header_im_list);

        Thread.sleep(2100); // the page takes one tap per 2 s
        groups.performItemClick(null, 0, 0);
        Intent chat = BusinessBackend.next(main);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group id arrives as the string "502" and is passed to the chat as a long.
        assertEquals(502L, chat.getLongExtra("chat_id", 0));
        IMChatActivity screen = Robolectric.buildActivity(IMChatActivity.class, chat).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.im_status).getVisibility());

        Thread.sleep(2100); // the page takes one tap per 2 s
        groups.performItemClick(null, 0, 0);
        // The second tap opens the same chat straight away; checkUserImgroup was sent only once,
        // so the membership from the first tap is kept.
        assertEquals(502L, shadowOf(main).getNextStartedActivity().getLongExtra("chat_id", 0));
        assertEquals(1, backend.sent("checkUserImgroup").split("\n").length);
    }

    /** A new message while the IM store is busy (another thread holds it): the recent chats are read in the background, the main thread goes on. */
    @Test
    public void aNewMessageReadsTheRecentChatsInTheBackground() throws Exception {
        // The callback does nothing; the test only watches whether the main thread blocks.
        RecentGroupsPresenter recent = new RecentGroupsPresenter(RuntimeEnvironment.getApplication(), new ImGroupCallback() {
            public void finishThis() {
            }

            public void getIMGroupSuccess(List list) {
            }

            public void getIMGroupFail() {
            }
        });
        recent.bindListView(new ListView(RuntimeEnvironment.getApplication()));
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean waitedOut = new AtomicBoolean();
        // Holds ImServer's monitor, as a busy IM store would, until done is counted down or 5 s
        // pass; waitedOut becomes true only on the timeout.
        Thread store = new Thread(() -> {
            synchronized (ImServer.getInstance()) {
                held.countDown();
                try {
                    waitedOut.set(!done.await(5, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        store.start();
        // The broadcast is sent only once the other thread holds the lock, so the handler meets a
        // held store.
        held.await();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ImBroadcastActions.ACTION_NEW_MESSAGE));
        // Runs the main looper through 2 s of posted work. If the new-message handling took
        // ImServer's lock on the main thread, this call would block until the 5 s wait ran out,
        // and waitedOut would be true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Lets the store thread release its lock and end.
        done.countDown();
        store.join();
        recent.unregister();
        assertFalse(waitedOut.get());
    }
}
