/*
 * Tests the institution grid and an institution's details screen, which has a header, a ViewPager
 * with a home page and a courses page, and a pull-to-refresh course list. institution goes from
 * home to the grid through the tab bar and waits until the grid has four items laid out as four
 * child views. It then taps one by position and waits for its details. swipe sends a down, two
 * moves and an up straight to the activity, and this hides the header or brings it back. Other
 * tests cover a failed pull, screen recreation, and the call and question buttons; asking a
 * question needs a login first.
 */
package com.telrevex.k12.activity.fragment.institution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ab.net.model.Course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.activity.fragment.faq.FeedbackSubmitActivity;
import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 17, 18: the institution grid and an institution's details with its two tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class InstitutionTest {

    private static Host institution(Host host, int position) {
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        host.click("btn_institution");
        host.waitFor("the institutions", 8000, () -> host.top() instanceof InstitutionListActivity);
        RecyclerView grid = (RecyclerView) host.find("rv_institution_list");
        // Both the adapter count and the child count must be 4, so the rows are laid out before
        // host.item taps the view at a position.
        host.waitFor("the grid", 5000, () -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
        host.item("rv_institution_list", position);
        host.waitFor("the institution", 5000, () -> host.top() instanceof InstitutionDetailsActivity && host.screen().contains("教师简介"));
        return host;
    }

    @Test
    public void theGridOpensAnInstitutionWithItsHomeAndCourses() {
        Host host = institution(new Host().launch(), 0);
        String screen = host.screen();
        for (String shown : new String[]{"星光艺术培训中心", "010-62345678", "星光艺术培训中心成立于2008年", "推荐教师", "教师简介: "}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        host.click("tv_institution_courses");
        // The courses tab must switch the pager to page 1.
        assertEquals(1, ((ViewPager) host.find("vp_institution_info")).getCurrentItem());
        ListView courses = ((PullToRefreshListView) host.find("course_refresh_list")).getRefreshableView();
        // Four courses plus whatever header and footer rows the list adds.
        host.waitFor("its 4 courses", 5000, () -> courses.getAdapter().getCount() == 4 + courses.getHeaderViewsCount() + courses.getFooterViewsCount());
        assertTrue(host.screen(), host.screen().contains("少儿创意美术"));
    }

    /** A pull-down that the server fails ends, and the courses it shows still open. */
    @Test
    public void aFailedPullEndsAndItsCoursesStillOpen() {
        Host host = institution(new Host().launch(), 0);
        host.click("tv_institution_courses");
        ListView courses = ((PullToRefreshListView) host.find("course_refresh_list")).getRefreshableView();
        host.waitFor("its 4 courses", 5000, () -> courses.getAdapter().getCount() == 4 + courses.getHeaderViewsCount() + courses.getFooterViewsCount());
        // The header is hidden first with an upward swipe from y 400 to 200, which leaves room to
        // pull the list.
        swipe(host.top(InstitutionDetailsActivity.class), 400, 200); // the header hides: room to pull
        // The server error is armed just before the pull; afterwards the first course, at the
        // index right after the header views, must still open its details with the same id.
        Host.server().failNext("/api/courses");
        host.pull("course_refresh_list", false);
        int first = courses.getHeaderViewsCount();
        String id = ((Course) courses.getAdapter().getItem(first)).getId();
        host.item("course_refresh_list", first);
        host.waitFor("the course", 5000, () -> host.top() instanceof CourseDetailsActivity);
        assertEquals(id, host.top().getIntent().getStringExtra("course_no"));
    }

    /** The system recreates the screen (e.g. on rotation): both tabs come back with the institution's data. */
    @Test
    public void theTabsComeBackWhenTheScreenIsRecreated() {
        Host host = institution(new Host().launch(), 0);
        host.click("tv_institution_courses");
        InstitutionDetailsActivity before = host.top(InstitutionDetailsActivity.class);
        // recreate builds a new activity instance, so the wait compares against the old one and
        // looks for the home page's description; the courses page must then load its four rows
        // again.
        before.recreate();
        host.waitFor("the new screen", 5000, () -> host.top() != before && host.screen().contains("星光艺术培训中心成立于2008年"));
        ListView courses = ((PullToRefreshListView) host.find("course_refresh_list")).getRefreshableView();
        host.waitFor("its 4 courses", 5000, () -> courses.getAdapter().getCount() == 4 + courses.getHeaderViewsCount() + courses.getFooterViewsCount());
    }

    @Test
    public void callAndQuestionGoToTheInstitution() {
        Host host = institution(new Host().launch(), 1);
        // performClick is called on the view directly, and the started intent is read from
        // Robolectric's shadow application; its data must be a tel: URI with the institution's
        // number.
        host.find("bt_institution_call").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("tel:010-63456789", call.getDataString());
        host.settle(100);
        // Asking while logged out leads to the login screen; after logging in, the test must be
        // back on the institution and asks again, which now opens the submit screen with faq_from
        // 1 and institution_no 2.
        host.click("bt_institution_question").login();
        host.waitFor("the institution again", 5000, () -> host.top() instanceof InstitutionDetailsActivity);
        host.click("bt_institution_question");
        Intent ask = host.top(FeedbackSubmitActivity.class).getIntent();
        assertEquals(1, ask.getIntExtra("faq_from", -1));
        assertEquals("2", ask.getStringExtra("institution_no"));
    }

    @Test
    public void theHeaderHidesOnAnUpwardSwipeAndReturnsAtTheTop() {
        Host host = institution(new Host().launch(), 0);
        InstitutionDetailsActivity details = host.top(InstitutionDetailsActivity.class);
        swipe(details, 400, 200);
        assertTrue(details.getIsTitleHide());
        assertEquals(View.GONE, details.findViewById(R.id.ll_institution_header).getVisibility());
        host.click("tv_institution_courses");
        // A downward swipe from y 200 to 400 on the courses page; the list is laid out again and
        // given time before the header state is read.
        swipe(details, 200, 400);
        ((PullToRefreshListView) details.findViewById(R.id.course_refresh_list)).getRefreshableView().requestLayout();
        host.settle(200);
        assertFalse(details.getIsTitleHide());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_institution_header).getVisibility());
    }

    private static void swipe(InstitutionDetailsActivity a, float fromY, float toY) {
        // All four events share one down time, with event times 50 ms apart; x stays at 180, so
        // only y changes, with one move at the midpoint.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, fromY, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 180, (fromY + toY) / 2, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 180, toY, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 180, toY, 0));
    }
}
