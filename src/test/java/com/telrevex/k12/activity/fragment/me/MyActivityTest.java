/*
 * Checks the me screen's entries in two passes. Logged out, each gated entry lands on the login
 * screen and the about entry opens directly. After logging in through the head photo, each gated
 * entry opens its own screen.
 */
package com.telrevex.k12.activity.fragment.me;

import com.telrevex.k12.activity.fragment.course.MyCourseListActivity;
import com.telrevex.k12.activity.fragment.faq.FeedBackListActivity;
import com.telrevex.k12.activity.fragment.me.lesson.MyLessonListActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.me.login.SelfInfoActivity;
import com.telrevex.k12.activity.fragment.me.order.MyCourseOrderListActivity;
import com.telrevex.k12.activity.fragment.me.wallet.MyWalletActivity;
import com.telrevex.k12.activity.fragment.more.AboutUsActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 35: each entry of the me screen opens its screen, or login first where the code gates it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyActivityTest {

    /**
     * GATED and SCREENS are read together by index, so entry i must sit at the same position as
     * its screen. MyCourseListActivity appears twice because two entries open it.
     */
    private static final String[] GATED = {"iv_head_photo", "tv_my_curriculum_schedule", "tv_my_wallet",
            "tv_my_collection_course", "tv_my_course_order", "tv_my_history_course_list", "tv_feedback"};
    private static final Class<?>[] SCREENS = {SelfInfoActivity.class, MyLessonListActivity.class, MyWalletActivity.class,
            MyCourseListActivity.class, MyCourseOrderListActivity.class, MyCourseListActivity.class, FeedBackListActivity.class};

    private static void opens(Host host, String entry, Class<?> screen) {
        host.click(entry);
        // The screen's class is tested with isInstance, so a subclass of the expected screen also
        // passes.
        host.waitFor(screen.getSimpleName(), 10000, () -> screen.isInstance(host.top()));
        // Going back and waiting for the me screen means every entry is tapped from the same
        // starting screen.
        host.back();
        host.waitFor("the me screen", 10000, () -> host.top() instanceof MyActivity);
    }

    @Test
    public void eachEntryOpensItsScreenOrLoginFirst() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me");
        for (String entry : GATED) {
            opens(host, entry, LoginActivity.class);
        }
        // The about entry is checked while logged out, so it must open without login.
        opens(host, "tv_about_k12", AboutUsActivity.class);
        // Logged out, the head photo opens the login screen, where login() signs in before the
        // second pass.
        host.click("iv_head_photo").login();
        for (int i = 0; i < GATED.length; i++) {
            opens(host, GATED[i], SCREENS[i]);
        }
    }
}
