/*
 * Robolectric tests drive BusinessTopicSendActivity, the circle post editor, against a
 * PlatformBackend that serves a canned reply for each endpoint and records each request it
 * receives. Before each test, the tag endpoint is stubbed and user 1001 is signed in. A test then
 * opens the editor with open() or attachBowl(), fills it in, and taps complete through type(). It
 * checks the recorded publish request with backend.sent. The member-picker helpers share the
 * picker and pickIntent fields, so confirm must run after pickMembers, and a second pickMembers
 * call replaces both.
 */
package com.priritor.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.platform.PlatformBackend;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityTabInfo.TagAllBean;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.circle.activity.CircleSelMembersActivity;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Writing a circle post from the circle tab's "+": its checks, pictures and publishing. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {

    /**
     * These keys do two jobs: backend.ok stubs a reply for the endpoint, and backend.sent reads
     * back what was sent to it.
     */
    static final String TAGS = "business.example/ZsorgCli/getInterestTag";
    static final String PUBLISH = "business.example/ZsorgCli/publishBlog";
    static final String MEMBERS = "business.example/ZsorgCli/getInterestMembers";

    private PlatformBackend backend;
    /**
     * Set by pickMembers and read by confirm, so each holds the most recently opened member
     * picker.
     */
    private CircleSelMembersActivity picker;
    private Intent pickIntent;

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
        // The tag reply has two columns. The first, News with id 7, becomes the editor's default,
        // which is why untouched posts carry tag_id=7 and picking Events gives tag_id=8.
        backend.ok(TAGS, "[{\"id\":\"7\",\"tag_name\":\"News\"},{\"id\":\"8\",\"tag_name\":\"Events\"}]");
        // Each test starts signed in. The sign-in test logs out and calls this again itself.
        PlatformBackend.signIn(1001, "tk");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Unlike attachBowl, this passes both interest_id and srp_id. It waits for the tag request so
     * the column name is filled before any typing.
     */
    private BusinessTopicSendActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessTopicSendActivity.class)
                .putExtra("interest_id", 20305L).putExtra("srp_id", "babaa572de56c47bcd670adfb66ed974");
        BusinessTopicSendActivity send = Robolectric.buildActivity(BusinessTopicSendActivity.class, intent).setup().get();
        backend.await(TAGS);
        return send;
    }

    /**
     * Both fields are set before the complete button is clicked, so the click runs the editor's
     * checks and, if they pass, the publish call. An empty title is accepted in several tests.
     */
    private static void type(BusinessTopicSendActivity send, String title, String text) {
        ((EditText) send.findViewById(R.id.post_title)).setText(title);
        ((EditText) send.findViewById(R.id.post_content)).setText(text);
        send.findViewById(R.id.tv_complete).performClick();
    }

    /**
     * A fresh char array holds n '\0' characters, which replace turns into c: repeat('t', 3) gives
     * "ttt". The tests use it to sit exactly on the 32 and 20000 limits and one past them.
     */
    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void plusOfTheCircleTabWritesAPostInTheFirstColumnAndOpensIt() throws Exception {
        // The app config reply is stubbed before the main screen starts. The test then waits until
        // the circle tab's plus button becomes visible before clicking it.
        backend.ok("appconfig.example/ZsorgCli/getappsetinfo",
                "{\"appsetinfo\":{\"zsorg_name\":\"关注\",\"myzsorg_name\":\"动态\",\"is_create\":1},\"userinfo\":{\"role\":1}}");
        MainActivity main = backend.startWithTab("CIRCLE");
        final View plus = main.findViewById(R.id.joinsns);
        PlatformBackend.until(() -> plus.getVisibility() == View.VISIBLE);
        plus.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessTopicSendActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(20305L, intent.getLongExtra("interest_id", 0));
        BusinessTopicSendActivity send = Robolectric.buildActivity(BusinessTopicSendActivity.class, intent).setup().get();
        // The test waits for the first tag's name so the post goes to column 7.
        PlatformBackend.until(() -> "News".equals(((TextView) send.findViewById(R.id.tv_post_to_circle_name)).getText().toString()));

        backend.ok(PUBLISH, "{\"state\":1,\"blog_id\":901,\"point\":0}");
        type(send, "Open day", "Come and see the kiln");
        Intent post = PlatformBackend.next(send);
        // startsWith pins the field order and the encoding. Spaces become +, and an empty picture
        // list is sent as the URL-encoded JSON array %5B%5D. at_users is empty when no member is
        // picked, and both flags are 0.
        assertTrue(backend.sent(PUBLISH).startsWith("POST http://business.example/ZsorgCli/publishBlog mblog_id=0&blog_id=0"
                + "&interest_id=20305&title=Open+day&content=Come+and+see+the+kiln&images=%5B%5D&at_users=&tag_id=7"
                + "&anonymous=0&no_comment=0"));
        assertEquals(WebSrcViewActivity.class.getName(), post.getComponent().getClassName());
        // A state of 1 in the reply leads to the web view for the returned blog_id 901, and the
        // editor finishes.
        assertTrue(post.getStringExtra("source_url").contains("blogId=901"));
        assertTrue(send.isFinishing());
    }

    /** Opens the member picker from the post-attribute button and waits for the circle's members. */
    private ListView pickMembers(BusinessTopicSendActivity send, int count) throws Exception {
        // The wait below polls until the adapter holds exactly count rows, so count must match the
        // stubbed member list.
        send.findViewById(R.id.post_attr).performClick();
        pickIntent = shadowOf(send).getNextStartedActivity();
        assertEquals(CircleSelMembersActivity.class.getName(), pickIntent.getComponent().getClassName());
        picker = Robolectric.buildActivity(CircleSelMembersActivity.class, pickIntent).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.circle_list);
        backend.await(MEMBERS);
        PlatformBackend.until(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private void confirm(BusinessTopicSendActivity send) {
        // The picker must finish with result code 1792. The result is then handed to the editor by
        // hand, because the two activities are built separately and Robolectric does not route
        // results between them.
        picker.findViewById(R.id.commit).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1792, shadowOf(picker).getResultCode());
        shadowOf(send).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static boolean checked(ListView list, int row) {
        // A row view is built fresh with no convertView, so the checkbox reflects the adapter's
        // own selection state, not a recycled on-screen row.
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void thePostAttributeButtonPicksCircleMembersWhoseUserIdsArePublishedInAtUsers() throws Exception {
        backend.ok(MEMBERS, "[{\"member_id\":31,\"user_id\":1101,\"nickname\":\"Lin\",\"image\":\"\"},"
                + "{\"member_id\":32,\"user_id\":1102,\"nickname\":\"Mei\",\"image\":\"\"},"
                + "{\"member_id\":33,\"user_id\":1103,\"nickname\":\"Qiu\",\"image\":\"\"}]");
        BusinessTopicSendActivity send = open();
        ListView list = pickMembers(send, 3);
        assertTrue(backend.sent(MEMBERS).contains("interest_id=20305"));
        assertEquals("Mei", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.row_tv_title)).getText().toString());
        // Clicks toggle rows: Lin on, Mei on, Qiu on, then Mei off. That leaves Lin and Qiu, which
        // gives a friend row of 2 and a count text of "2".
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 1, 1);
        confirm(send);
        final AdapterView<?> friends = (AdapterView<?>) send.findViewById(R.id.friend_list_view);
        assertEquals(View.VISIBLE, send.findViewById(R.id.layout_friend).getVisibility());
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("2", ((TextView) send.findViewById(R.id.post_attr_count)).getText().toString());

        // Lin is dropped from the editor's friend row: the picker opens again with Qiu alone checked.
        friends.performItemClick(null, 0, 0);
        // The positive button of the confirmation dialog removes the tapped friend.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformBackend.until(() -> friends.getAdapter().getCount() == 1);
        // Reopening replaces picker and pickIntent. The new picker starts from the editor's
        // current selection.
        list = pickMembers(send, 3);
        assertFalse(checked(list, 0));
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 2));
        // Checking Mei adds her to Qiu, so at_users becomes 1102,1103, with the comma encoded as
        // %2C.
        list.performItemClick(null, 1, 1);
        confirm(send);

        backend.ok(PUBLISH, "{\"state\":1,\"blog_id\":905,\"point\":0}");
        type(send, "", "with friends");
        PlatformBackend.next(send);
        assertTrue(backend.sent(PUBLISH).contains("&at_users=1102%2C1103&"));
    }

    @Test
    public void aCircleWithNoMembersListsNoneAndHidesTheFriendRow() throws Exception {
        // An empty member list gives a picker with 0 rows, which still commits.
        backend.ok(MEMBERS, "[]");
        BusinessTopicSendActivity send = open();
        pickMembers(send, 0);
        confirm(send);
        // The result still carries selMembers, as an empty list, and the editor hides both the
        // friend row and the count text.
        assertTrue(((ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("selMembers")).isEmpty());
        assertEquals(View.GONE, send.findViewById(R.id.layout_friend).getVisibility());
        assertEquals(View.INVISIBLE, send.findViewById(R.id.post_attr_count).getVisibility());
    }

    @Test
    public void sendChecksTheTitleAndTextAndTheSignInBeforeAnythingIsSent() throws Exception {
        BusinessTopicSendActivity send = open();
        // Empty content is rejected with a dialog, not a toast.
        type(send, "t", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A 33-character title and 20001-character content each produce their own toast. Each
        // toast is checked right after its own attempt.
        type(send, repeat('t', 33), "text");
        assertEquals("标题不能超过32字", ShadowToast.getTextOfLatestToast());
        type(send, "title", repeat('x', 20001));
        assertEquals("内容不能超过20000字", ShadowToast.getTextOfLatestToast());
        // The earlier dialog is dismissed, so the next isShowing can only pass if the
        // whitespace-only content opens a dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        type(send, "title", "   ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After logout, complete starts LoginActivity with Only_Login set. backend.sent returns an
        // empty string, so nothing was published.
        UserManager.logout(send);
        type(send, "title", "text");
        Intent login = shadowOf(send).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("Only_Login", false));
        assertEquals("", backend.sent(PUBLISH));

        PlatformBackend.signIn(1001, "tk");
        backend.ok(PUBLISH, "{\"state\":0}");
        // Exactly 32 and 20000 characters pass the checks and are sent. A reply with state 0
        // leaves the editor open.
        type(send, repeat('t', 32), repeat('x', 20000));
        backend.await(PUBLISH);
        assertFalse(send.isFinishing());
    }

    @Test
    public void galleryPicturesFillTheTrayUpToNineAndAreUploadedBeforeThePost() throws Exception {
        // Camera and storage permissions are granted before the add-picture dialog is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusinessTopicSendActivity send = open();
        send.findViewById(R.id.iv_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_xiangce).performClick();
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(CircleSelImgGroupActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<String>();
        // Nine real 8x8 PNG files are written to the cache directory, so the editor has actual
        // images to process and upload.
        for (int i = 0; i < 9; i++) {
            File png = new File(send.getCacheDir(), "pic" + i + ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            paths.add(png.getPath());
        }
        // The album picker's result is delivered with RESULT_SELECTED and the paths under
        // imgseldata.
        shadowOf(send).receiveResult(picker, CircleSelImgGroupActivity.RESULT_SELECTED,
                new Intent().putStringArrayListExtra("imgseldata", paths));
        // At nine pictures the add button hides and the counters show 9 taken and 0 left.
        assertEquals(View.GONE, send.findViewById(R.id.iv_add_pic).getVisibility());
        assertEquals("9张，还可以选0", ((TextView) send.findViewById(R.id.tv_img_num)).getText().toString());
        assertEquals("9", ((TextView) send.findViewById(R.id.tv_img_count)).getText().toString());

        backend.answer("v0.api.upyun.com/example-image", "{\"code\":200,\"url\":\"/user/0000/1001.jpg\"}");
        backend.ok(PUBLISH, "{\"state\":1,\"blog_id\":902,\"point\":0}");
        // Typing waits until the image files are ready, so the upload step covers all nine
        // pictures.
        PlatformBackend.until(() -> send.imageFilesReady);
        type(send, "", "nine pictures");
        PlatformBackend.next(send);
        // Each upload is one line in the recorded requests, which gives nine.
        assertEquals(9, backend.sent("POST http://v0.api.upyun.com/example-image").split("\n").length);
        // The relative url from the upload reply is published behind the image host with
        // "!android" appended, as a URL-encoded JSON array.
        assertTrue(backend.sent(PUBLISH).contains("images=%5B%22http%3A%2F%2Fimage-cdn.example%2Fuser%2F0000%2F1001.jpg%21android%22"));
    }

    @Test
    public void theColumnPickerReturnsTheChosenColumnForThePost() throws Exception {
        BusinessTopicSendActivity send = open();
        send.findViewById(R.id.ll_post_to).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        // The column list is built with the editor's own request intent.
        BusinessCircleListActivity columns = Robolectric.buildActivity(BusinessCircleListActivity.class, pick).setup().get();
        ListView list = (ListView) columns.findViewById(R.id.circle_list);
        assertEquals(2, list.getAdapter().getCount());
        // A click selects only the clicked row. The later click on row 1 moves the selection to
        // Events, which commit returns.
        list.performItemClick(null, 0, 0);
        assertTrue(((TagAllBean) list.getAdapter().getItem(0)).isSelect());
        assertFalse(((TagAllBean) list.getAdapter().getItem(1)).isSelect());
        list.performItemClick(null, 1, 1);
        columns.findViewById(R.id.commit).performClick();
        assertTrue(columns.isFinishing());
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(columns).getResultIntent());
        assertEquals("Events", ((TextView) send.findViewById(R.id.tv_post_to_circle_name)).getText().toString());

        backend.ok(PUBLISH, "{\"state\":1,\"blog_id\":903,\"point\":0}");
        type(send, "", "in events");
        PlatformBackend.next(send);
        assertTrue(backend.sent(PUBLISH).contains("&tag_id=8&"));
    }

    @Test
    public void theGoodsAppAttachesAGoodsItemFoundInItsShop() throws Exception {
        BusinessTopicSendActivity send = attachBowl();
        // In the goods app, the column row is hidden, and the final check shows no tag request was
        // made.
        assertEquals(View.GONE, send.findViewById(R.id.ll_post_to).getVisibility());
        // The goods search uses shop id 88 from the shop-id reply and an empty keyword.
        assertTrue(backend.sent("goodsYunyue.php").contains("act=1&i=88&keyword="));
        assertTrue(backend.sent("getQiyunShopIdByApp").contains("pfAppName=com.longquanqingci"));
        assertEquals("Celadon bowl", ((TextView) send.findViewById(R.id.search_item_text)).getText().toString());

        backend.ok(PUBLISH, "{\"state\":1,\"blog_id\":904,\"point\":0}");
        type(send, "", "a bowl");
        PlatformBackend.next(send);
        // The attached goods item is published as URL-encoded JSON under goods.
        assertTrue(backend.sent(PUBLISH).contains("&goods=%7B%22title%22%3A%22Celadon+bowl%22"));
        assertEquals("", backend.sent(TAGS));
    }

    @Test
    public void aDeletedGoodsItemIsNotPublished() throws Exception {
        BusinessTopicSendActivity send = attachBowl();
        // Deleting the item shows the add-goods row again, and the publish request no longer names
        // it.
        send.findViewById(R.id.deletegoods).performClick();
        assertEquals(View.VISIBLE, send.findViewById(R.id.rl_add_goods).getVisibility());

        backend.ok(PUBLISH, "{\"state\":1,\"blog_id\":906,\"point\":0}");
        type(send, "", "no bowl");
        PlatformBackend.next(send);
        assertFalse(backend.sent(PUBLISH).contains("Celadon"));
    }

    /** The goods app's editor with a goods item found in its shop attached. */
    private BusinessTopicSendActivity attachBowl() throws Exception {
        // The app id is stored before the editor is built. This is the only helper that sets it.
        OrderCacheUtils.putString("appId", "com.longquanqingci");
        backend.ok("base.example/Interface/getQiyunShopIdByApp", "{\"shopId\":\"88\"}");
        backend.ok("yunyue.example/api/yunyue/goodsYunyue.php",
                "[{\"title\":\"Celadon bowl\",\"marketprice\":\"128.00\",\"thumb\":\"http://img.example/b.jpg\"}]");
        BusinessTopicSendActivity send = Robolectric.buildActivity(BusinessTopicSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessTopicSendActivity.class)
                        .putExtra("interest_id", 20305L)).setup().get();
        send.findViewById(R.id.rl_add_goods).performClick();
        Intent search = shadowOf(send).getNextStartedActivity();
        SearchGoodsActivity goods = Robolectric.buildActivity(SearchGoodsActivity.class, search).setup().get();
        final ListView found = (ListView) goods.findViewById(R.id.search_auto_complete).findViewById(android.R.id.list);
        // The one-item reply shows up as two adapter rows. The click at position 1 with id 0 picks
        // the bowl.
        PlatformBackend.until(() -> found.getAdapter().getCount() == 2);
        found.performItemClick(null, 1, 0);
        shadowOf(send).receiveResult(search, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        return send;
    }

    /** The second picture of the tray is dropped on the first. */
    private static void dropSecondOnFirst(BusinessTopicSendActivity send) {
        LinearLayout tray = (LinearLayout) send.findViewById(R.id.ll_main_pic);
        // A DragEvent is obtained by reflection, and its action and local state are set by hand.
        // The event carries the tray's second child as the dragged view.
        DragEvent drop = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(drop, "mLocalState", tray.getChildAt(1));
        // The activity's private drag listener is called directly, with the first child's image
        // button as the drop target.
        View.OnDragListener dragListener = ReflectionHelpers.getField(send, "itemDragListener");
        dragListener.onDrag(tray.getChildAt(0).findViewById(R.id.imgBtn_bolg_image), drop);
    }

    @Test
    public void picturesDraggedIntoANewOrderKeepTheirFilesInThatOrder() throws Exception {
        BusinessTopicSendActivity send = open();
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            File png = new File(send.getCacheDir(), "pic" + i + ".png");
            // Widths 8 and 9 let the test tell the two files apart after they are reordered.
            ImageIO.write(new BufferedImage(8 + i, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            paths.add(png.getPath());
        }
        // While the files are being made, the test polls up to 1000 times at 10 ms each until both
        // exist in the external cache directory.
        send.addImagePath(paths);
        // Dragged while the files are made: both are written, but not yet handed to the screen.
        for (int i = 0; i < 1000 && send.getExternalCacheDir().list().length < 2; i++) {
            Thread.sleep(10);
        }
        dropSecondOnFirst(send);
        PlatformBackend.until(() -> send.imageFilesReady);
        // One drop swaps both the path and the prepared file, so the 9-pixel-wide second picture
        // comes first.
        assertEquals(paths.get(1), send.imagePaths.get(0));
        assertEquals(9, ImageIO.read(send.imageFiles.get(0)).getWidth());

        // A second drop swaps them back, giving the 8-pixel-wide file again.
        dropSecondOnFirst(send);
        assertEquals(paths.get(0), send.imagePaths.get(0));
        assertEquals(8, ImageIO.read(send.imageFiles.get(0)).getWidth());
    }

    @Test
    public void aPullOnTheGoodsFoundEndsItsRefresh() throws Exception {
        backend.ok("base.example/Interface/getQiyunShopIdByApp", "{\"shopId\":\"88\"}");
        backend.ok("yunyue.example/api/yunyue/goodsYunyue.php",
                "[{\"title\":\"Celadon bowl\",\"marketprice\":\"128.00\",\"thumb\":\"http://img.example/b.jpg\"}]");
        // The goods search screen is built without an intent, with only the shop-id and goods
        // replies stubbed.
        SearchGoodsActivity goods = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        final PullToRefreshListView pull = (PullToRefreshListView) goods.findViewById(R.id.search_auto_complete);
        PlatformBackend.until(() -> pull.getRefreshableView().getAdapter().getCount() == 2);
        // Starting a refresh by hand ends at once, so isRefreshing is false right after.
        pull.setRefreshing(true);
        assertFalse(pull.isRefreshing());
    }
}
