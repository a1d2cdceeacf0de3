/*
 * Walks the logistics identity check through its screens under Robolectric, with the user signed
 * in as 7, camera and storage allowed, and the image host answering uploads with one photo path.
 * Step one takes a name, an ID card number and an ID photo. The next screen is a company form or a
 * vehicle form, chosen by the identity id in the USERTYPEBEAN extra: 2 and 6 in these tests. A
 * photo goes album, then crop, then upload, and the helpers stand in for the album and crop apps
 * by feeding their results back. The tests assert on toasts, on the next started screen and on the
 * request log.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.priritor.special.activity.LogisticsAuthActivity;
import com.priritor.special.activity.LogisticsAuthNextActivity;
import com.priritor.special.models.LogisticsHomeInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Verifying a logistics identity, step 1 (name, ID card, photo), then the company or vehicle form. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsAuthTest {

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        // Both photo helpers end in an upload request, so the image host's answer is set for every
        // test.
        backend = SpecialBackend.start().answer("v0.api.upyun.com/yyimage", "{\"url\":\"/photo.jpg\"}");
        // Signing in as user 7 is what the car-add request later carries as user_id=7.
        SpecialBackend.signIn(7);
        // The user allows the camera and the storage when the screens ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds the screen directly with an identity made from JSON, so only id and name are set;
     * USERTYPEBEAN is the same extra key that step one hands on to the next screen in the
     * car-owner test.
     */
    private static <T extends Activity> T open(Class<T> type, int identity) {
        LogisticsHomeInfo.UserTypeBean bean = new Gson().fromJson("{\"id\":" + identity + ",\"name\":\"物流公司\"}",
                LogisticsHomeInfo.UserTypeBean.class);
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("USERTYPEBEAN", bean)).setup().get();
    }

    private static void text(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a photo from the album and returns the crop screen's request. */
    private static Intent pickForCrop(Activity screen) throws Exception {
        // The add-picture tap opens a list dialog whose item 1 is the album; the pick intent is
        // checked before its result is fed back.
        screen.findViewById(R.id.logistics_add_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked file is an empty temp file; only its Uri is handed back as the album's
        // answer.
        File picked = File.createTempFile("album", ".jpg");
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A RESULT_OK from the album must make the screen start a crop with the system crop
        // action.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    /** Picks a photo from the album, crops it as the crop screen does and waits until it is uploaded. */
    private void pickPhoto(final Activity screen) throws Exception {
        Intent crop = pickForCrop(screen);
        // The screen reads the cropped picture from the file it named in EXTRA_OUTPUT, so a real
        // 300 by 300 JPEG is written there before the result is returned.
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
        // iv_image turning visible marks the photo as uploaded and shown; the next assertion
        // confirms that the upload request went out.
        SpecialBackend.await("the uploaded photo", new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(backend.requests().contains("POST http://v0.api.upyun.com/yyimage"));
    }

    @Test
    public void carOwnerFromTheLogisticsTabAddsTheCar() throws Exception {
        // user_type offers one identity, id 5; getCarType gives one car type, 31, and one length,
        // 42, which the wheels pick later.
        backend.answer("logistics.example/userapi/getUserInfo", "{\"code\":200,\"body\":{\"user_info\":"
                + "{\"user_role\":\"0\",\"is_auth\":\"0\"},\"user_type\":[{\"id\":5,\"name\":\"车主\"}]}}")
                .answer("logistics.example/userapi/getCarType", "{\"code\":200,\"body\":{\"car_type\":"
                        + "[{\"id\":\"31\",\"name\":\"厢式\"}],\"car_long\":[{\"id\":\"42\",\"name\":\"4.2米\"}]}}")
                .answer("logistics.example/userapi/doUserCarAdd", "{\"code\":200,\"msg\":\"ok\"}");
        // Opening the tab through the main screen lets the identity grid fill from the getUserInfo
        // answer.
        final MainActivity main = SpecialBackend.openTab("LOGISTICS");
        SpecialBackend.await("the identities", new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) main.findViewById(R.id.gv_identity);
                // The grid and its adapter may not exist until the tab and its reply are in place,
                // hence the null checks.
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        });
        GridView grid = (GridView) main.findViewById(R.id.gv_identity);
        // Choosing the single identity and tapping next starts step one; that started intent is
        // then built into a real activity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        main.findViewById(R.id.tv_next_step).performClick();
        LogisticsAuthActivity auth = Robolectric.buildActivity(LogisticsAuthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        pickPhoto(auth);

        // The head area leads on to the next form; the carried identity is 6, not the grid's 5,
        // and 6 is the id these tests use for the vehicle form.
        auth.findViewById(R.id.logitics_head_layout).performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(6, ((LogisticsHomeInfo.UserTypeBean) next.getSerializableExtra("USERTYPEBEAN")).getId());
        final LogisticsAuthNextActivity form = Robolectric.buildActivity(LogisticsAuthNextActivity.class, next).setup().get();
        // Waits until the form has asked for car types, whose values the wheels below offer.
        SpecialBackend.await("the car types", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return backend.requests().contains("/userapi/getCarType");
            }
        });
        pickPhoto(form);
        // Each field opens a wheel popup; confirming without turning it keeps the first entry,
        // which with one entry per list gives 31 (厢式) and 42 (4.2米).
        for (int field : new int[]{R.id.et_name2, R.id.et_name3}) {
            form.findViewById(field).performClick();
            PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            wheel.getContentView().findViewById(R.id.wheel_ok).performClick();
        }
        assertEquals("厢式", ((EditText) form.findViewById(R.id.et_name2)).getText().toString());
        assertEquals("4.2米", ((EditText) form.findViewById(R.id.et_name3)).getText().toString());
        text(form, R.id.et_name1, "张三");
        text(form, R.id.et_name4, "5");
        text(form, R.id.et_name5, "京A12345");
        form.findViewById(R.id.btn_login_register).performClick();
        // Submitting starts MainActivity; next waits for that started screen.
        Intent home = SpecialBackend.next(form);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        String requests = backend.requests();
        // The licence goes out as a full http URL, although the upload reply gave only a path.
        assertTrue(requests, requests.contains("/userapi/doUserCarAdd?user_id=7&user_name=1380007&drving_license=http"));
        // car_type and car_long carry the ids, not the names, and the plate is percent-encoded as
        // UTF-8.
        assertTrue(requests, requests.contains("car_type=31&car_long=42&car_load=5&car_brand=%E4%BA%ACA12345"));
        // A car owner is added with doUserCarAdd alone, and no userAuth request is made.
        assertFalse(requests.contains("/userapi/userAuth"));
    }

    @Test
    public void stepOneNeedsNameCardAndPhotoBeforeTheCardCheck() throws Exception {
        LogisticsAuthActivity auth = open(LogisticsAuthActivity.class, 2);
        View submit = auth.findViewById(R.id.btn_login_register);
        // With only the card number filled, the missing name is reported first, so the photo
        // message must not show yet.
        text(auth, R.id.et_name2, "110101199001011234");
        submit.performClick();
        assertNotEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        text(auth, R.id.et_name1, "张三");
        submit.performClick();
        // With name and number present, the missing photo is what stops the submit, and no next
        // screen starts.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void cropThatWritesNoFileShowsTheUploadFailure() throws Exception {
        // With invalid image data not allowed, Robolectric's BitmapFactory fails to decode bytes
        // that are not a real image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        LogisticsAuthActivity auth = open(LogisticsAuthActivity.class, 2);
        Intent crop = pickForCrop(auth);
        // The crop app hands the picture back in the result only.
        shadowOf(auth).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(auth.getString(R.string.upload_photo_fail), ShadowToast.getTextOfLatestToast());
        // A failed decode makes no upload request.
        assertFalse(backend.requests().contains("upyun"));
    }

    @Test
    public void cropOutputThatIsNoPictureShowsTheUploadFailure() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The same failure path is checked on the next form, this time with bytes that are present
        // but are no image.
        LogisticsAuthNextActivity form = open(LogisticsAuthNextActivity.class, 2);
        Intent crop = pickForCrop(form);
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.write("not a picture".getBytes());
        out.close();
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
        assertEquals(form.getString(R.string.upload_photo_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().contains("upyun"));
    }

    @Test
    public void companyFormNeedsNameAddressAndLicence() throws Exception {
        // Identity 2 makes this the company form; name, address and licence are checked in that
        // order, one toast per submit.
        LogisticsAuthNextActivity form = open(LogisticsAuthNextActivity.class, 2);
        View submit = form.findViewById(R.id.btn_login_register);
        submit.performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        text(form, R.id.et_name1, "顺达物流");
        submit.performClick();
        assertEquals("请输入公司地址", ShadowToast.getTextOfLatestToast());
        text(form, R.id.et_name2, "北京市朝阳区");
        submit.performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reaches userAuth.
        assertFalse(backend.requests().contains("userAuth"));
    }

    @Test
    public void vehicleFormWithoutCarDataAsksToWaitAndNeedsTheLicence() throws Exception {
        // Identity 6 makes this the vehicle form; no getCarType answer is written, so the car data
        // never arrives.
        LogisticsAuthNextActivity form = open(LogisticsAuthNextActivity.class, 6);
        // With every field empty, the missing licence photo is the first check reported.
        form.findViewById(R.id.btn_login_register).performClick();
        assertEquals("请上传车辆行驶证", ShadowToast.getTextOfLatestToast());
        // Opening the car-type wheel before its data has come shows a please-wait toast.
        form.findViewById(R.id.et_name2).performClick();
        assertEquals("正在获取数据请稍后", ShadowToast.getTextOfLatestToast());
    }
}
