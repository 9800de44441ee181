/*
 * Logs in and checks that the me screen shows the masked phone and that the stored login flag and
 * Util.isAppLogin agree. On the login screen it then checks three refusals in turn: empty phone,
 * empty password and wrong password. The last is refused with both the app's message and the
 * server's, and the user stays logged out.
 */
package com.telrevex.k12.activity.fragment.me.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ab.util.Util;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 27: log in with phone and password; the me screen then shows the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LoginTest {

    @Test
    public void loginShowsTheUserOnTheMeScreen() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.login();
        host.top(MyActivity.class);
        assertTrue(host.screen(), host.screen().contains("138****8000"));
        // the me screen's flag and the gates' check say the same
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("fangnice_share", 0).getBoolean(FNConfig.KEY_FANGNICE_LOGIN, false));
        // The flag read directly above and this check must both report the login.
        assertTrue(Util.isAppLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me").click("iv_head_photo");
        host.click("login_normal_login_btnLogin");
        // An empty phone is refused without a request, so the toast is checked at once with no
        // wait.
        assertTrue(host.toasted("请输入手机号"));
        host.type("login_normal_login_etPhoneNum", "13800138000").click("login_normal_login_btnLogin");
        // With a phone but no password, the password message comes next, also without a request.
        assertTrue(host.toasted("请输入密码"));
        host.type("login_normal_login_etPsw", "000000").click("login_normal_login_btnLogin");
        host.waitFor("the refusal", 10000, () -> host.toasted("手机号或密码错误") && host.top() instanceof LoginActivity);
        // Besides the app's own toast, the server's message must also have been shown as a toast.
        assertTrue("the server's error", ShadowToast.showedToast("用户名或密码错误"));
        // A refused login leaves no login recorded.
        assertFalse(Util.isAppLogin(RuntimeEnvironment.getApplication()));
    }
}
