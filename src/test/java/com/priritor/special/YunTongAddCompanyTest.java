/*
 * Covers the screen that adds a partner logistics company for another user: free text plus up to
 * nine photos, uploaded to the image host before the company is sent to doUnusualAdd. Before each
 * test the user signs in as 7, and the screen is opened through its own invoke entry with the id
 * yt9. Photos are fed in the way the gallery picker returns them. Two tests read the screen's
 * private state by reflection to know when saved photos or a failed send have settled. The static
 * ISSENDSUCCESS flag is the screen's report of a successful send.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.priritor.special.activity.YunTongAddCompanyActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Adding a partner logistics company, text and up to 9 photos. */
@RunWith(RobolectricTestRunner.class)
public class YunTongAddCompanyTest {

    private SpecialBackend backend;
    private YunTongAddCompanyActivity add;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start().answer("v0.api.upyun.com/yyimage", "{\"url\":\"/p.jpg\"}");
        SpecialBackend.signIn(7);
        // ISSENDSUCCESS is static and outlives a test, so it is cleared before each one; otherwise
        // one test's success would leak into another's false checks.
        YunTongAddCompanyActivity.ISSENDSUCCESS = false;
        YunTongAddCompanyActivity.invoke(RuntimeEnvironment.getApplication(), "yt9");
        // invoke starts an intent from the application context, and the activity is built from
        // that intent, so yt9 reaches the screen packed the way invoke packs it.
        add = Robolectric.buildActivity(YunTongAddCompanyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Taps the add cell, picks "album" and returns the photos as the gallery picker does. */
    private void pickPhotos(int count) throws Exception {
        RecyclerView gallery = (RecyclerView) add.findViewById(R.id.bolg_gallery);
        // The RecyclerView creates no view holders until it is measured and laid out; a 480 by
        // 4000 box is tall enough for every cell, including the last one, the add cell.
        gallery.measure(0, 0);
        gallery.layout(0, 0, 480, 4000);
        gallery.findViewHolderForAdapterPosition(gallery.getAdapter().getItemCount() - 1).itemView.performClick();
        // No showing dialog means the tap was refused, as happens with nine photos already, so
        // there is nothing to pick.
        if (ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            return;
        }
        // Item 1 of the dialog is the album, which opens the in-app picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(CircleSelImgGroupActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        // Each photo is a real 40 by 40 JPEG in its own temp file, so the screen can decode and
        // upload it.
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            paths.add(photo.getPath());
        }
        // The paths go back under imgseldata with the result code 512, as the picker's result is
        // expected to carry them.
        shadowOf(add).receiveResult(picker, 512, new Intent().putStringArrayListExtra("imgseldata", paths));
    }

    private void send(String text) {
        ((EditText) add.findViewById(R.id.et_content)).setText(text);
        add.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void companyWithAPhotoIsUploadedThenSent() throws Exception {
        backend.answer("orders.example/orderapi/doUnusualAdd", "{\"code\":200}");
        pickPhotos(1);
        // presenter and its imageFiles list are private and read through field(); one entry means
        // the picked photo has been saved, ready to upload with the send.
        final Object presenter = field(add, "presenter");
        SpecialBackend.await("the photo saved", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((List<?>) field(presenter, "imageFiles")).size() == 1;
            }
        });
        send("顺丰专线 北京-上海");
        // The screen finishing is the sign that the send succeeded.
        SpecialBackend.await("the company sent", new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        String requests = backend.requests();
        assertTrue(requests, requests.contains("POST http://v0.api.upyun.com/yyimage"));
        assertTrue(requests, requests.contains("/orderapi/doUnusualAdd?yt_user_id="));
        // The content prefix is the start of the sent text, percent-encoded as UTF-8.
        assertTrue(requests, requests.contains("content=%E9%A1%BA%E4%B8%B0%E4%B8%93%E7%BA%BF"));
        assertTrue(YunTongAddCompanyActivity.ISSENDSUCCESS);
    }

    @Test
    public void theCompanyIsSentForTheUserThatTheScreenWasOpenedFor() throws Exception {
        backend.answer("orders.example/orderapi/doUnusualAdd", "{\"code\":200}");
        send("专线");
        SpecialBackend.await("the company sent", new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        String requests = backend.requests();
        // yt_user_id is the id given to invoke and userid is the signed-in user; they lead the
        // query in this order.
        assertTrue(requests, requests.contains("/orderapi/doUnusualAdd?yt_user_id=yt9&userid=7&"));
    }

    @Test
    public void textIsRequiredAndLimitedAndAFailedSendCanBeRetried() throws Exception {
        // Text of spaces only counts as empty.
        send("   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        // 10001 characters is one over the 10000 limit that the toast names.
        for (int i = 0; i < 10001; i++) {
            tooLong.append('字');
        }
        send(tooLong.toString());
        assertEquals("内容不能超过10000字", ShadowToast.getTextOfLatestToast());
        // Neither refused text reached the backend.
        assertFalse(backend.requests().contains("doUnusualAdd"));

        // No doUnusualAdd answer is written in this test, so this send fails.
        send("专线");
        SpecialBackend.await("the failed send", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The private sending flag going back to false ends the failed attempt and leaves
                // the screen ready to send again.
                return !(Boolean) field(add, "sending");
            }
        });
        assertTrue(backend.requests().contains("/orderapi/doUnusualAdd"));
        // After the failure the screen stays open and the flag stays false.
        assertFalse(add.isFinishing());
        assertFalse(YunTongAddCompanyActivity.ISSENDSUCCESS);
    }

    @Test
    public void photosNeedACameraAppAndAreNineAtMost() throws Exception {
        RecyclerView gallery = (RecyclerView) add.findViewById(R.id.bolg_gallery);
        gallery.measure(0, 0);
        gallery.layout(0, 0, 480, 4000);
        // With no photos yet, position 0 is the only cell, the add cell.
        gallery.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Item 0 is the camera; no camera app resolves under Robolectric, so a toast shows and
        // nothing starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());

        pickPhotos(9);
        // Clearing the last dialog lets pickPhotos go on only if the next tap opens a new one.
        ShadowAlertDialog.reset();
        pickPhotos(1);
        // A tenth photo is refused with the limit toast, and no picker starts.
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    /**
     * Reads a field declared on the object's own runtime class, private ones included; an
     * inherited field is not found and throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
