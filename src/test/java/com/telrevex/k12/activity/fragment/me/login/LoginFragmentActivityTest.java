/*
 * Starts the tabbed login screen from the application context and follows its register menu item.
 * It checks that the faster-login tab refuses empty fields. Then it tries phone login on the other
 * tab three times: a request made to fail, a wrong password, and the right one. Afterwards it
 * checks the masked phone on the me screen, logout with only the phone key kept, and the plain
 * login screen with only the phone filled in.
 */
package com.telrevex.k12.activity.fragment.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.util.Util;

import android.content.Intent;
import android.widget.EditText;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.run.Host;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 33: the tabbed login screen (phone login on the legacy path, fast login, the register menu item). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LoginFragmentActivityTest {

    @Test
    public void phoneLoginOnTheLegacyPathLogsIn() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me");
        // Keys present before login, so the logout check can tell which ones login wrote.
        Set<String> before = new HashSet<>(SelfInfoActivityTest.prefs().getAll().keySet());
        // nothing in the app starts it: the system starts it as a registered activity
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), LoginFragmentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(300);
        // The menu item is clicked through the shadow, so no menu has to be opened first.
        shadowOf(host.top(LoginFragmentActivity.class)).clickMenuItem(R.id.context_reg);
        host.settle(300);
        assertTrue(host.screen(), host.top(RegisterActivity.class) != null && host.screen().contains("立即注册"));
        // title_order_yy leads to the tab holding the faster-login button, which is pressed with
        // both fields empty.
        host.back().click("title_order_yy").click("house_fragment_me_login_faster_login_btnLogin");
        assertTrue(host.toasted("手机号码或验证码不能为空"));
        host.click("title_order_wm");
        // a server error: a message, and the login can be tried again
        Host.server().failNext("/device/User/excutePhoneLoginData");
        host.type("login_normal_login_etPhoneNum", "13800138000").type("login_normal_login_etPsw", "123456").click("login_normal_login_btnLogin");
        host.waitFor("the failure", 10000, () -> host.toasted("登录失败") && host.top() instanceof LoginFragmentActivity
                && host.find("login_normal_login_btnLogin").isClickable());
        host.type("login_normal_login_etPsw", "000000").click("login_normal_login_btnLogin");
        host.waitFor("the server's refusal", 10000, () -> host.toasted("手机号或密码错误") && host.top() instanceof LoginFragmentActivity);
        host.type("login_normal_login_etPsw", "123456").click("login_normal_login_btnLogin");
        host.waitFor("the login", 10000, () -> host.toasted("登录成功") && host.top() instanceof LoginFragmentActivity);
        // The user id stored after this account logs in is 1.
        assertEquals(1, Util.getUserId(RuntimeEnvironment.getApplication()));
        host.back();
        host.top(MyActivity.class);
        // The phone is masked down to its first three and last four digits.
        assertTrue(host.screen(), host.screen().contains("138****8000"));
        host.click("iv_head_photo");
        // Logging out must remove every key the login wrote except the phone number.
        SelfInfoActivityTest.logoutClearsTheLogin(host, before, FNConfig.KEY_FANGNICE_PHONENO);
        // the login screen fills in the phone number only
        host.click("iv_head_photo").top(LoginActivity.class);
        assertEquals("13800138000", ((EditText) host.find("login_normal_login_etPhoneNum")).getText().toString());
        // The password field is empty after logout, while the phone field keeps the number.
        assertEquals("", ((EditText) host.find("login_normal_login_etPsw")).getText().toString());
    }
}
