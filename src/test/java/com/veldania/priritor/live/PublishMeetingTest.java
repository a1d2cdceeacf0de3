/*
 * Exercises the meeting-live publish screens and their child screens: the project title, the cover
 * crop and upload, the content text, the start time and the watch limit, and, in the shop variant,
 * the goods picker. Each child is opened with child(), which records its request intent in a
 * shared field, and then answered with giveBack(), which delivers the child's result against that
 * intent. setTitle() and setCover() wrap the full round trips those two fields need. Requests are
 * stubbed with live() and raw() and checked afterwards with params() and sent().
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;
import static com.veldania.priritor.TestBackend.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kevin.imagecrop.activity.CropActivity;
import com.veldania.priritor.live.activity.GoodsListActivity;
import com.veldania.priritor.live.activity.LiveContentDescActivity;
import com.veldania.priritor.live.activity.LiveMeetingPushActivity;
import com.veldania.priritor.live.activity.LiveProjectSettingActivity;
import com.veldania.priritor.live.activity.LiveWatchLimitActivity;
import com.veldania.priritor.live.activity.PublishMeetingLiveActivity;
import com.veldania.priritor.live.activity.PublishMeetingLiveGarsaVanActivity;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.utils.FileUriHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A meeting live with its cover, title, text, time and watch limit; a shop's with goods. */
public class PublishMeetingTest extends LiveTestCase {

    /**
     * The request intent of the child last opened by child(). giveBack() delivers results against
     * it, so each giveBack must come after the child() it answers and before the next child()
     * call.
     */
    private Intent started;

    @Before
    public void user() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the screen that screen started for result. */
    private <T extends Activity> T child(Activity screen, Class<T> type) {
        // Takes the start the screen made for result. Both queues are drained, so that
        // next(screen) later returns the screen's own next start and not this child.
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), screenOf(started));
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Opens the meeting screen through its own invoke() rather than through LiveManager, for the
     * tests that do not need the manager path.
     */
    private static PublishMeetingLiveActivity meeting() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        PublishMeetingLiveActivity.invoke(host);
        return Robolectric.buildActivity(PublishMeetingLiveActivity.class, next(host)).setup().get();
    }

    /**
     * Uses the child's result code and intent exactly as the child set them. If the child never
     * set a result, the screen receives whatever the shadow holds.
     */
    private void giveBack(Activity screen, Activity child) {
        shadowOf(screen).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void setTitle(Activity screen, String title) {
        screen.findViewById(R.LiveIds.ll_live_project).performClick();
        LiveProjectSettingActivity project = child(screen, LiveProjectSettingActivity.class);
        View submit = project.findViewById(R.LiveIds.tv_live_project_submit);
        ((EditText) project.findViewById(R.LiveIds.et_input_live_project)).setText("   ");
        // Whitespace-only input leaves submit disabled. The title passed in can still have outer
        // spaces; the first test passes " 季度总结 " and expects the screen to show it trimmed.
        assertFalse(submit.isEnabled());
        ((EditText) project.findViewById(R.LiveIds.et_input_live_project)).setText(title);
        submit.performClick();
        giveBack(screen, project);
    }

    /** Cover: album, the crop screen, then the two uploads. */
    private void setCover(Activity screen) throws Exception {
        // Both upload paths answer with the same relative url. The first test expects foreshowImg
        // to be built from it on the sns-img image host.
        raw("v0.api.upyun.com/YOUR_UPYUN_BUCKET", "{\"url\":\"\\/uploads\\/c1.jpg\"}");
        raw("v0.api.upyun.com/sns-img", "{\"url\":\"\\/uploads\\/c1.jpg\"}");
        // Adds a cover: the click opens an option dialog, and the album option starts a pick
        // intent.
        screen.findViewById(R.LiveIds.ll_add_cover).performClick();
        // The option dialog appears asynchronously, so the test waits for it before looking up the
        // album option by its text.
        until(() -> ShadowDialog.getLatestDialog() != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择").get(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        // The album choice must start a plain ACTION_PICK, which the test answers itself with a
        // file Uri.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 500x200 JPEG into the cache, so the crop screen has an image it can
            // decode.
            Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // This JVM keeps java.io closed to the reflection that Robolectric needs for a provider's
        // file descriptors, so the resolver is handed the files that the FileProvider names.
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // These are the two crop files. Each is registered for both directions: the crop screen
        // writes the file and later steps read it back through the same provider Uri.
        for (String name : new String[] {"cropImage.jpeg", "cropImageExtra.jpeg"}) {
            File file = new File(app.getCacheDir(), name);
            // Goes through the app's FileUriHelper, so the Uri matches exactly what the app hands
            // to the crop screen.
            Uri uri = FileUriHelper.getUriForFile(app, file.getPath());
            resolver.registerOutputStreamSupplier(uri, () -> stream(file, true));
            resolver.registerInputStreamSupplier(uri, () -> stream(file, false));
        }
        // The crop screen opens from the pick result; confirming it with 确定 produces the cropped
        // files.
        CropActivity crop = child(screen, CropActivity.class);
        withText(crop.getWindow().getDecorView(), "确定").get(0).performClick();
        giveBack(screen, crop);
        // The loading view goes away once the uploads have finished. Waiting for that keeps submit
        // from running before a cover url exists.
        until(() -> screen.findViewById(R.LiveIds.loadingView).getVisibility() == View.GONE);
    }

    /**
     * Generic, so that one method can serve both the output and the input supplier lambdas without
     * a cast at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T> T stream(File file, boolean out) {
        try {
            // Each call opens a new stream on the file. The output stream replaces the file's
            // contents instead of appending to them.
            return (T) (out ? new FileOutputStream(file) : new FileInputStream(file));
        } catch (IOException e) {
            // The suppliers cannot throw checked exceptions, so an open failure is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void meetingIsScheduledWithCoverTitleTextAndAPaidLimit() throws Exception {
        // The create reply gives foreshowId 77.
        live("live/create_meeting.groovy", "{\"foreshowId\":\"77\"}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveManager.getInstance().openPublishMeeting(host);
        PublishMeetingLiveActivity screen = Robolectric.buildActivity(PublishMeetingLiveActivity.class, next(host)).setup().get();
        View submit = screen.findViewById(R.LiveIds.tv_live_create_submit);
        setTitle(screen, " 季度总结 ");
        assertEquals("季度总结", ((TextView) screen.findViewById(R.LiveIds.tv_live_project)).getText().toString());
        // A title alone does not enable submit; it becomes enabled only after the cover has
        // uploaded.
        assertFalse(submit.isEnabled());
        setCover(screen);
        assertTrue(submit.isEnabled());
        // The first upload path is expected to be hit exactly twice by a single cover.
        assertEquals(2, sent("v0.api.upyun.com/YOUR_UPYUN_BUCKET").split("\n").length);

        screen.findViewById(R.LiveIds.ll_live_content_desc).performClick();
        LiveContentDescActivity desc = child(screen, LiveContentDescActivity.class);
        ((EditText) desc.findViewById(R.LiveIds.et_input_live_content)).setText("回顾与计划");
        desc.findViewById(R.LiveIds.tv_right).performClick();
        giveBack(screen, desc);

        screen.findViewById(R.LiveIds.ll_live_watch_limit).performClick();
        LiveWatchLimitActivity limit = child(screen, LiveWatchLimitActivity.class);
        // Chooses the paid limit; 30 falls inside the price range that the next test probes.
        limit.findViewById(R.LiveIds.ll_live_limit_fee).performClick();
        ((EditText) limit.findViewById(R.LiveIds.et_input_live_price)).setText("30");
        limit.findViewById(R.LiveIds.tv_right).performClick();
        giveBack(screen, limit);
        // With a paid limit set, the screen's summary line is expected to show the
        // tip_live_free_fee string.
        assertEquals(screen.getString(R.string.tip_live_free_fee),
                ((TextView) screen.findViewById(R.LiveIds.tv_live_watch_limit)).getText().toString());

        // Submitting starts the push screen and finishes this one. The create request is then
        // checked field by field.
        submit.performClick();
        assertEquals(LiveMeetingPushActivity.class.getName(), screenOf(next(screen)));
        assertTrue(screen.isFinishing());
        JsonObject sent = params("create_meeting");
        assertEquals("季度总结", sent.get("title").getAsString());
        assertEquals("回顾与计划", sent.get("brief").getAsString());
        // foreshowType 3 goes with the paid limit chosen above, and ticketPrice is sent as the
        // string typed.
        assertEquals(3, sent.get("foreshowType").getAsInt());
        assertEquals("30", sent.get("ticketPrice").getAsString());
        // The cover url is the stubbed relative url on the sns-img image host.
        assertEquals("http://sns-img.b0.example/uploads/c1.jpg", sent.get("foreshowImg").getAsString());
        assertEquals(42, sent.get("userId").getAsLong());
    }

    @Test
    public void watchLimitTakesOnlyAFairPriceOrASixDigitPassword() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Opens the limit screen directly, with an empty LiveLimitInfo, to test its input checks
        // on their own.
        LiveWatchLimitActivity.invoke(host, 10, new LiveLimitInfo());
        LiveWatchLimitActivity limit = Robolectric.buildActivity(LiveWatchLimitActivity.class, next(host)).setup().get();
        View done = limit.findViewById(R.LiveIds.tv_right);
        limit.findViewById(R.LiveIds.ll_live_limit_fee).performClick();
        // The empty string, zero and a leading zero are each refused with the same range toast,
        // and the screen stays open after each one.
        for (String bad : new String[] {"", "0", "012"}) {
            ((EditText) limit.findViewById(R.LiveIds.et_input_live_price)).setText(bad);
            done.performClick();
            assertEquals(bad, "价格必须在1 - 999999之间", ShadowToast.getTextOfLatestToast());
            assertFalse(limit.isFinishing());
        }
        limit.findViewById(R.LiveIds.ll_live_limit_password).performClick();
        // type() enters the digits into the password boxes; five digits are refused with the
        // six-digit toast.
        type(limit, "12345");
        done.performClick();
        assertEquals("请设置6位有效密码", ShadowToast.getTextOfLatestToast());
        // Two more digits go in, but the hidden field keeps six, so the seventh digit is dropped.
        type(limit, "67");
        // et_input_password_hide holds the whole password, while the six boxes show one digit
        // each.
        assertEquals("123456", ((EditText) limit.findViewById(R.LiveIds.et_input_password_hide)).getText().toString());
        done.performClick();
        assertTrue(limit.isFinishing());
        LiveLimitInfo info = (LiveLimitInfo) shadowOf(limit).getResultIntent().getSerializableExtra("extra_key_live_limit");
        // Type 2 is the password limit, and it comes back with the six digits.
        assertEquals(2, info.getType());
        assertEquals("123456", info.getPassword());
    }

    @Test
    public void aPasswordLimitReopensWithItsSixDigits() throws Exception {
        PublishMeetingLiveActivity screen = meeting();
        screen.findViewById(R.LiveIds.ll_live_watch_limit).performClick();
        LiveWatchLimitActivity limit = child(screen, LiveWatchLimitActivity.class);
        limit.findViewById(R.LiveIds.ll_live_limit_password).performClick();
        type(limit, "123456");
        limit.findViewById(R.LiveIds.tv_right).performClick();
        giveBack(screen, limit);

        screen.findViewById(R.LiveIds.ll_live_watch_limit).performClick();
        LiveWatchLimitActivity again = child(screen, LiveWatchLimitActivity.class);
        // After the limit comes back to the meeting screen and the limit screen is opened again,
        // the saved password fills the digit boxes in order, first box 1 and sixth box 6.
        assertEquals("1", ((TextView) again.findViewById(R.LiveIds.et_input_password_1)).getText().toString());
        assertEquals("6", ((TextView) again.findViewById(R.LiveIds.et_input_password_6)).getText().toString());
        // Confirming without changes returns the same password.
        again.findViewById(R.LiveIds.tv_right).performClick();
        assertEquals("123456", ((LiveLimitInfo) shadowOf(again).getResultIntent().getSerializableExtra("extra_key_live_limit")).getPassword());
    }

    @Test
    public void earlyStartTimesAndFailedCropsAreRefused() throws Exception {
        PublishMeetingLiveActivity screen = meeting();
        // Opens the start-time dialog and confirms it without changing the picked time; submit is
        // then refused because that time is not later than now.
        screen.findViewById(R.LiveIds.ll_live_time).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").get(0).performClick();
        screen.findViewById(R.LiveIds.tv_live_create_submit).performClick();
        assertEquals("开播时间不得早于当前时间", ShadowToast.getTextOfLatestToast());

        // Points the crop screen at a file that was never written.
        screen.startCropActivity(Uri.fromFile(new File(app.getCacheDir(), "gone.jpg")));
        CropActivity crop = child(screen, CropActivity.class);
        // The crop screen is handed back without confirming, and the screen's toast names the
        // missing file.
        giveBack(screen, crop);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("gone.jpg"));
        // A short wait, so that a create request, if any were sent, would reach the log; the empty
        // log shows that no meeting was created.
        Thread.sleep(100);
        assertEquals("", sent("create_meeting"));
    }

    @Test
    public void shopMeetingIsScheduledWithTheGoodsPicked() throws Exception {
        // Two goods rows, g1 and g2.
        live("live/shop_goods.groovy", "[{\"id\":\"g1\",\"title\":\"茶叶\"},{\"id\":\"g2\",\"title\":\"茶具\"}]");
        live("live/create_meeting.groovy", "{\"foreshowId\":\"78\"}");
        live("live/add_meeting_goods.groovy", "{}");
        Activity host = Robolectric.setupActivity(Activity.class);
        // Opens the shop variant with shop id s9, which must come back as shopId in the create
        // request.
        LiveManager.getInstance().openPublishMeetingGarsaVan(host, "s9");
        PublishMeetingLiveGarsaVanActivity screen = Robolectric.buildActivity(PublishMeetingLiveGarsaVanActivity.class,
                next(host)).setup().get();

        screen.findViewById(R.LiveIds.ll_correlation_goods).performClick();
        GoodsListActivity goods = child(screen, GoodsListActivity.class);
        ListView rows = (ListView) goods.findViewById(R.LiveIds.lv_goods);
        until(() -> rows.getAdapter().getCount() == 2);
        goods.findViewById(R.LiveIds.ll_complete).performClick();
        // Completing with nothing picked is refused with the 请选择商品 toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Clicks toggle rows: row 0 on, row 1 on, then row 0 off, which leaves only g2 picked.
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        rows.performItemClick(null, 0, 0);
        goods.findViewById(R.LiveIds.ll_complete).performClick();
        giveBack(screen, goods);
        // The count shown is 1, matching the single good left picked.
        assertEquals(screen.getString(R.string.tip_correlation_num, "1"),
                ((TextView) screen.findViewById(R.LiveIds.tv_correlation_goods)).getText().toString());

        setTitle(screen, "新茶上市");
        setCover(screen);
        screen.findViewById(R.LiveIds.tv_live_create_submit).performClick();
        // Once the meeting is created, the screen still has to add the goods, so the test waits
        // for it to finish instead of checking right after the click.
        until(screen::isFinishing);
        assertEquals("s9", params("create_meeting").get("shopId").getAsString());
        String added = sent("add_meeting_goods");
        // The add-goods call uses foreshowId 78 from the create reply and lists only g2.
        assertTrue(added, added.contains("\"foreshowId\":\"78\"") && added.contains("[g2]"));
    }
}
