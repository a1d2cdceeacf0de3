/*
 * Robolectric tests of BusinessAddMobileActivity, which binds a phone number to a signed-in user,
 * and of LoginActivity's code login. screen opens the activity with that user in the USER extra
 * and fills in number and code. tap clears the double-tap guard before each click, and
 * BusinessBackend records each request so the tests can check the exact query text. When the
 * server refuses a bind because the number exists, the screen signs in through loginByCode and
 * then opens LoginActivity.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.priritor.business.activity.BusinessAddMobileActivity;
import com.priritor.business.activity.CompleteUserInfoActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone by its SMS code, and logging in by phone and code when it is already bound. */
@RunWith(RobolectricTestRunner.class)
public class AddMobileTest {
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        // Every test can ask for a code; the reply body is an empty object.
        backend.ok("webapi.example/WebApi/getVerifyCode", "{}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static BusinessAddMobileActivity screen(String phone, String code) {
        // userName wx_7 is what bindMobile later carries as userName.
        User signingIn = new Gson().fromJson("{\"userId\":7,\"userName\":\"wx_7\",\"name\":\"张三\"}", User.class);
        BusinessAddMobileActivity screen = Robolectric.buildActivity(BusinessAddMobileActivity.class,
                new Intent().putExtra("USER", signingIn)).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_login_pwd)).setText(code);
        return screen;
    }

    /** One tap, past the screen's guard against double taps. */
    private static void tap(BusinessAddMobileActivity screen, int id) {
        BusinessBackend.pastTapGuard();
        screen.findViewById(id).performClick();
    }

    @Test
    public void aCodeSentByTheServerBindsThePhoneAndSignsIn() throws Exception {
        backend.answer("webapi.example/WebApi/bindMobile", "{\"code\":200,\"msg\":\"ok\",\"body\":{}}");
        BusinessAddMobileActivity screen = screen("13800000000", "123456");
        tap(screen, R.id.getverificode);
        // The get-code button turns disabled at once, before the request has been seen.
        assertFalse(screen.findViewById(R.id.getverificode).isEnabled());
        // The request goes out after the tap returns, so the test polls for it; type=4 is sent
        // along with the number.
        BusinessBackend.until(() -> backend.sent("getVerifyCode").contains("mobile=13800000000&type=4"));
        tap(screen, R.id.btn_login_register);
        BusinessBackend.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CompleteUserInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.sent("bindMobile").contains("mobile=13800000000&verifyNum=123456&userName=wx_7"));
        assertEquals("1", UserManager.getInstance().getUser().userType());
    }

    @Test
    public void badPhoneOrCodeIsRefusedAndABoundPhoneSignsInByCode() throws Exception {
        // Seven digits are not accepted as a number, so neither get-code nor bind sends anything.
        BusinessAddMobileActivity screen = screen("1380000", "123456");
        tap(screen, R.id.getverificode);
        tap(screen, R.id.btn_login_register);
        // A five-digit code is refused with the six-digit toast, also without any request.
        screen = screen("13800000000", "12345");
        tap(screen, R.id.btn_login_register);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // sent gives an empty string for a path with no requests, so an empty sum means neither
        // endpoint was called.
        assertEquals("", backend.sent("getVerifyCode") + backend.sent("bindMobile"));

        // A 201 reply whose message says the number already exists, which sends the screen to the
        // code sign-in.
        backend.answer("webapi.example/WebApi/bindMobile", "{\"code\":201,\"data\":{\"msg\":\"您输入的手机号已存在，请更换其他手机号绑定\"}}");
        backend.answer("webapi.example/WebApi/loginByCode", "{\"code\":200,\"data\":{\"userId\":9,\"userName\":\"u9\",\"name\":\"李四\"}}");
        backend.ok("business.example/ShangmaiApi/userInfo", "{\"person\":{\"name\":\"李四\"}}");
        BusinessAddMobileActivity bound = screen("13800000000", "654321");
        tap(bound, R.id.btn_login_register);
        BusinessBackend.until(() -> shadowOf(bound).peekNextStartedActivity() != null);
        // The code sign-in ends on LoginActivity, with the user from loginByCode (id 9) saved.
        assertEquals(LoginActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.sent("loginByCode").contains("mobile=13800000000&verifyNum=654321"));
        assertEquals(9, UserManager.getInstance().getUser().userId());
    }

    @Test
    public void aCodeThatBeginsWithZeroIsSentWhole() throws Exception {
        backend.answer("webapi.example/WebApi/bindMobile", "{\"code\":201,\"data\":{\"msg\":\"您输入的手机号已存在，请更换其他手机号绑定\"}}");
        backend.answer("webapi.example/WebApi/loginByCode", "{\"code\":200,\"data\":{\"userId\":9,\"userName\":\"u9\",\"name\":\"李四\"}}");
        backend.ok("business.example/ShangmaiApi/userInfo", "{\"person\":{\"name\":\"李四\"}}");
        // With code 012345 the leading zero must reach the request, not be read as a number and
        // sent as 12345.
        BusinessAddMobileActivity bound = screen("13800000000", "012345");
        tap(bound, R.id.btn_login_register);
        BusinessBackend.until(() -> shadowOf(bound).peekNextStartedActivity() != null);
        assertTrue(backend.sent("loginByCode").contains("mobile=13800000000&verifyNum=012345"));

        // LoginActivity is built from the very intent the bind screen started, then given a second
        // code that also begins with 0.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(bound).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_code)).setText("054321");
        login.findViewById(R.id.btn_login).performClick();
        // login.super.link is the path LoginActivity's login request goes to; the assertion
        // message prints what was sent.
        BusinessBackend.until(() -> !backend.sent("login.super.link").isEmpty());
        assertTrue(backend.sent("login.super.link"), backend.sent("login.super.link").contains("verifyNum=054321"));
    }
}
