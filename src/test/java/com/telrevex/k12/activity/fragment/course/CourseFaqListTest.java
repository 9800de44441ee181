/*
 * Robolectric tests of a course's FAQ list. faqs goes from the course tab to 钢琴启蒙班's details and
 * its FAQ entry, and questions reads the loaded FaqListNode rows in order. A pull up appends the
 * next page and a pull down reloads the first; Host's static network and server switches make
 * single pulls fail.
 */
package com.telrevex.k12.activity.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ab.net.model.FaqListNode;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telrevex.k12.run.Host;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: a course's FAQ list, paged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CourseFaqListTest {

    private static List<String> questions(Host host) {
        return CourseListTest.rows(((PullToRefreshListView) host.find("pull_refresh_list")).getRefreshableView(), FaqListNode.class)
                .stream().map(FaqListNode::getQuestion).collect(Collectors.toList());
    }

    /** Opens 钢琴启蒙班's FAQ list (first page). */
    private static Host faqs() {
        Host host = CourseListTest.courses();
        host.click("钢琴启蒙班");
        host.waitFor("the course's details", 10000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("需要穿什么衣服？"));
        host.click("ll_faq");
        // The first page holds 10 questions; the course has 12 in all.
        host.waitFor("the course's FAQ", 10000, () -> host.top() instanceof CourseFaqListActivity && questions(host).size() == 10);
        return host;
    }

    @Test
    public void courseFaqsPageByPull() {
        Host host = faqs();
        assertEquals("需要穿什么衣服？", questions(host).get(0));
        host.pull("pull_refresh_list", true);
        assertEquals(12, questions(host).size());
        assertEquals("没有钢琴可以报名吗？", questions(host).get(11));
        // A pull down replaces the list with page 1 instead of adding to it.
        host.pull("pull_refresh_list", false);
        assertEquals(10, questions(host).size());
    }

    @Test
    public void faqPullsEndOfflineAndOnAnErrorAndLoadAgain() {
        Host host = faqs();
        Host.network(false);
        host.pull("pull_refresh_list", true);
        assertTrue(host.toasted("网络未连接"));
        host.settle(500); // the pull's footer slides back
        Host.network(true);
        // The first pull meets the failed request and adds nothing; the second loads page 2,
        // giving 12, so the failure did not stop the paging.
        Host.server().failNext("/api/faqs");
        host.pull("pull_refresh_list", true);
        host.pull("pull_refresh_list", true);
        assertEquals(12, questions(host).size());
    }
}
