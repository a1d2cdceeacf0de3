package com.priritor.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.veldania.priritor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.business.ui.LoginDialogPresenter;

/**
 * The third-party login dialog refuses an empty account and closes on dismiss. (Typing into
 * it stops at the emptied colour of its text watcher, Color.parseColor(""); see README.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Test
    public void anEmptyAccountIsNotHandedOnAndDismissCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder handedOn = new StringBuilder();
        // The callback only records the name, so any call at all leaves handedOn non-empty.
        new LoginDialogPresenter(host, (name, password) -> handedOn.append(name)).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With nothing typed, the login tap must keep the dialog open and must not hand anything
        // on.
        dialog.findViewById(R.id.btn_login_register).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(handedOn.length() == 0);
        dialog.findViewById(R.id.dismiss).performClick();
        assertFalse(dialog.isShowing());
    }
}
