/*
 * Robolectric tests of token handling as seen through the app's screens. The system property
 * k12.tokenSeconds is set before login, so the token issued then is short-lived. The property is
 * cleared after login so later tokens are not, and a wait longer than one second lets the first
 * token expire. The tests then check for a refreshed token and a repeated request, a failed
 * refresh, or an unknown token that logs the user out.
 */
package com.telrevex.k12.restapi.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import ab.util.Util;

import android.content.SharedPreferences;

import ab.view.LoadingDialog;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.activity.fragment.course.MyCourseListActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.me.wallet.MyWalletActivity;
import com.telrevex.k12.run.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 32: an expired token (10005) is refreshed and the request repeated; an unknown one (10004) sends the user to login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TokenInterceptorTest {

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. This is the preferences file where the login token and
        // login flag are checked.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fangnice_share", 0);
    }

    private static Host loggedIn() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        return host.login();
    }

    @After
    public void lifetime() {
        // The property is cleared after every test, also a failing one, so a one-second token life
        // does not carry over to the next test.
        System.clearProperty("k12.tokenSeconds");
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() {
        System.setProperty("k12.tokenSeconds", "1");
        Host host = loggedIn();
        String expired = prefs().getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, null);
        System.clearProperty("k12.tokenSeconds");
        // 1500 ms is past the one-second token life, so the next request carries an expired token.
        host.settle(1500);
        host.click("tv_my_wallet");
        host.top(MyWalletActivity.class);
        host.waitFor("the balance", 10000, () -> host.screen().contains("￥500.00"));
        // A changed stored token shows that a refresh happened, and the shown balance shows that
        // the original request was repeated.
        assertNotEquals(expired, prefs().getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, null));
    }

    /** A refresh that the server fails ends the request as a failure; the next request refreshes. */
    @Test
    public void aFailedRefreshEndsTheRequest() {
        System.setProperty("k12.tokenSeconds", "1");
        Host host = loggedIn();
        System.clearProperty("k12.tokenSeconds");
        host.settle(1500);
        // The refresh request itself fails, and the test then waits for the loading dialog to
        // close, so the failed refresh must still end the request.
        Host.server().failNext("/api/oauth/token");
        host.click("tv_my_collection_course");
        host.waitFor("the loading dialog to close", 10000, () -> host.top() instanceof MyCourseListActivity);
        // The next request must refresh again and succeed.
        host.back().click("tv_my_wallet");
        host.waitFor("the balance", 10000, () -> host.screen().contains("￥500.00"));
    }

    @Test
    public void anUnknownTokenClearsTheUserAndOpensLogin() {
        Host host = loggedIn();
        Host.server().reset(); // the server no longer knows the token
        host.click("tv_my_wallet");
        host.waitFor("the login screen", 10000, () -> host.top() instanceof LoginActivity);
        // Both the app's login check and the stored login flag must be cleared.
        assertFalse(Util.isAppLogin(RuntimeEnvironment.getApplication()));
        assertFalse(prefs().getBoolean(FNConfig.KEY_FANGNICE_LOGIN, false));
    }
}
