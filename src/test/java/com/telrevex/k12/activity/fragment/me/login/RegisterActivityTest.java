/*
 * Registers a new phone with a server-sent code and logs in with it, then resets a forgotten
 * password the same way. It also checks that each form check and server error reaches its toast.
 * submit() serves both forms, fetching the code from the test server when none is given. login()
 * uses the plain login screen and waits for the me screen.
 */
package com.telrevex.k12.activity.fragment.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.net.NetworkManager;
import ab.view.LoadingDialog;

import android.webkit.WebView;
import android.widget.TextView;

import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 28 and 29: register with an SMS code (and the agreement page), reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RegisterActivityTest {

    private static Host loginScreen() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        // Logged out, the head photo leads to the login screen, which each test starts from.
        return host.click("btn_me").click("iv_head_photo");
    }

    /** Fills the form (a code of null asks the server for one) and submits it; waits for the toast. */
    private static void submit(Host host, String phone, String code, String password, String toast) {
        host.type("login_register_etPhoneNum", phone);
        if (code == null) {
            host.click("login_register_btnGetCode");
            // The code is read back from the server rather than invented, waiting until one exists
            // for this phone.
            host.waitFor("the SMS", 10000, () -> Host.server().lastCode(phone) != null);
            code = Host.server().lastCode(phone);
            // Once a code is sent, the button's text must show the resend countdown.
            assertTrue("the countdown", ((TextView) host.find("login_register_btnGetCode")).getText().toString().endsWith("秒后可重发"));
        }
        host.type("login_register_etCode", code).type("login_register_etNewPsw", password).type("login_register_etNewPsw_again", password);
        // Reading toasts here drops those from earlier steps, so they cannot satisfy the wait
        // below.
        host.toasts();
        StringBuilder seen = new StringBuilder();
        host.click("login_register_btnSubmit");
        // Each poll's toasts are appended to seen, so a toast that appeared between polls still
        // counts. The wait also needs the loading dialog gone.
        host.waitFor(toast, 10000, () -> seen.append(host.toasts()).indexOf(toast) >= 0 && !(host.top() instanceof LoadingDialog));
    }

    private static void login(Host host, String phone, String password) {
        host.top(LoginActivity.class);
        host.type("login_normal_login_etPhoneNum", phone).type("login_normal_login_etPsw", password).click("login_normal_login_btnLogin");
        host.waitFor("the me screen", 10000, () -> host.top() instanceof MyActivity);
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        // On the login screen, bt_my_right opens registration.
        Host host = loginScreen().click("bt_my_right");
        host.click("tv_user_agreement");
        host.top(TitleWebViewActivity.class);
        assertTrue(host.screen().contains("用户协议"));
        // The agreement page's web view must have loaded the agreement URI.
        assertEquals(NetworkManager.Uri_User_agreement, shadowOf((WebView) host.find("webView_user_agreement")).getLastLoadedUrl());
        host.back();
        submit(host, "13700137000", null, "abc123", "注册成功");
        login(host, "13700137000", "abc123");
        assertTrue(host.screen(), host.screen().contains("137****7000"));
    }

    @Test
    public void resetAForgottenPasswordThenLogIn() {
        Host host = loginScreen().click("login_normal_login_btnForgotPsw");
        assertTrue(host.screen().contains("找回密码"));
        submit(host, "13900139000", null, "new888", "密码重置成功，请重新登录");
        login(host, "13900139000", "new888");
        assertTrue(host.screen(), host.screen().contains("139****9000"));
    }

    @Test
    public void theFormsChecksAndTheServersErrorsReachTheirMessages() {
        Host host = loginScreen().click("bt_my_right");
        // A ten-digit number is refused before any code is requested.
        host.type("login_register_etPhoneNum", "1380013800").click("login_register_btnGetCode");
        assertTrue(host.toasted("请输入正确的手机号"));
        // Unchecks the agreement box so the next submit is refused for it; the second click checks
        // it again.
        host.click("cb_user_agreement");
        submit(host, "13700137000", "123456", "abc123", "请先阅读并同意用户协议");
        host.click("cb_user_agreement");
        // abc is three characters, below the six the message asks for.
        submit(host, "13700137000", "123456", "abc", "密码格式不正确，请输入6-16位字母或数字");
        // 13800138000 is the account these tests log in with, so registering it is refused.
        submit(host, "13800138000", "123456", "abc123", "用户名已存在");
        // No code was requested for this number, so 123456 is refused.
        submit(host, "13700137000", "123456", "abc123", "验证码错误");
        host.back().click("login_normal_login_btnForgotPsw");
        // The registration above failed, so this number still has no account to reset.
        submit(host, "13700137000", "123456", "abc123", "用户名不存在");
        // The existing account gets past the user check and is refused on the unrequested code.
        submit(host, "13800138000", "123456", "abc123", "验证码错误");
    }
}
