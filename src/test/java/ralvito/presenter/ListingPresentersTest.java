/*
 * Tests the listing presenters under Robolectric against a ListingBackend that serves a canned
 * JSON answer for each endpoint path and records the requests it gets, so each test can check both
 * what a presenter did and what it sent. A fresh backend is started before each test, user 7 is
 * signed in and a bare Activity is built, and the backend is stopped afterwards. A test registers
 * an answer, drives a presenter, and then either waits with ListingBackend.await until a condition
 * holds or settles pending work. It then inspects started intents, dialogs, toasts, adapter rows
 * or written files. The upload helper folds the presenter's success and failure callbacks into one
 * returned value.
 */
package ralvito.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import app.user.request.CheckFrozenUserRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.ralvito.ListingBackend;
import com.veldania.priritor.ralvito.module.RalviToShareInfoBean;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.module.MineBean;

import http.RequestManager;
import mine.MineAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The listing's profile check, ban, address row, image upload and share picture. */
@RunWith(RobolectricTestRunner.class)
public class ListingPresentersTest {

    /**
     * A new backend is built before each test, so answers registered in one test come from its own
     * instance.
     */
    private ListingBackend backend;
    private Activity activity;

    @Before
    public void start() throws Exception {
        backend = ListingBackend.start();
        // Signing in as user 7 is why the requests checked below end with user_id=7.
        ListingBackend.signIn(7, "1");
        // setup drives the activity through its lifecycle so presenters can start activities and
        // show dialogs on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** An incomplete profile opens its web page; a complete one opens nothing. */
    @Test
    public void anIncompleteProfileOpensThePerfectPageAndACompleteOneDoesNot() throws Exception {
        // One-element array so the anonymous callback can store its result; null means the
        // callback has not fired yet.
        final Boolean[] notPerfect = new Boolean[1];
        PerfectInfoChecker.PerfectInfoCallback callback = new PerfectInfoChecker.PerfectInfoCallback() {
            public void onChecked(boolean isNotPerfect) {
                notPerfect[0] = isNotPerfect;
            }
        };
        // Body code 0 is the incomplete case: the checker opens the perfect page and reports true.
        backend.answer("base.example/api/isExistUserById", "{\"code\":200,\"body\":{\"code\":0}}");
        new PerfectInfoChecker(activity, callback).checkPerfectInfo();
        Intent web = ListingBackend.next(activity);
        assertTrue(backend.request("isExistUserById").endsWith("?user_id=7"));
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("source_url").startsWith("http://ralvito.example/homeuser/perfect?"));
        assertEquals(Boolean.TRUE, notPerfect[0]);

        // Reset to null so the await below waits for the second check instead of seeing the first
        // result.
        notPerfect[0] = null;
        // Body code 1 is a complete profile: the callback gets false and no activity is started.
        backend.answer("base.example/api/isExistUserById", "{\"code\":200,\"body\":{\"code\":1}}");
        new PerfectInfoChecker(activity, callback).checkPerfectInfo();
        // No intent is started in this case, so the test waits on the callback instead.
        ListingBackend.await("the check", new Callable<Boolean>() {
            public Boolean call() {
                return notPerfect[0] != null;
            }
        });
        assertEquals(Boolean.FALSE, notPerfect[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A banned user (code 2) is signed out and told why; any other code changes nothing. */
    @Test
    public void aBannedUserIsSignedOutAndToldWhy() throws Exception {
        // Body code 1 is not a ban, so the user stays signed in and no dialog appears.
        backend.answer("base.example/api/isDongjieUserById", "{\"code\":200,\"body\":{\"code\":1,\"msg\":\"正常\"}}");
        // The presenter is the request's listener; addUserIdParam adds the signed-in user's id to
        // the query.
        CheckFrozenUserRequest check = new CheckFrozenUserRequest(0, new UserLockedPresenter(activity));
        check.addUserIdParam();
        RequestManager.getInstance().add(check);
        // Looks up the recorded request for user 7, then settle runs pending work so the reply has
        // been handled before the checks.
        backend.request("isDongjieUserById?user_id=7");
        ListingBackend.settle();
        assertNotNull(UserManager.getInstance().getUser());
        assertNull(ShadowDialog.getLatestDialog());

        // Body code 2 is the ban; its msg is the text the dialog must show.
        backend.answer("base.example/api/isDongjieUserById", "{\"code\":200,\"body\":{\"code\":2,\"msg\":\"账号已被封停\"}}");
        check = new CheckFrozenUserRequest(0, new UserLockedPresenter(activity));
        check.addUserIdParam();
        RequestManager.getInstance().add(check);
        ListingBackend.await("the ban", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // The ban signs the user out before the dialog is checked.
        assertNull(UserManager.getInstance().getUser());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号已被封停", ((TextView) dialog.findViewById(R.id.dialog_message_info)).getText().toString());
        // Confirming must dismiss the dialog.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The address row gets the user's address, and only once it is marked to load. */
    @Test
    public void theAddressRowIsFilledOnceMarked() throws Exception {
        backend.answer("base.example/api/getUserAddressById", "{\"code\":200,\"body\":{\"address\":\"杭州市西湖区\"}}");
        // One setting row and one address row with an empty title; only row 1, the address row,
        // should get a subtitle.
        List<MineBean.MineInfo> rows = new Gson().fromJson("[{\"category\":\"setting\",\"title\":\"设置\"},"
                + "{\"category\":\"address\",\"title\":\"\"}]", new TypeToken<List<MineBean.MineInfo>>() {
                }.getType());
        final MineAdapter adapter = new MineAdapter(activity, rows);
        UserAddressLoader loader = new UserAddressLoader(activity, adapter);
        // Called before markNeedLoad, so this call must not send a request.
        loader.loadIfNeeded();
        loader.markNeedLoad();
        loader.loadIfNeeded();
        // A second call after one mark; the count of 1 below shows the mark is used up by the
        // first load.
        loader.loadIfNeeded();
        ListingBackend.await("the address", new Callable<Boolean>() {
            public Boolean call() {
                return "杭州市西湖区".equals(adapter.getData().get(1).getSubtitle());
            }
        });
        // The setting row's subtitle stays null, so the loader fills only the address row.
        assertNull(adapter.getData().get(0).getSubtitle());
        assertTrue(backend.request("getUserAddressById").endsWith("?user_id=7"));
        assertEquals(1, backend.count("getUserAddressById"));
    }

    /** Each picture is sent compressed to the Upyun bucket, and comes back as its CDN url. */
    @Test
    public void picturesAreCompressedUploadedAndReturnedAsCdnUrls() throws Exception {
        // The answer returns a path; the expected url below is the CDN host with that path
        // appended.
        backend.answer("v0.api.upyun.com/image-bucket", "{\"code\":200,\"url\":\"/user/0000/0007/a.jpg\"}");
        // A 40 by 30 solid-colour PNG in the cache dir serves as the local picture.
        File picture = new File(activity.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2D8CF0);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        assertEquals(Arrays.asList("http://image-cdn.example/user/0000/0007/a.jpg"), upload(picture.getPath()));
        // The compressed copy is written to the external cache dir with a bimg name and must not
        // be empty.
        File[] cached = activity.getExternalCacheDir().listFiles();
        assertEquals(1, cached.length);
        assertTrue(cached[0].getName().startsWith("bimg") && cached[0].length() > 0);
        String post = backend.request("POST http://v0.api.upyun.com/image-bucket");
        // The recorded POST ends with a size in angle brackets; the regex pulls it out, and it
        // must exceed the compressed file's length, so the body carried the file plus other
        // content.
        assertTrue(post, Long.parseLong(post.replaceAll(".*<(\\d+) bytes>", "$1")) > cached[0].length());
    }

    /** A picture that can't be had is left out and the others are still uploaded; a failed upload is a failure. */
    @Test
    public void anUnreadablePictureIsLeftOutAndAFailedUploadFails() throws Exception {
        backend.answer("v0.api.upyun.com/image-bucket", "{\"code\":200,\"url\":\"/user/0000/0007/b.jpg\"}");
        File picture = new File(activity.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The remote url cannot be read, so it is skipped and only the local picture's url comes
        // back.
        assertEquals(Arrays.asList("http://image-cdn.example/user/0000/0007/b.jpg"), upload("http://image.example/gone.png", picture.getPath()));

        // Deleting the stored answer leaves the upload endpoint unanswered, so the upload reports
        // failure as null.
        new File(backend.data, "v0.api.upyun.com/image-bucket.json").delete();
        assertNull(upload(picture.getPath()));
    }

    /** Uploads the pictures through the presenter: the urls that it reports, or null for a failure. */
    private List<String> upload(String... pictures) throws Exception {
        // Each callback appends one entry; null stands for uploadFail.
        final List<List<String>> reported = new ArrayList<List<String>>();
        new RalviToUploadPresenter(activity, new RalviToUploadPresenter.UploadListener() {
            public void uploadSuccess(ArrayList<String> urls) {
                reported.add(urls);
            }

            public void uploadFail() {
                reported.add(null);
            }
        }).uploadImages(Arrays.asList(pictures));
        // Waits for the first report of either kind, which is what the helper returns.
        ListingBackend.await("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return !reported.isEmpty();
            }
        });
        return reported.get(0);
    }

    /** The share picture shows the reward and a QR code of its url, and is saved to the gallery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSharePictureShowsAQrCodeOfTheUrlAndIsSaved() throws Exception {
        // The test runs in native graphics mode so the QR bitmap holds real pixels that can be
        // decoded.
        RalviToShareInfoBean share = new Gson().fromJson("{\"parent_name\":\"张三\",\"title\":\"找会计做账\","
                + "\"time\":\"2024-05-01\",\"money\":\"500元\",\"url\":\"http://ralvito.example/reward/42\"}",
                RalviToShareInfoBean.class);
        new SharePictureHelper(activity, share).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("找会计做账", ((TextView) dialog.findViewById(R.id.tv_content_2)).getText().toString());
        assertEquals("500元", ((TextView) dialog.findViewById(R.id.tv_content_4)).getText().toString());
        // The QR bitmap is read back from the dialog's image view.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_share_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the pixels through a luminance source and hybrid binarizer, and the text
        // must equal the share url.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://ralvito.example/reward/42", text);

        // Pending work is settled before the save click so the picture is ready to write.
        ListingBackend.settle();
        dialog.findViewById(R.id.btn_save_picture).performClick();
        assertEquals(activity.getString(R.string.down_image_success), ShadowToast.getTextOfLatestToast());
        // Saving writes exactly one file under Pictures/ralvito, shows the success toast and
        // closes the dialog.
        File[] saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ralvito").listFiles();
        assertEquals(1, saved.length);
        assertFalse(dialog.isShowing());
    }
}
