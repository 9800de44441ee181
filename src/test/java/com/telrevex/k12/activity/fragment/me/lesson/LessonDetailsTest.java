/*
 * Opens lesson details twice. First comes a lesson without a camera id: the notice shows and the
 * camera button is disabled. Then comes a camera lesson on another day: pressing the button only
 * toasts the refusal, and details stay on top.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.telrevex.k12.run.Host;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 37's other outcomes: a lesson without a camera, and a camera outside the lesson's time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LessonDetailsTest {

    @Test
    public void cameraNeedsACameraAndTheLessonsTime() {
        Host host = MyLessonListTest.myLessons();
        MyLessonListTest.open(host, l -> TextUtils.isEmpty(l.getCamera_id()));
        host.waitFor("the lesson's details", 5000, () -> host.top() instanceof LessonDetailsActivity);
        assertTrue(host.screen(), host.screen().contains("此课程不支持监控视频"));
        assertFalse(host.find("bt_camera").isEnabled());

        host.back();
        String today = MyLessonListTest.day(Calendar.getInstance());
        // Lessons dated today are excluded because one of them could be within its time, and then
        // the camera would open instead of being refused.
        MyLessonListTest.open(host, l -> !TextUtils.isEmpty(l.getCamera_id()) && !l.getLesson_date().equals(today));
        host.waitFor("the lesson's details", 5000, () -> host.top() instanceof LessonDetailsActivity);
        host.click("bt_camera");
        host.waitFor("the refusal", 5000, () -> host.toasted("非上课时间无法观看监控"));
        // The short settle gives any screen started by the press time to appear before the check
        // below.
        host.settle(300);
        // Used as the check that the details screen is still on top after the refusal.
        host.top(LessonDetailsActivity.class);
    }
}
