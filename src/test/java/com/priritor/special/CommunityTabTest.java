/*
 * Opens the IM tab of MainActivity with a stubbed community header and checks what depends on the
 * user's role and payment: the function menu's items, where they lead, and the share dialog. open
 * sets the header's role and isPay and waits for the community name in the title. menu taps the
 * function icon, runs the main looper, and returns the popup's content view. The share test
 * switches the emulated storage state between two taps on the same dialog.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.QRCodeActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The community tab: its community's header, the menu by the user's role, an invite to share. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        SpecialBackend.signIn(7);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * role and isPay go into the header answer. A manager (role 1, paid) sees every management
     * item, while role 0 unpaid sees none.
     */
    private MainActivity open(int role, String isPay) throws Exception {
        backend.answer("business.example/ZsorgCli/indexhead", "{\"code\":200,\"body\":{\"info\":{\"id\":\"88\","
                + "\"organization\":\"茶商会\",\"org_alias\":\"com.tea\",\"logo_url\":\"\",\"slogan\":\"以茶会友\","
                + "\"is_auth\":\"1\",\"access_auth\":\"1\"},\"isvip\":{\"isPay\":\"" + isPay + "\"},\"role\":" + role + "}}");
        final MainActivity main = SpecialBackend.openTab("IM");
        SpecialBackend.await("the community's name", new Callable<Boolean>() {
            public Boolean call() {
                return "茶商会".contentEquals(((TextView) main.findViewById(R.id.tv_title)).getText());
            }
        });
        return main;
    }

    private static View menu(MainActivity main) {
        main.findViewById(R.id.iv_community_function).performClick();
        // Idling the main looper runs any work posted by the click before the latest popup is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void aManagerOpensTheCommunitysManagementFromTheMenu() throws Exception {
        MainActivity main = open(1, "1");
        // The first header request asks for the fixed alias priritor. Later links use com.tea, the
        // alias from the answer.
        assertTrue(backend.requests().contains("/ZsorgCli/indexhead?org_alias=priritor"));
        View menu = menu(main);
        for (int item : new int[] {R.id.create_community_im_group, R.id.community_look_through, R.id.community_manage,
                R.id.community_about, R.id.community_qr_code}) {
            TextView shown = (TextView) menu.findViewById(item);
            // isShown, a positive height and non-empty text together show each item is visible and
            // laid out, not merely present.
            assertTrue(shown.isShown() && shown.getHeight() > 0 && shown.getText().length() > 0);
        }
        menu.findViewById(R.id.community_manage).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        // The management page is a web view whose source_url carries the community's org_alias.
        assertTrue(web.getStringExtra("source_url"), web.getStringExtra("source_url").contains("SocialManage/index?org_alias=com.tea"));

        menu.findViewById(R.id.community_qr_code).performClick();
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen gets the alias under the key orgs_id.
        assertEquals("com.tea", qr.getStringExtra("orgs_id"));
    }

    @Test
    public void aMemberWhoHasNotPaidSeesNoManagementItems() throws Exception {
        View menu = menu(open(0, "0"));
        // The checks target the root rows, as hiding a row removes its whole line from the menu.
        assertEquals(View.GONE, menu.findViewById(R.id.create_community_im_group_root).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.community_look_through_root).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.community_manage_root).getVisibility());
    }

    @Test
    public void theInviteCarriesTheCommunityAndTheAppOnceThereIsAStorageCard() throws Exception {
        MainActivity main = open(0, "1");
        main.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Without a storage card nothing is shared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        share.findViewById(R.id.share_qq).performClick();
        assertEquals(main.getString(R.string.sdcard_exist), ShadowToast.getTextOfLatestToast());
        // The toast is the only effect: no share activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        share.findViewById(R.id.share_qq).performClick();
        // The share goes through a chooser, so the actual SEND Intent is read from its
        // EXTRA_INTENT.
        Intent chooser = SpecialBackend.next(main);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://share.example/m/user/reginvite?s_name=com.tea&pfappname=priritor&plat_type=7&ext="));
        // The subject joins the signed-in username, the invite words and the organization's name.
        assertEquals("1380007邀请您加入茶商会", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
