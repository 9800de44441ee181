/*
 * Exercises the feedback centre's two pull-to-refresh lists, my questions and the common FAQs, and
 * checks asking questions from the centre, from an institution and from a course. Tests log in
 * with loggedIn and reach the centre from the me screen through openFeedbackCentre, which waits
 * until both lists hold FaqListNode rows. They send questions through ask, which waits for the
 * success toast and for the screen on top to change. One test registers a new account to see the
 * empty state. Another sets the k12.answerSeconds system property to 0 for its run and clears it
 * in finally, so later tests in the same JVM do not see it. The last test calls RelativeDateFormat
 * directly.
 */
package com.telrevex.k12.activity.fragment.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;

import ab.net.model.FaqListNode;
import ab.view.LoadingDialog;
import ab.util.RelativeDateFormat;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.activity.fragment.course.CourseFaqListActivity;
import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.activity.fragment.institution.InstitutionDetailsActivity;
import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.run.Host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 39 and 40: the feedback centre and asking a question from it, an institution and a course. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedbackTest {

    private static Host loggedIn() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        return host.login();
    }

    private static void openFeedbackCentre(Host host) {
        // Must be called from the me screen, where tv_feedback is; each list loads its own data,
        // so both are polled until they are non-empty.
        host.click("tv_feedback");
        host.waitFor("both tabs", 10000, () -> host.top() instanceof FeedBackListActivity
                && !questions(host, "feedback_refresh_list").isEmpty() && !questions(host, "faq_refresh_list").isEmpty());
    }

    /** The questions a pull-to-refresh list shows, in order. */
    private static List<String> questions(Host host, String list) {
        // The adapter can still be null before the list is set up, so the loop checks for null and
        // returns an empty list instead of throwing inside a waitFor predicate.
        ListAdapter a = ((PullToRefreshListView) host.find(list)).getRefreshableView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Only FaqListNode items are collected, which skips header and footer rows.
            if (a.getItem(i) instanceof FaqListNode) {
                out.add(((FaqListNode) a.getItem(i)).getQuestion());
            }
        }
        return out;
    }

    private static void ask(Host host, String button, String question) {
        host.click(button);
        host.type("et_feedback_content", question);
        // The screen before sending is remembered so the wait can tell that the submit screen has
        // closed; top can also be the LoadingDialog while the question is being sent, so that case
        // is excluded too.
        Object asking = host.top();
        host.click("bt_my_right");
        host.waitFor("the question sent", 10000, () -> host.toasted("提交成功") && host.top() != asking && !(host.top() instanceof LoadingDialog));
    }

    @Test
    public void feedbackCentreShowsFaqsAndMyQuestionsWithDetails() {
        Host host = loggedIn();
        openFeedbackCentre(host);
        // My questions are expected newest first, and the common list holds exactly 10 entries.
        assertEquals(Arrays.asList("钱包充值多久到账？", "需要自带泳衣泳镜吗？", "孩子5岁可以学吗？"), questions(host, "feedback_refresh_list"));
        assertEquals(10, questions(host, "faq_refresh_list").size());
        assertEquals("如何联系客服？", questions(host, "faq_refresh_list").get(0));
        assertTrue(host.screen(), host.screen().contains("18天前"));
        // Adapter position 2 is the second question, because one header row comes first; its
        // details screen must show both the question and its answer.
        host.item("feedback_refresh_list", 2);
        host.waitFor("the question's details", 10000, () -> host.top() instanceof FeedbackDetailsActivity
                && host.screen().contains("需要自带泳衣泳镜吗？") && host.screen().contains("需要自带泳衣、泳帽和泳镜。"));
    }

    /** Each kind reaches my questions; once answered, a general one the common FAQs and a course's its FAQ only. */
    @Test
    public void questionsReachTheListsOfTheirKind() {
        // Set before loggedIn launches the app, so the property is in place for the whole run.
        System.setProperty("k12.answerSeconds", "0");
        try {
            Host host = loggedIn();
            openFeedbackCentre(host);
            // Sending with an empty field must only toast a prompt; back then leaves the submit
            // screen before the real questions are asked.
            host.click("ll_feedback_bottom").click("bt_my_right");
            assertTrue(host.toasted("请您先填写反馈信息后再发送"));
            host.back();
            ask(host, "ll_feedback_bottom", "周末有课吗？");
            // One question is sent from each place, in order: the feedback centre, an institution
            // from the hot strip, and a course opened by its name on home.
            host.back().click("btn_home");
            host.waitFor("hot institutions", 10000, () -> host.screen().contains("星光艺术培训中心"));
            host.item("recyclerView_horizontal", 0);
            host.waitFor("the institution", 10000, () -> host.top() instanceof InstitutionDetailsActivity);
            ask(host, "bt_institution_question", "机构有停车位吗？");
            host.back().click("少儿创意美术");
            host.waitFor("the course", 10000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("星光艺术培训中心"));
            ask(host, "bt_course_question", "可以试听吗？");
            // Opening the course again reloads its details, which must now list the new question.
            host.back().click("少儿创意美术");
            host.waitFor("the course's latest FAQ", 10000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("可以试听吗？"));
            host.click("ll_faq");
            host.waitFor("the course's FAQ", 10000, () -> host.top() instanceof CourseFaqListActivity && host.screen().contains("可以试听吗？"));
            assertTrue(host.screen().contains("您好，感谢您的提问，老师会尽快与您联系。"));
            // The course's FAQ must hold only the course question, not the general or institution
            // questions.
            assertTrue(!host.screen().contains("周末有课吗？") && !host.screen().contains("机构有停车位吗？"));
            host.back().back().click("btn_me");
            openFeedbackCentre(host);
            // All three questions must head my questions, newest first.
            assertEquals(Arrays.asList("可以试听吗？", "机构有停车位吗？", "周末有课吗？"), questions(host, "feedback_refresh_list").subList(0, 3));
            List<String> common = questions(host, "faq_refresh_list");
            // Of the three, only the general question may reach the common FAQs.
            assertTrue(common.toString(), common.contains("周末有课吗？") && !common.contains("可以试听吗？") && !common.contains("机构有停车位吗？"));
        } finally {
            System.clearProperty("k12.answerSeconds");
        }
    }

    /** Pulls offline and on a server error end; my questions shown then still open. */
    @Test
    public void failedPullsEndAndTheQuestionsStillOpen() {
        Host host = loggedIn();
        openFeedbackCentre(host);
        // Each list gets one offline pull and then one pull that the server fails; afterwards the
        // rows loaded earlier must still open their details.
        Host.network(false);
        host.pull("feedback_refresh_list", false).pull("faq_refresh_list", false);
        Host.network(true);
        Host.server().failNext("/api/users/");
        host.pull("feedback_refresh_list", false);
        Host.server().failNext("/api/faqs");
        host.pull("faq_refresh_list", false);
        host.item("feedback_refresh_list", 2);
        host.waitFor("the question's details", 10000, () -> host.top() instanceof FeedbackDetailsActivity
                && host.screen().contains("需要自带泳衣泳镜吗？"));
    }

    /** A new user has no questions yet; the first one, pulled in, replaces the no-data view. */
    @Test
    public void aFirstQuestionReplacesTheNoDataView() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        // Registers a new account so that it has no questions; the SMS code is read back from the
        // test server by phone number once it exists.
        host.click("btn_me").click("iv_head_photo").click("bt_my_right");
        host.type("login_register_etPhoneNum", "13700137000").click("login_register_btnGetCode");
        host.waitFor("the SMS", 10000, () -> Host.server().lastCode("13700137000") != null);
        host.type("login_register_etCode", Host.server().lastCode("13700137000"))
                .type("login_register_etNewPsw", "abc123").type("login_register_etNewPsw_again", "abc123").click("login_register_btnSubmit");
        host.waitFor("the login screen", 10000, () -> host.toasted("注册成功") && host.top() instanceof LoginActivity);
        host.type("login_normal_login_etPhoneNum", "13700137000").type("login_normal_login_etPsw", "abc123").click("login_normal_login_btnLogin");
        host.waitFor("the me screen", 10000, () -> host.top() instanceof MyActivity);
        host.click("tv_feedback");
        host.waitFor("the feedback centre", 10000, () -> host.top() instanceof FeedBackListActivity);
        // The no-data view is found through the list's parent, as a sibling of the list.
        View noData = ((View) host.find("feedback_refresh_list").getParent()).findViewById(R.id.noData);
        host.waitFor("no questions", 10000, () -> noData.getVisibility() == View.VISIBLE);
        ask(host, "ll_feedback_bottom", "周末有课吗？");
        // The new question appears only after a pull, and the no-data view must then be hidden
        // with GONE.
        host.pull("feedback_refresh_list", false);
        assertEquals(Arrays.asList("周末有课吗？"), questions(host, "feedback_refresh_list"));
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void relativeTimesOfAnswers() {
        // Each case subtracts a span in milliseconds from now and formats the result as the server
        // does, with milliseconds and zone; for example 600000 ms is 10 minutes, 129600000 ms is
        // 36 hours and gives 昨天, and 5184000000 ms is 60 days and gives 2月前.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        long now = new Date().getTime();
        String[][] cases = {{"20000", "20秒前"}, {"600000", "10分钟前"}, {"10800000", "3小时前"}, {"129600000", "昨天"},
                {"432000000", "5天前"}, {"5184000000", "2月前"}, {"34560000000", "1年前"}};
        for (String[] c : cases) {
            assertEquals(c[1], RelativeDateFormat.format(server.format(new Date(now - Long.parseLong(c[0])))));
        }
        // Both null and a date in another layout, with a space instead of T and no milliseconds or
        // zone, must give an empty string rather than throw.
        assertEquals("", RelativeDateFormat.format(null));
        assertEquals("", RelativeDateFormat.format("2017-05-01 10:00:00"));
    }
}
