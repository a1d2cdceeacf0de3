/*
 * Checks SMS invitations to phone contacts. A ContentProvider registered under the contacts
 * authority serves four contacts, and the invite screen lists those it takes as mobile numbers.
 * Submitting the selection, after a confirmation dialog, posts it to the SMS endpoint. start signs
 * in user 7 and grants READ_CONTACTS before the screen is built.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.business.activity.InviteFromSmsActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

/** Inviting phone contacts by a server-sent SMS. */
@RunWith(RobolectricTestRunner.class)
public class InviteFromSmsTest {
    /** The phone's contacts, as Android's contacts provider answers them. */
    public static final class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"display_name", "data1", "sort_key"});
            // The numbers mix formats: +86 with dashes, a landline, spaces, and eleven bare
            // digits.
            cursor.addRow(new Object[] {"李四", "+86 138-0013-8000", "L"});
            cursor.addRow(new Object[] {"王五", "010-62345678", "W"});
            cursor.addRow(new Object[] {"赵六", "147 1234 5678", "Z"});
            cursor.addRow(new Object[] {"钱七", "15912345678", "Q"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider finish being created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        // The signed-in user's id is sent as userid with the invitation.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":7,\"userName\":\"zs\"}", User.class));
        // Registering under com.android.contacts routes the screen's contacts queries to Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void onlyMobileContactsAreListedAndTheChosenOnesAreSentForTheSms() throws Exception {
        backend.ok("share.example/api/smsapi/batchToMsgList", "{\"msg\":\"ok\"}");
        InviteFromSmsActivity invite = Robolectric.buildActivity(InviteFromSmsActivity.class).setup().get();
        ListView list = (ListView) invite.findViewById(R.id.select_list_view);
        // Contacts load after setup, so the test waits for the first row.
        BusinessBackend.until(() -> list.getAdapter().getCount() > 0);
        // Only two of the four contacts are listed.
        assertEquals("2", ((TextView) invite.findViewById(R.id.tv_all_num)).getText().toString());
        // Submit stays disabled until a contact is chosen.
        assertTrue(!invite.findViewById(R.id.tv_submit).isEnabled());

        // The first row is 李四, who appears in the sent list below with the +86 prefix, spaces and
        // dashes stripped from the number.
        list.performItemClick(null, 0, 0);
        assertEquals("1", ((TextView) invite.findViewById(R.id.tv_select_num)).getText().toString());
        // An earlier tap may have armed the double-tap guard on submit.
        BusinessBackend.pastTapGuard();
        invite.findViewById(R.id.tv_submit).performClick();
        // The send starts only from the confirmation dialog's OK button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        // The screen finishes after the send, which marks the end of the flow.
        BusinessBackend.until(invite::isFinishing);
        // Decoded so that the JSON list can be matched as plain text.
        String sent = URLDecoder.decode(backend.sent("batchToMsgList"), "UTF-8");
        assertTrue(sent, sent.contains("ulist=[{\"name\":\"李四\",\"mobile\":\"13800138000\"}]") && sent.contains("userid=7"));
    }
}
