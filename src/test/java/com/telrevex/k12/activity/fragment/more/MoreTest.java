/*
 * Robolectric tests for the message centre, opened from the title bar's bell, and for the about
 * screen. home() launches the app and waits for HomeActivity. The messages test reaches into the
 * server's private message list by reflection: it empties the list to get an empty screen, then
 * puts the same messages back.
 */
package com.telrevex.k12.activity.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.run.Host;
import com.telrevex.k12.server.K12Server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 41 and 42: the message centre from the title bar's bell, and about us. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MoreTest {

    private static Host home() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        return host;
    }

    @Test
    public void bellOpensLoginThenTheUsersMessages() {
        Host host = home();
        // While logged out, the bell opens login first, and login returns to home, so the bell is
        // clicked again.
        host.click("ib_title_alert");
        host.top(LoginActivity.class);
        host.login();
        host.top(HomeActivity.class);
        host.click("ib_title_alert");
        host.waitFor("the messages", 10000, () -> host.top() instanceof MessageCenterActivity && host.screen().contains("钢琴启蒙班今天上课，请准时到达琴房A101。"));
        // The message mentioning 小刚 belongs to another user, so finding it would mean the list was
        // not filtered by user.
        assertFalse("another user's message", host.screen().contains("小刚"));
        // The date must be formatted as yyyy-MM-dd.
        assertTrue(((TextView) host.find("tv_message_date")).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /**
     * The server has no message for the user yet: pulls offline and on a server error end, and the
     * messages sent later replace the no-data view.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void pullsEndAndLaterMessagesReplaceTheNoDataView() throws Exception {
        Host host = home();
        host.click("ib_title_alert").login();
        // K12Server keeps its messages in a private field, so reflection with setAccessible is
        // needed to reach it.
        Field f = K12Server.class.getDeclaredField("messages");
        f.setAccessible(true);
        List<Object> messages = (List<Object>) f.get(Host.server());
        List<Object> sent;
        // The copy and clear happen under the server object's monitor, so they are atomic against
        // any server code that locks the same object. The copy keeps the messages to restore at
        // 480.
        synchronized (Host.server()) {
            sent = new ArrayList<>(messages);
            messages.clear();
        }
        host.click("ib_title_alert");
        host.waitFor("no messages", 10000, () -> host.top() instanceof MessageCenterActivity && host.screen().contains("暂无数据"));
        Host.network(false);
        host.pull("message_refresh_list", false);
        Host.network(true);
        assertTrue(host.toasted("网络未连接"));
        // The pull after failNext gets an error reply. No assertion follows it, only that the pull
        // completes.
        Host.server().failNext("/api/user/messages");
        host.pull("message_refresh_list", false);
        synchronized (Host.server()) {
            messages.addAll(sent);
        }
        // After the messages are restored, this pull must show them and hide the no-data view.
        host.pull("message_refresh_list", false);
        host.waitFor("the messages", 5000, () -> host.screen().contains("钢琴启蒙班今天上课，请准时到达琴房A101。"));
        assertFalse(host.screen(), host.screen().contains("暂无数据"));
    }

    @Test
    public void aboutUsShowsTheVersionName() {
        Host host = home();
        host.click("btn_me").click("tv_about_k12");
        // The text is the label 版本号: followed by the app's version name.
        assertEquals("版本号:1.0.5", ((TextView) host.top(AboutUsActivity.class).findViewById(com.telrevex.k12.R.id.tvVsersionNo)).getText().toString());
    }
}
