/*
 * Robolectric tests that launch the app through Host, open a recommended course from the home list
 * by its name, and check its details screen and where its buttons lead: the cover viewer, the
 * share sheet and clipboard, a dial intent, the institution's page and the question form. details
 * is the shared entry point, also used by the courseware tests, and it returns the same Host so
 * that calls can be chained.
 */
package com.telrevex.k12.activity.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ab.net.model.Course;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.faq.FeedbackSubmitActivity;
import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.activity.fragment.home.ImgShowActivity;
import com.telrevex.k12.activity.fragment.institution.InstitutionDetailsActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 10, 12, 13: a course's details and cover viewer, sharing it, calling and asking its institution. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CourseDetailsTest {

    /** Opens a recommended course of the home screen. */
    static Host details(Host host, String course) {
        // The adapter count includes header rows, so with one header this waits until at least one
        // course has arrived.
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity
                && ((ListView) host.top().findViewById(R.id.lv_course_information)).getAdapter().getCount() > 1);
        ListView list = (ListView) host.find("lv_course_information");
        // Starts after the header rows, whose items are not Course objects; the named course must
        // be in the list, since the loop has no end check of its own.
        int i = list.getHeaderViewsCount();
        while (!((Course) list.getAdapter().getItem(i)).getName().equals(course)) {
            i++;
        }
        host.item("lv_course_information", i);
        // Waiting for the 授课教师 text as well as the activity makes sure the details are filled in
        // before callers read the screen.
        host.waitFor("the details of " + course, 5000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("授课教师"));
        return host;
    }

    @Test
    public void detailsShowTheCourseAndTheCoverOpensTheViewer() {
        Host host = details(new Host().launch(), "小学奥数思维");
        String screen = host.screen();
        for (String shown : new String[]{"1980.00", "  报名截止: ", "  开课日期: ", "  名        额: 25人", "  培训课时: 30节", "每周六 15:00-17:00",
                "启明学校", "授课教师 ( 1位 )", "王明远", "适合几年级？", "课件 >"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        assertEquals(View.GONE, host.top().findViewById(R.id.ib_course_favor).getVisibility());
        ((ViewGroup) host.find("vp_course_img")).getChildAt(0).performClick();
        host.waitFor("the viewer", 3000, () -> host.top() instanceof ImgShowActivity);
        // The screen dump quotes each text, so this matches a counter reading exactly 1/1: one
        // cover image, with the first one showing.
        assertTrue(host.screen(), host.screen().contains("\"1/1\""));
    }

    @Test
    public void shareCopiesTheCourseWhileWeChatIsNotInstalled() {
        Host host = details(new Host().launch(), "少儿创意美术");
        assertTrue("no FAQ, no courseware", !host.screen().contains("课程问答") && !host.screen().contains("课件 >"));
        host.click("ib_course_share");
        host.click("微信好友");
        assertTrue(host.toasted("您还未安装微信客户端"));
        host.click("复制链接");
        assertTrue(host.toasted("分享内容已复制到粘贴板"));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the course name and its summary, joined by a full-width colon.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().equals("少儿创意美术：水彩、蜡笔、手工多种形式，激发孩子的想象力。"));
    }

    @Test
    public void callAndQuestionsGoToTheCoursesInstitution() {
        Host host = details(new Host().launch(), "小学奥数思维");
        host.find("iv_course_call").performClick();
        // peekNextStartedActivity only reads the recorded intent, so the call is checked without
        // any dialer running.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-64567890", call.getDataString());
        host.settle(100);
        host.click("tv_course_institution");
        host.waitFor("the institution", 3000, () -> host.top() instanceof InstitutionDetailsActivity);
        assertTrue(host.screen(), host.screen().contains("启明学科辅导学校"));
        // The two backs leave the institution and details screens; after the login, the home tab
        // is opened again so the same course can be reached for its question button.
        host.back().back().login().click("btn_home");
        details(host, "小学奥数思维").click("bt_course_question");
        Intent ask = host.top(FeedbackSubmitActivity.class).getIntent();
        // The question form gets its origin as an int extra, 2 on this path, and the course and
        // institution numbers as strings.
        assertEquals(2, ask.getIntExtra("faq_from", -1));
        assertEquals("10", ask.getStringExtra("course_no"));
        assertEquals("3", ask.getStringExtra("institution_no"));
    }
}
