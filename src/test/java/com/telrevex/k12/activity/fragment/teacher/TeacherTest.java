/*
 * A Robolectric walk from a course to its teacher list, then to a teacher's details and back to
 * another course through that teacher's course list.
 */
package com.telrevex.k12.activity.fragment.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 16: a course's teachers, a teacher's details with the teacher's courses, a course opened from them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TeacherTest {

    @Test
    public void teacherListDetailsAndTheirCourses() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.screen().contains("少儿创意美术"));
        host.click("少儿创意美术");
        // The course details show a teacher count of one before the teacher list is opened.
        host.waitFor("the course's teachers", 10000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("授课教师 ( 1位 )"));
        host.click("tv_course_teacher");
        host.waitFor("the teacher list", 10000, () -> host.top() instanceof TeacherListActivity && host.screen().contains("主授课程: 美术"));
        host.click("陈墨");
        // The teacher's details list their other courses, including 钢琴进阶班, which is then opened.
        host.waitFor("the teacher's courses", 10000, () -> host.top() instanceof TeacherDetailsActivity && host.screen().contains("钢琴进阶班"));
        assertTrue(host.screen(), host.screen().contains("保护孩子的想象力，用画笔表达自己。"));
        host.click("钢琴进阶班");
        host.waitFor("the course's details", 10000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("2600.00"));
        // course_no is passed as a String extra, and 钢琴进阶班 is course "2".
        assertEquals("2", host.top().getIntent().getStringExtra("course_no"));
    }
}
