/*
 * Drives the app under Robolectric as a logged-in user and checks the me screen's starred-course
 * list and course-history list. Each test builds its own Host and logs in with loggedIn. It
 * toggles a course's star from the course's details screen, reached through
 * CourseDetailsTest.details, and then reads a list with myList or shown. Both helpers read names
 * straight from the PullToRefreshListView's adapter and keep only Course items. The expected lists
 * assume the account begins with two starred courses. The last test also turns the network off and
 * uses failNext to make pulls fail before it unstars both courses.
 */
package com.telrevex.k12.activity.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import ab.net.model.Course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.telrevex.k12.run.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11: star and unstar a course; my starred courses and my course history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyCourseListTest {

    /**
     * Waits up to 10 seconds for the home screen by comparing the top activity's simple class
     * name, then returns the Host from its login step, so each test starts logged in on a fresh
     * launch.
     */
    private static Host loggedIn() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        return host.login();
    }

    /** Opens a list of the me screen and gives the names of its courses. */
    private static List<String> myList(Host host, String entry) {
        // The entry id is clicked on the current screen, so the caller must already be on the me
        // screen.
        host.click(entry);
        host.waitFor("the list", 8000, () -> host.top() instanceof MyCourseListActivity);
        ListView lv = ((PullToRefreshListView) host.find("pull_refresh_list")).getRefreshableView();
        // The adapter count includes header and footer views, so the list counts as loaded only
        // with at least one row beyond them; with one header and one footer, a count of 2 keeps
        // waiting and 3 passes.
        host.waitFor("its courses", 5000, () -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Keeping only Course items drops the header and footer rows.
            if (lv.getAdapter().getItem(i) instanceof Course) {
                names.add(((Course) lv.getAdapter().getItem(i)).getName());
            }
        }
        // Going back returns to the me screen, so myList can be called twice in a row, as the
        // first test does for stars and then history.
        host.back();
        return names;
    }

    @Test
    public void aStarredCourseShowsInMyStarsAndTheViewInMyHistory() {
        Host host = loggedIn();
        host.click("btn_home");
        // The expected star list puts the newly starred course after the two already starred; the
        // latest viewed course heads the history, hence get(0).
        CourseDetailsTest.details(host, "小学奥数思维").click("ib_course_favor");
        assertTrue(host.toasted("收藏成功"));
        host.back().click("btn_me");
        assertEquals(Arrays.asList("少儿创意美术", "篮球训练营", "小学奥数思维"), myList(host, "tv_my_collection_course"));
        assertEquals("小学奥数思维", myList(host, "tv_my_history_course_list").get(0));
    }

    @Test
    public void theStarKeepsItsStateForTheNextVisit() {
        Host host = loggedIn();
        host.click("btn_home");
        // This course starts out starred, so the first tap unstars it and the second stars it
        // again; it is then expected after the other starred course rather than in its old place.
        CourseDetailsTest.details(host, "少儿创意美术").click("ib_course_favor");
        assertTrue(host.toasted("取消收藏"));
        host.back();
        CourseDetailsTest.details(host, "少儿创意美术").click("ib_course_favor");
        assertTrue(host.toasted("收藏成功"));
        host.back().click("btn_me");
        assertEquals(Arrays.asList("篮球训练营", "少儿创意美术"), myList(host, "tv_my_collection_course"));
    }

    /** The courses that the open list shows. */
    private static List<String> shown(Host host) {
        // Unlike myList it neither waits nor goes back, so it can be polled inside waitFor while
        // the list is open.
        return CourseListTest.rows(((PullToRefreshListView) host.find("pull_refresh_list")).getRefreshableView(), Course.class)
                .stream().map(Course::getName).collect(Collectors.toList());
    }

    @Test
    public void myStarsPullOfflineOnAnErrorAndOnceUnstarred() {
        Host host = loggedIn();
        host.click("btn_me").click("tv_my_collection_course");
        host.waitFor("my stars", 8000, () -> host.top() instanceof MyCourseListActivity && shown(host).size() == 2);
        // With the network off, the pull fails and the list is expected to show its reload view,
        // found by its id in the screen dump.
        Host.network(false);
        host.pull("pull_refresh_list", false);
        assertTrue(host.screen().contains("#reload_data"));
        host.settle(500); // the pull's header slides back
        Host.network(true);
        // The server error is armed before two pulls; after them the reload view must be gone, so
        // a failed pull must not leave it showing once data loads.
        Host.server().failNext("/api/user/starred/courses");
        host.pull("pull_refresh_list", false);
        host.pull("pull_refresh_list", false);
        assertFalse(host.screen().contains("#reload_data"));
        // Positions 1 and 2 assume one header row before the two starred courses; each is opened,
        // unstarred with a tap on the star, and left with back.
        for (int row = 1; row <= 2; row++) {
            host.item("pull_refresh_list", row);
            host.waitFor("the details", 5000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("授课教师"));
            host.click("ib_course_favor").back();
        }
        // With both unstarred, a fresh pull leaves no Course in the adapter and the no-data text
        // must show.
        host.pull("pull_refresh_list", false);
        assertEquals(new ArrayList<String>(), shown(host));
        assertTrue(host.screen().contains("暂无数据"));
    }
}
