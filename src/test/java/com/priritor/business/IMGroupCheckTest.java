/*
 * Robolectric tests of BusinessIMGroupCheckActivity, the screen that decides whether a user may
 * enter a community IM group. open answers getImGroupOrgInfo with the group's entry condition and
 * open_check flag, then starts the screen through its static invoke with a given userState. It
 * builds the activity from the started intent and waits for the group name to show. Each test then
 * checks the condition text, the notice, and what the join and submit buttons do.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.business.activity.BusinessIMGroupCheckActivity;
import com.veldania.priritor.R;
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
import org.robolectric.shadows.ShadowToast;

/** The entry check of a community IM group (opened by BusinessIMGroupPresenter, see CommunityPageTest). */
@RunWith(RobolectricTestRunner.class)
public class IMGroupCheckTest {
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        UserManager.getInstance().saveUser(new User());
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Each call replaces the getImGroupOrgInfo reply, so one test can open the screen several
     * times under different conditions.
     */
    private BusinessIMGroupCheckActivity open(String condition, String openCheck, String userState) throws Exception {
        backend.ok("base.example/Interface/getImGroupOrgInfo", "{\"groupinfo\":{\"name\":\"茶友群\",\"entry_condtion\":\""
                + condition + "\",\"open_check\":\"" + openCheck + "\"}}");
        Application app = RuntimeEnvironment.getApplication();
        // Group id 501 and org name 茶商会 go in here; the name comes back in the members-only
        // condition text.
        BusinessIMGroupCheckActivity.invoke(app, 0, userState, "茶商会", "", "501", "");
        BusinessIMGroupCheckActivity activity = Robolectric.buildActivity(BusinessIMGroupCheckActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        BusinessBackend.until(() -> activity.findViewById(R.id.tv_group_name_main) != null);
        return activity;
    }

    private static String text(BusinessIMGroupCheckActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aGroupUnderReviewTakesTheApplicantsReason() throws Exception {
        backend.ok("business.example/Interface/submitImgroupCheck", "{}");
        // Condition 0 opens the group to all, and open_check 1 puts the join under review, which
        // takes a reason.
        BusinessIMGroupCheckActivity activity = open("0", "1", "0");
        assertEquals("茶友群", text(activity, R.id.tv_group_name_main));
        assertEquals("本群向所有人开放，欢迎您的加入", text(activity, R.id.tv_group_join_conditions));
        activity.findViewById(R.id.tv_group_join).performClick();
        ((EditText) activity.findViewById(R.id.et_user_input)).setText("我是茶农");
        activity.findViewById(R.id.tv_upload).performClick();
        BusinessBackend.until(() -> activity.findViewById(R.id.tv_sure) != null);
        String sent = backend.sent("submitImgroupCheck");
        // The reason travels URL-encoded as UTF-8, so the typed 我是茶农 shows up as its
        // percent-escaped bytes.
        assertTrue(sent, sent.contains("gid=501") && sent.contains("introduce=%E6%88%91%E6%98%AF%E8%8C%B6%E5%86%9C"));
    }

    @Test
    public void aSecondTapOnSubmitBeforeTheReplyKeepsTheReviewNotice() throws Exception {
        backend.ok("business.example/Interface/submitImgroupCheck", "{}");
        BusinessIMGroupCheckActivity activity = open("0", "1", "0");
        activity.findViewById(R.id.tv_group_join).performClick();
        activity.findViewById(R.id.tv_upload).performClick();
        // Two taps before any reply both send, giving two lines in the record.
        activity.findViewById(R.id.tv_upload).performClick();
        BusinessBackend.until(() -> backend.sent("submitImgroupCheck").split("\n").length == 2);
        // About 500 ms of sleeping and idling lets both replies run on the main thread before the
        // notice is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.findViewById(R.id.tv_sure));
    }

    @Test
    public void membersOnlyAndVipOnlyGroupsTurnAwayOthers() throws Exception {
        // Condition 1 is members only; userState 0 is refused, and the join button then only
        // closes the screen.
        BusinessIMGroupCheckActivity member = open("1", "0", "0");
        assertEquals("茶商会会员开放，欢迎您的加入", text(member, R.id.tv_group_join_conditions));
        assertEquals("您的身份无法加入该群", text(member, R.id.tv_group_join_notice));
        member.findViewById(R.id.tv_group_join).performClick();
        assertTrue(member.isFinishing());

        // Condition 2: userState 1 is refused, while userState 2 may join.
        BusinessIMGroupCheckActivity ordinary = open("2", "0", "1");
        assertEquals("您的身份无法加入该群", text(ordinary, R.id.tv_group_join_notice));
        BusinessIMGroupCheckActivity vip = open("2", "0", "2");
        assertEquals("您还不是本群成员，快点加入吧！", text(vip, R.id.tv_group_join_notice));
        assertNotNull(vip.findViewById(R.id.tv_group_join));
    }

    @Test
    public void aMemberJoinsAMembersOnlyGroupAndItsChatOpens() throws Exception {
        // userId 5 is signed in for the join.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":5}", User.class));
        BusinessIMGroupCheckActivity activity = open("1", "0", "1");
        assertEquals("您还不是本群成员，快点加入吧！", text(activity, R.id.tv_group_join_notice));
        activity.findViewById(R.id.tv_group_join).performClick();
        // With open_check 0 the join needs no review and goes straight to the chat of group 501.
        Intent chat = BusinessBackend.next(activity);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501L, chat.getLongExtra("chat_id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theJoinIsRefusedOnceTheUserHasSignedOut() throws Exception {
        BusinessIMGroupCheckActivity activity = open("0", "0", "0");
        // The user signs out after the screen has loaded, so only the join itself meets the
        // missing user.
        UserManager.logout(activity);
        activity.findViewById(R.id.tv_group_join).performClick();
        // The toast is posted, so the main looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IM not connected: no user signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
