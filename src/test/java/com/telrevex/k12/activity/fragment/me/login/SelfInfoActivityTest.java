/*
 * Logs in, opens my info and checks the masked phone, then logs out and checks which preference
 * keys remain. The second test changes the password, first giving a wrong old one.
 * logoutClearsTheLogin() is shared with the tabbed login test; it takes the keys seen before login
 * and the keys allowed to stay.
 */
package com.telrevex.k12.activity.fragment.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ab.util.Util;

import android.content.SharedPreferences;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.run.Host;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 30 and 31: my info and log out; change password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SelfInfoActivityTest {

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. This is the same preferences file the login test reads
        // for its login flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fangnice_share", 0);
    }

    /** Logs out from the me screen's self info; asserts that of the keys the login wrote only kept ones stay. */
    static void logoutClearsTheLogin(Host host, Set<String> before, String... kept) {
        Set<String> written = new HashSet<>(prefs().getAll().keySet());
        // The keys the login wrote are found as those present now but not before it.
        written.removeAll(before);
        host.click("btn_logout");
        host.top(MyActivity.class);
        // No masked phone may remain on the me screen after logout.
        assertFalse(host.screen(), host.screen().contains("****"));
        assertFalse(Util.isAppLogin(RuntimeEnvironment.getApplication()));
        // Keeps only written keys that survive logout. With the phone key as kept, any other
        // written key left behind fails the equality, and so does removing the phone key.
        written.retainAll(prefs().getAll().keySet());
        Set<String> expected = new HashSet<>();
        Collections.addAll(expected, kept);
        assertEquals(expected, written);
    }

    @Test
    public void myInfoShowsThePhoneAndLogoutClearsTheUser() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        Set<String> before = new HashSet<>(prefs().getAll().keySet());
        host.login().click("iv_head_photo");
        host.top(SelfInfoActivity.class);
        assertTrue(host.screen(), host.screen().contains("138****8000"));
        logoutClearsTheLogin(host, before, FNConfig.KEY_FANGNICE_PHONENO);
        // After logout, the head photo leads to the login screen again.
        host.click("iv_head_photo").top(LoginActivity.class);
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.login().click("iv_head_photo").click("login_selfInfo_tvModifyPsw");
        host.type("login_modifypsw_etPsw", "654321").type("login_modifypsw_etNewPsw", "abc123")
                .type("login_modifypsw_etConfirmNewPsw", "abc123").click("login_modifypsw_btnSubmit");
        // A wrong old password is refused and keeps the user on the change screen.
        host.waitFor("the refusal", 10000, () -> host.toasted("旧密码错误") && host.top() instanceof ModifyPswActivity);
        host.type("login_modifypsw_etPsw", "123456").click("login_modifypsw_btnSubmit");
        // With the correct old password 123456, the change succeeds and the screen returns to my
        // info.
        host.waitFor("the change", 10000, () -> host.toasted("密码修改成功") && host.top() instanceof SelfInfoActivity);
    }
}
