package com.qualefen.robotkidmobile;

import android.widget.EditText;

import com.qualefen.robotkidmobile.family.FamilyPromptActivity;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing in: WeChat hands the app a code, the app signs in with it; then the phone number is
 * bound with the SMS code the server sent.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void tearDown() {
        AppRun.reset();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startAsProxy(0);
    }

    private static void signInWithWeChat(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                AppRun.weChatAnswer(code)).setup().get();
        // A new user has no phone number yet, so binding one comes next.
        assertEquals(PhoneRegisterActivity.class.getName(), AppRun.next(entry));
    }

    @Test
    public void weChatCodeSignsIn() {
        signInWithWeChat("alice");
        assertEquals("alice", StubServer.lastRequest("3part_auth").p("auth_code"));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void phoneNumberIsBoundWithTheSmsCode() {
        signInWithWeChat("bob");
        PhoneRegisterActivity phone = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_num)).setText("13800138000");
        phone.findViewById(R.id.btn_get_captcha).performClick();
        AppRun.settle();
        String sms = StubServer.state().smsCodes.get("13800138000");
        ((EditText) phone.findViewById(R.id.et_captcha)).setText(sms);
        phone.findViewById(R.id.btn_login).performClick();

        // No robot yet: the binding prompt opens.
        assertEquals(FamilyPromptActivity.class.getName(), AppRun.next(phone));
        assertEquals("13800138000", StubServer.lastRequest("mobile/bind").p("bind_mobile"));
        assertTrue(UserManager.getInstance().isMobileBound());
    }
}
