package com.telrevex.k12.activity.fragment.me.login;

import static org.junit.Assert.assertTrue;

import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    }
}
