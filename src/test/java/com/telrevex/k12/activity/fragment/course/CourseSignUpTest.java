/*
 * Robolectric tests of signing up for a course while logged in. signUpFor opens the course tab,
 * waits for its rows, taps a position and then the details' 报名 button; position 1 names the first
 * course, 少儿创意美术. submitFor submits and expects a refusal toast before backing out to the list.
 * The server's answers depend on the students' existing orders and on course times, so the tests
 * check refusals, the conflict dialog and the order screen that a sign-up opens.
 */
package com.telrevex.k12.activity.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.activity.fragment.me.order.OrderDetailsActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 19: sign up for a course, with the server's check (no vacancy, registered, time conflict). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CourseSignUpTest {

    private static Host loggedIn() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        return host.login();
    }

    /** From any tab: the course list (newest first), the course at this position, its 报名 button. */
    private static void signUpFor(Host host, int position, String course) {
        host.click("btn_course");
        // find("list") reaches the pull list's inner ListView; more than 6 entries covers every
        // position used here, up to 6.
        host.waitFor("the course list", 10000, () -> host.top() instanceof CourseListActivity
                && ((ListView) host.find("list")).getAdapter().getCount() > 6);
        host.item("course_refresh_list", position);
        // Matching the name view's quoted text makes sure the tapped position opened the expected
        // course.
        host.waitFor(course, 10000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("#tv_course_name \"" + course + "\""));
        host.click("bt_course_sign_up");
        host.top(CourseSignUpActivity.class);
    }

    private static void submitFor(Host host, String refusal) {
        host.click("bt_submit_order");
        host.waitFor(refusal, 5000, () -> host.toasted(refusal));
        // The refusal leaves the form open; the two backs return through the details to the course
        // list.
        host.top(CourseSignUpActivity.class);
        host.back();
        host.back();
    }

    @Test
    public void signUpPicksAStudentPassesTheConflictDialogAndOpensTheOrder() {
        Host host = loggedIn();
        signUpFor(host, 1, "少儿创意美术");
        host.click("bt_submit_order");
        host.waitFor("the empty-name toast", 3000, () -> host.toasted("请您输入上课学生姓名"));
        // 添加 opens the saved students; tapping the first fills the form with 小明 and that student's
        // contact number.
        host.click("添加");
        host.waitFor("the students", 5000, () -> host.screen().contains("学生姓名: 小红"));
        host.item("lv_student", 0);
        host.top(CourseSignUpActivity.class);
        assertEquals("小明", ((TextView) host.find("et_student_name")).getText().toString());
        assertEquals("13800138000", ((TextView) host.find("et_contact")).getText().toString());

        // Saturday 10:00 overlaps 钢琴启蒙班 (Saturday 09:00-10:30), which 小明 is paid for; 取消 sends nothing
        host.click("bt_submit_order");
        host.waitFor("the conflict dialog", 5000, () -> host.screen().contains("钢琴启蒙班") && host.screen().contains("周六09:00-10:30"));
        // 取消 closes the dialog and creates no order, so submitting again asks the server again and
        // shows the same conflict.
        host.click("取消");
        host.top(CourseSignUpActivity.class);
        host.click("bt_submit_order");
        host.waitFor("the conflict dialog again", 5000, () -> host.screen().contains("周六09:00-10:30"));
        host.click("确定");
        host.waitFor("the new order", 10000, () -> host.top() instanceof OrderDetailsActivity && host.screen().contains("未付款"));
        // The new order shows as unpaid, and a toast gives its 30-minute validity.
        assertTrue(host.toasted("订单有效期为30分钟"));
        String s = host.screen();
        assertTrue(s, s.contains("少儿创意美术") && s.contains("学生姓名: 小明") && s.contains("立即支付"));
    }

    @Test
    public void checkRefusesAFullCourseAndARegisteredStudentAndPassesAFreeOne() {
        Host host = loggedIn();
        // 篮球精英小班 has 2 places, both taken
        signUpFor(host, 6, "篮球精英小班");
        host.type("et_student_name", "小刚");
        submitFor(host, "报名失败,名额已满");

        // 小明 has an order for 少儿英语启蒙
        signUpFor(host, 4, "少儿英语启蒙");
        host.type("et_student_name", "小明");
        submitFor(host, "您之前已经为此学生报过本课程,禁止重复报名");

        // a new student, a course clashing with none: the order without a dialog
        signUpFor(host, 2, "小学奥数思维");
        host.type("et_student_name", "小刚");
        host.click("bt_submit_order");
        host.waitFor("the new order", 10000, () -> host.top() instanceof OrderDetailsActivity && host.screen().contains("学生姓名: 小刚"));
        assertTrue(host.screen().contains("小学奥数思维"));
    }

    @Test
    public void aSecondCheckShowsItsOwnConflicts() {
        Host host = loggedIn();
        // Scratch少儿编程 (Saturday 09:30-11:00) overlaps 钢琴启蒙班: an order left unpaid
        signUpFor(host, 5, "Scratch少儿编程");
        host.type("et_student_name", "小明");
        host.click("bt_submit_order");
        host.waitFor("the conflict dialog", 5000, () -> host.screen().contains("周六09:00-10:30"));
        host.click("确定");
        host.waitFor("the new order", 10000, () -> host.top() instanceof OrderDetailsActivity && host.screen().contains("未付款"));
        host.back();
        host.back();

        // Saturday 10:00 overlaps both; once the unpaid order has expired, only 钢琴启蒙班
        signUpFor(host, 1, "少儿创意美术");
        host.type("et_student_name", "小明");
        host.click("bt_submit_order");
        // A second check lists every clashing booking, here the paid 钢琴启蒙班 and the new unpaid
        // Scratch order.
        host.waitFor("both conflicts", 5000, () -> host.screen().contains("周六09:00-10:30") && host.screen().contains("周六09:30-11:00"));
        host.click("取消");
        // later(31) goes past the order's 30-minute validity, so the unpaid order no longer counts
        // as a conflict.
        Host.server().later(31);
        host.click("bt_submit_order");
        host.waitFor("the conflict dialog again", 5000, () -> host.screen().contains("周六09:00-10:30"));
        // Only the paid booking is left in the dialog.
        assertFalse(host.screen(), host.screen().contains("Scratch少儿编程"));
    }
}
