/*
 * Walks through profile editing as a user reaches it. A bare Activity starts the card, the card
 * loads the signed-in user, and its edit button opens ChangeMineInfoActivity. Pickers are built as
 * separate Robolectric activities, and their results are handed back by hand through
 * receiveResult, because Robolectric does not return them on its own. start signs in user 7,
 * preloads the user-info, save and company-search replies, and mounts external storage for the
 * photo flow. One test checks validation and both pickers before a save; the other picks, crops
 * and uploads a head photo and then saves the new avatar.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.business.activity.BusinessSelectCityActivity;
import com.priritor.business.activity.BusinessSelectCompanyActivity;
import com.priritor.business.activity.ChangeMineInfoActivity;
import com.priritor.business.activity.MineInfoActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * Editing one's own profile from the card's edit button: the checks, a city and a company
 * picked in their pickers, the save; a new head photo goes up through the image upload first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMineInfoTest {
    /**
     * Used both to register the save's reply and to read back what the save sent.
     */
    private static final String SAVE = "business.example/ShangmaiApi/saveUserInfo";
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        // User 7, whose name fills the card and the form and whose token t7 goes into the avatar
        // update.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":7,\"name\":\"张三\",\"token\":\"t7\"}", User.class));
        backend.ok("business.example/ShangmaiApi/userInfo", MineInfoTest.PERSON);
        // An empty body is enough for the success toast checked at the end.
        backend.ok(SAVE, "{}");
        backend.ok("business.example/ShangmaiApi/companySearch",
                "[{\"id\":\"31\",\"title\":\"茶叶集团\",\"slogan\":\"一杯好茶\",\"logo\":\"\"}]");
        // The cropped head photo lives in external storage, which must be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The edit screen as the own card's edit button opens it. */
    private static ChangeMineInfoActivity editScreen() throws Exception {
        // A bare Activity takes the community screen's place so that the card's start intent can
        // be captured.
        Activity community = Robolectric.buildActivity(Activity.class).setup().get();
        MineInfoActivity.startMineInfoActivityForResult(community, "com.tea", "茶商会", "1", 10001, 0, "2", "1", null);
        MineInfoActivity card = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(community).getNextStartedActivity()).setup().get();
        TextView name = (TextView) card.findViewById(R.id.business_username);
        // Waits for the user-info reply to reach the card before editing.
        BusinessBackend.until(() -> "张三".equals(name.getText().toString()));
        // An earlier tap, possibly in another test, may have armed the double-tap guard; without
        // this the click could be ignored.
        BusinessBackend.pastTapGuard();
        card.findViewById(R.id.business_set).performClick();
        return Robolectric.buildActivity(ChangeMineInfoActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** The picker that the tap on view id started for a result with requestCode. */
    private static Intent pickerOf(Activity edit, int id, Class<? extends Activity> type, int requestCode) {
        // The asserts pin both the picker class and the request code that its answer is matched
        // by.
        edit.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands the finished picker's answer back to the edit screen. */
    private static void answer(Activity edit, Intent started, Activity picker) {
        // The result is read only after the picker has called finish, once it is final.
        assertTrue(picker.isFinishing());
        // Replays the picker's result code and data into the edit screen's onActivityResult for
        // the started intent.
        shadowOf(edit).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void checksThenPickedCityAndCompanyAreSaved() throws Exception {
        ChangeMineInfoActivity edit = editScreen();
        assertEquals("张三", text(edit, R.id.et_name).getText().toString());
        // The form shows the email visibility setting from the loaded user.
        assertEquals("仅好友可见", text(edit, R.id.et_email_type).getText().toString());

        // A single space counts as no name.
        text(edit, R.id.et_name).setText(" ");
        edit.findViewById(R.id.btn_login_register).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.et_name).setText("张三");
        // Five digits fail the phone check.
        text(edit, R.id.et_phone).setText("12345");
        edit.findViewById(R.id.btn_login_register).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.et_phone).setText("13800000000");
        // An address without @ fails the email check.
        text(edit, R.id.et_email).setText("no-at-sign");
        edit.findViewById(R.id.btn_login_register).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.et_email).setText("z@tea.example");
        // None of the three rejected saves reached the backend: an empty string means nothing was
        // sent.
        assertEquals("", backend.sent(SAVE));

        // City picker, request code 4; its list fills after setup, so the test waits for more than
        // two child views before tapping the third.
        Intent city = pickerOf(edit, R.id.et_city_layout, BusinessSelectCityActivity.class, 4);
        BusinessSelectCityActivity cities = Robolectric.buildActivity(BusinessSelectCityActivity.class, city).setup().get();
        RecyclerView list = (RecyclerView) cities.findViewById(R.id.rv_cities);
        BusinessBackend.until(() -> list.getAdapter() != null && list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        answer(edit, city, cities);
        // The third city row is the one shown as 北京.
        assertEquals("北京", text(edit, R.id.et_city).getText().toString());

        // Company search, request code 1002, with the search box filled from the current company.
        Intent company = pickerOf(edit, R.id.et_company, BusinessSelectCompanyActivity.class, 1002);
        BusinessSelectCompanyActivity search = Robolectric.buildActivity(BusinessSelectCompanyActivity.class, company).setup().get();
        assertEquals("茶叶公司", text(search, R.id.et_name).getText().toString());
        // Editing the text runs the search; the one canned company fills the list when the reply
        // arrives.
        text(search, R.id.et_name).setText("茶叶");
        ListView found = (ListView) search.findViewById(R.id.mine_listview);
        BusinessBackend.until(() -> found.getAdapter().getCount() == 1);
        assertTrue(backend.sent("companySearch").contains("company=%E8%8C%B6%E5%8F%B6"));
        // Picking the row returns its title, slogan and id 31 to the edit screen.
        found.performItemClick(null, 0, 0);
        answer(edit, company, search);
        assertEquals("茶叶集团", text(edit, R.id.et_company).getText().toString());
        assertEquals("一杯好茶", text(edit, R.id.et_company_kouhao).getText().toString());

        // The form now passes every check, so the save goes out; the follow-up WebApi/updUserInfo
        // request is the signal to read what was sent.
        edit.findViewById(R.id.btn_login_register).performClick();
        backend.await("WebApi/updUserInfo");
        String saved = backend.sent(SAVE);
        // The save carries user 7, app name com.shangmai, isUp=1, the URL-encoded name and sex 1,
        // then the picked city and the company name and id.
        assertTrue(saved, saved.contains("userId=7&pfAppName=com.shangmai&isUp=1&name=%E5%BC%A0%E4%B8%89&sex=1&"));
        assertTrue(saved, saved.contains("&city=%E5%8C%97%E4%BA%AC&"));
        assertTrue(saved, saved.contains("&companyName=%E8%8C%B6%E5%8F%B6%E9%9B%86%E5%9B%A2&"));
        assertTrue(saved, saved.contains("&companyId=31&"));
        assertEquals("用户信息保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCroppedHeadPhotoIsUploadedAndItsUpdateSendsTheTokenAndNewImage() throws Exception {
        backend.answer("v0.api.upyun.com/yyimage", "{\"url\":\"/saved.jpg\"}");
        // The crop writes to cropImage.jpeg in external storage, so a real 120x120 JPEG is placed
        // there to act as the crop's output.
        File cropped = new File(Environment.getExternalStorageDirectory(), "cropImage.jpeg");
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ChangeMineInfoActivity edit = editScreen();
        // The head row opens a chooser dialog; item 1 starts the gallery pick.
        edit.findViewById(R.id.mine_head_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Handing back the picked file's URI makes the screen start the crop, with the same file
        // as its output.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(cropped), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An empty result intent is enough, because the crop is read from the output file.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The test waits until headphoto_3 is gone from the cache dir and then checks that the
        // upload went out as a POST.
        BusinessBackend.until(() -> !new File(edit.getCacheDir(), "headphoto_3").exists());
        assertTrue(backend.sent("v0.api.upyun.com/yyimage").startsWith("POST "));
        edit.findViewById(R.id.btn_login_register).performClick();
        backend.await("WebApi/updUserInfo");
        // The stored user now holds the full image URL built from the upload reply.
        String avatar = UserManager.getInstance().getUser().image();
        assertTrue(avatar, avatar.startsWith("http://image.example/") && avatar.endsWith(".jpg"));
        // the avatar update sends the user's token and the new image, and no field that stays
        String update = backend.sent("WebApi/updUserInfo");
        // Encoding the avatar with UTF-8, as the query value was encoded, lets the contains check
        // compare like with like.
        assertTrue(update, update.contains("token=t7&image_url=" + URLEncoder.encode(avatar, "UTF-8")));
        assertFalse(update, update.contains("nick_name"));
    }
}
