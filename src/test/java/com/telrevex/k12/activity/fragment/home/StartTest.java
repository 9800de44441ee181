/*
 * Covers the launch, the bottom tab bar and the home screen's three server-fed parts: the ad
 * pager, the hot-institution strip and the recommended course list. home launches the app and
 * waits until all three adapters hold data, so each test starts from a filled home screen. Tests
 * then click by view id, by visible text or by list position through Host. They check the activity
 * on top, its intent extras and adapter counts. One test installs its own SecurityManager to catch
 * the process exit on the second Back. Another checks that a destroyed home screen stops advancing
 * its ads.
 */
package com.telrevex.k12.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import ab.net.model.Course;
import ab.net.model.InstitutionNode;

import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.activity.fragment.course.CourseListActivity;
import com.telrevex.k12.activity.fragment.institution.InstitutionDetailsActivity;
import com.telrevex.k12.activity.fragment.institution.InstitutionListActivity;
import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.activity.fragment.me.login.TitleWebViewActivity;
import com.telrevex.k12.run.Host;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 1-5: the start, the tab bar, and the home screen's ads, hot institutions and recommended courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTest {

    private Host home() {
        Host host = new Host().launch();
        host.waitFor("the home screen", 10000, () -> host.top() instanceof HomeActivity);
        ListView list = (ListView) host.find("lv_course_information");
        // The count includes the list's header row, so more than 1 means at least one course has
        // loaded.
        host.waitFor("recommended courses", 5000, () -> list.getAdapter().getCount() > 1);
        ViewPager ads = (ViewPager) host.find("vp_home_ad");
        RecyclerView hot = (RecyclerView) host.find("recyclerView_horizontal");
        host.waitFor("ads and hot institutions", 5000, () -> ads.getAdapter().getCount() > 0 && hot.getAdapter().getItemCount() > 0);
        return host;
    }

    @Test
    public void startShowsHomeWithServerData() {
        Host host = home();
        ListView list = (ListView) host.find("lv_course_information");
        List<String> names = new ArrayList<>();
        // Reading starts after the header views, so each remaining item is a Course; the names are
        // compared as sets because their order is not checked.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((Course) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("钢琴启蒙班", "少儿创意美术", "少儿游泳初级班", "篮球训练营", "小学奥数思维", "少儿英语启蒙", "Scratch少儿编程")),
                new HashSet<>(names));
        ViewPager ads = (ViewPager) host.find("vp_home_ad");
        assertEquals(3, ads.getAdapter().getCount());
        RecyclerView hot = (RecyclerView) host.find("recyclerView_horizontal");
        assertEquals(3, hot.getAdapter().getItemCount());
    }

    @Test
    public void recommendedCourseOpensItsDetails() {
        Host host = home();
        host.click("少儿创意美术");
        host.waitFor("the course's details", 5000, () -> host.top() instanceof CourseDetailsActivity && host.screen().contains("星光艺术培训中心"));
        // The course is passed to the details screen as the string extra course_no.
        assertEquals("3", host.top().getIntent().getStringExtra("course_no"));
        assertTrue(host.screen(), host.screen().contains("少儿创意美术"));
    }

    @Test
    public void tabBarOpensEachTabAndBackTwiceLeaves() {
        Host host = home();
        host.click("btn_course");
        host.waitFor("the course tab", 5000, () -> host.top() instanceof CourseListActivity);
        host.click("btn_institution");
        host.waitFor("the institution tab", 5000, () -> host.top() instanceof InstitutionListActivity);
        host.click("btn_me");
        host.waitFor("the me tab", 5000, () -> host.top() instanceof MyActivity);
        host.click("btn_home");
        // depth 1 means the tab switches left only the home screen on the stack, which the
        // two-Back exit below relies on.
        host.waitFor("the home tab alone", 5000, () -> host.top() instanceof HomeActivity && host.depth() == 1);

        host.back();
        // The first Back must only toast a prompt to press again.
        assertTrue(host.toasted("再按一次退出程序"));
        HomeActivity home = (HomeActivity) host.top();
        SecurityManager before = System.getSecurityManager();
        // The replacement manager turns System.exit into a SecurityException that carries the
        // status, and allows every other permission check so the run can go on; the previous
        // manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            host.back();
            fail("the second Back did not end the app");
        } catch (SecurityException e) {
            // The exit status must be 0, and the home activity must also be finishing afterwards.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsTurnByThemselvesAndOpenTheirPage() {
        Host host = home();
        ViewPager ads = (ViewPager) host.find("vp_home_ad");
        // The pager must advance from the first ad to the second by itself within 4 seconds.
        host.waitFor("the next ad", 4000, () -> ads.getCurrentItem() == 1);
        host.settle(500);
        // Ad pages are numbered from 1, so pager item 1 maps to /ads/2.html; the short settle lets
        // the page stop before its item is read.
        String shown = "/ads/" + (ads.getCurrentItem() + 1) + ".html";
        host.click("vp_home_ad");
        host.waitFor("the ad's page", 5000, () -> host.top() instanceof TitleWebViewActivity);
        String url = host.top().getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith(shown));
    }

    @Test
    public void tappingTheHeadersTitleOpensNothing() {
        Host host = home();
        host.click("热门机构");
        // Clicking the section's title must leave HomeActivity on top.
        host.top(HomeActivity.class);
    }

    /** A home screen that another one replaces stops turning its ads. */
    @Test
    public void aClosedHomeStopsTurningItsAds() {
        Host host = home();
        HomeActivity first = host.top(HomeActivity.class);
        ViewPager ads = (ViewPager) host.find("vp_home_ad");
        host.click("btn_course");
        host.waitFor("the course tab", 5000, () -> host.top() instanceof CourseListActivity);
        host.click("btn_home");
        // Choosing home from another tab must create a new HomeActivity rather than bring back the
        // first one, and the first one must be destroyed.
        host.waitFor("a new home alone", 5000, () -> host.top() instanceof HomeActivity && host.top() != first && host.depth() == 1);
        assertTrue(first.isDestroyed());
        // The old pager is still referenced; 5.5 seconds is longer than the 4 seconds allowed for
        // one turn in the ads test, so a timer that kept running would change the item.
        int shown = ads.getCurrentItem();
        host.settle(5500);
        assertEquals(shown, ads.getCurrentItem());
    }

    @Test
    public void hotInstitutionOpensItsDetails() {
        Host host = home();
        // Position 1 is the second hot institution, and its InstitutionNode reaches the details
        // screen as a Serializable extra.
        host.item("recyclerView_horizontal", 1);
        host.waitFor("the institution's details", 5000, () -> host.top() instanceof InstitutionDetailsActivity);
        assertEquals("蓝鲸体育俱乐部", ((InstitutionNode) host.top().getIntent().getSerializableExtra("InstitutionNode")).getName());
    }
}
