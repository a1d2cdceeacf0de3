/*
 * Robolectric tests of the profile card opened through
 * MineInfoActivity.startMineInfoActivityForResult. Each test signs in user 7 and answers the
 * userInfo path with PERSON. open then builds the card from the intent the helper starts and waits
 * until the reply's name is shown. A null PersonPageParam gives the signed-in user's own card. One
 * with a viewer uid gives another user's card, whose contact lines follow the status fields of the
 * reply.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.business.activity.ChangeMineInfoActivity;
import com.priritor.business.activity.MineInfoActivity;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile card, own (membership, edit) or another user's (privacy, friend request). */
@RunWith(RobolectricTestRunner.class)
public class MineInfoTest {
    /**
     * userInfo reply body. Its phoneStatus 1, emailStatus 2 and wechartStatus 0 give the private,
     * friends-only and shown contact lines that are checked on another user's card.
     */
    static final String PERSON = "{\"person\":{\"name\":\"张三\",\"duty\":\"经理\",\"phone\":\"13800000000\",\"phoneStatus\":\"1\","
            + "\"email\":\"z@tea.example\",\"emailStatus\":\"2\",\"wechart\":\"zs\",\"wechartStatus\":\"0\",\"isPay\":\"1\",\"companyId\":\"0\"},"
            + "\"company\":{\"title\":\"茶叶公司\",\"slogan\":\"好茶\"}}";
    private BusinessBackend backend;

    /**
     * Runs before each test, so every card starts signed in as user 7 with this reply. A test may
     * replace the answer later, as the reload test does.
     */
    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":7,\"name\":\"张三\"}", User.class));
        backend.ok("business.example/ShangmaiApi/userInfo", PERSON);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Starts the card as the community host would, then builds it from the intent the host
     * recorded, so it gets exactly the extras the helper sets. These include the org alias com.tea
     * that exitOrg sends later. Returns the controller, so a test can drive pause and resume once
     * the username shows the reply's name.
     */
    private static ActivityController<MineInfoActivity> open(PersonPageParam viewed) throws Exception {
        Activity community = Robolectric.buildActivity(Activity.class).setup().get();
        MineInfoActivity.startMineInfoActivityForResult(community, "com.tea", "茶商会", "1", 10001, 0, "2", "1", viewed);
        ActivityController<MineInfoActivity> card = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(community).getNextStartedActivity()).setup();
        TextView name = (TextView) card.get().findViewById(R.id.business_username);
        BusinessBackend.until(() -> "张三".equals(name.getText().toString()));
        return card;
    }

    private static MineInfoActivity card(PersonPageParam viewed) throws Exception {
        return open(viewed).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * vipinfo and exitOrg are answered before the card opens. On the own card the phone is shown
     * in full although PERSON marks it 1, and the request names the signed-in id as viewUserid.
     */
    @Test
    public void ownCardShowsEverythingAndItsMembershipCanBeQuitOrEdited() throws Exception {
        backend.ok("business.example/ZsorgCli/vipinfo", "{\"vipPrice\":\"99\"}");
        backend.ok("business.example/ShangmaiApi/exitOrg", "{}");
        MineInfoActivity card = card(null);
        assertEquals("电话：13800000000", text(card, R.id.business_user_phone_text));
        assertEquals("茶叶公司", text(card, R.id.business_company_text));
        assertEquals("普通会员", text(card, R.id.tv_member_state_name));
        assertTrue(backend.sent("userInfo").contains("viewUserid=7"));

        BusinessBackend.pastTapGuard();
        card.findViewById(R.id.business_set).performClick();
        Intent edit = shadowOf(card).getNextStartedActivity();
        assertEquals(ChangeMineInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("张三", ((BusinessMineInfoBean) edit.getSerializableExtra("BUSINESSMINEINFOBEAN")).getPerson().getName());

        BusinessBackend.pastTapGuard();
        // Quitting goes through a confirmation dialog. The card finishes after the exitOrg reply,
        // and only then is the request checked for the alias given in open and for user 7.
        card.findViewById(R.id.exit_vip).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        BusinessBackend.until(card::isFinishing);
        assertTrue(backend.sent("exitOrg").contains("org_alias=com.tea&userId=7"));
    }

    /** Back on the own card, e.g. from the edit screen or a payment, it loads again and still shows the membership. */
    @Test
    public void ownCardLoadsAgainWhenTheUserComesBack() throws Exception {
        ActivityController<MineInfoActivity> card = open(null);
        // The second reply differs only in duty, so seeing it in business_usercompany shows that
        // resume fetched again rather than keeping the first answer.
        backend.ok("business.example/ShangmaiApi/userInfo", PERSON.replace("经理", "总监"));
        card.pause().resume();
        BusinessBackend.until(() -> "总监".equals(text(card.get(), R.id.business_usercompany)));
        assertEquals("普通会员", text(card.get(), R.id.tv_member_state_name));
    }

    @Test
    public void anotherUsersCardKeepsPrivateAndFriendsOnlyContactsHidden() throws Exception {
        PersonPageParam other = new PersonPageParam();
        other.setViewerUid(8);
        MineInfoActivity card = card(other);
        // Viewer uid 8 is sent as viewUserid. The contact lines follow the status values of PERSON
        // instead of showing every value as the own card does.
        assertEquals("电话：私密", text(card, R.id.business_user_phone_text));
        assertEquals("邮箱：仅好友可见", text(card, R.id.business_user_email_text));
        assertEquals("微信：zs", text(card, R.id.business_user_weixin_text));
        assertEquals("加为好友", text(card, R.id.chart_img));
        assertTrue(backend.sent("userInfo").contains("viewUserid=8"));
    }

    @Test
    public void aFriendRequestMakesTheOtherUserAFriend() throws Exception {
        PersonPageParam other = new PersonPageParam();
        other.setViewerUid(9);
        MineInfoActivity card = card(other);
        BusinessBackend.pastTapGuard();
        card.findViewById(R.id.chart_img).performClick();
        assertEquals("已加为好友", ShadowToast.getTextOfLatestToast());
        // A second card for the same person, opened after the request, shows the message label, so
        // the friendship outlives the first card.
        assertEquals("发消息", text(card(other), R.id.chart_img));
    }
}
