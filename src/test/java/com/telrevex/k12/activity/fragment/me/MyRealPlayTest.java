/*
 * Covers the classroom camera screen opened from lesson details. The first test finds a lesson
 * today that has a camera and whose span contains the current minute. It opens the camera, checks
 * the intent's serial and remaining time, then advances the main looper past that time and expects
 * the end toast and a return to details. The second, logged out, reaches the camera through the me
 * screen, leaves the login screen it opens, and expects an error toast and the me screen.
 */
package com.telrevex.k12.activity.fragment.me;

import static com.telrevex.k12.activity.fragment.me.lesson.MyLessonListTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ab.util.LessonDateUtil;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.lesson.LessonDetailsActivity;
import com.telrevex.k12.activity.fragment.me.lesson.MyLessonListTest;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.run.Host;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 37: a lesson in its time shows its classroom camera until the lesson ends; logged out, it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyRealPlayTest {

    @Test
    public void lessonInItsTimePlaysTheCameraUntilItEnds() {
        Host host = MyLessonListTest.myLessons();
        String today = day(Calendar.getInstance()), now = new SimpleDateFormat("HH:mm").format(new Date());
        // Times are compared as HH:mm text, so the lesson must satisfy start ≤ now < end. For
        // example, a 09:00–10:00 lesson matches at 09:30 but not at 10:00. With no such lesson,
        // open() fails.
        MyLessonListTest.open(host, l -> l.getLesson_date().equals(today) && !TextUtils.isEmpty(l.getCamera_id())
                && LessonDateUtil.getTimeString(l.getStart_time()).compareTo(now) <= 0 && LessonDateUtil.getTimeString(l.getEnd_time()).compareTo(now) > 0);
        host.waitFor("the lesson's details", 5000, () -> host.top() instanceof LessonDetailsActivity);
        host.click("bt_camera");
        host.waitFor("the camera playing", 10000, () -> host.top() instanceof MyRealPlayActivity
                && host.top().findViewById(R.id.realplay_loading_rl).getVisibility() != View.VISIBLE);
        MyRealPlayActivity play = host.top(MyRealPlayActivity.class);
        assertTrue(host.screen(), host.screen().contains("课程监控"));
        assertEquals("C20160001", play.getIntent().getStringExtra("deviceSerial"));
        long left = play.getIntent().getLongExtra("totalTime", 0);
        // The remaining time is in milliseconds and must be positive and at most 90 minutes, that
        // is 5,400,000.
        assertTrue("" + left, left > 0 && left <= TimeUnit.MINUTES.toMillis(90));
        String progress = ((TextView) play.findViewById(R.id.realplay_loading)).getText().toString();
        // The loading text must be two digits from 80 to 99 followed by a percent sign, such as
        // 85%.
        assertTrue(progress, progress.matches("[89]\\d%"));

        // Advancing the main looper one second past the remaining time lets work due at the
        // lesson's end run without waiting in real time.
        ShadowLooper.idleMainLooper(left + 1000, TimeUnit.MILLISECONDS);
        host.waitFor("the end of the lesson", 5000, () -> host.toasted("课程监控结束") && host.top() instanceof LessonDetailsActivity);
    }

    @Test
    public void loggedOutCameraClosesOnceItsLoginScreenIsLeft() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me").click("tv_my_camera");
        host.waitFor("the login screen over the camera", 10000, () -> host.top() instanceof LoginActivity);
        host.back();
        // Both conditions must hold together: the error toast was shown and the me screen is back
        // on top.
        host.waitFor("the camera screen closed", 10000, () -> host.toasted("网络异常,请稍后重试") && host.top() instanceof MyActivity);
    }
}
