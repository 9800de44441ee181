/*
 * Robolectric tests of the course tab. courses opens the tab and waits for rows, names reads the
 * course names off the pull list, and rows, shared with the FAQ test, picks one model type out of
 * any ListView's adapter. The tests page by pulling, go offline or fail single requests through
 * Host's static network and server switches, and combine the institution and sort drop-downs with
 * the category filter screen. They check the names in the order shown, and each starts from a
 * freshly launched Host.
 */
package com.telrevex.k12.activity.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ab.net.model.Course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telrevex.k12.R;
import com.telrevex.k12.run.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 6-8: the course tab's pages and retry, its institution and sort drop-downs, the category filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CourseListTest {

    static Host courses() {
        Host host = new Host().launch();
        // The screen dump names views by id with a leading #, so this waits until the course tab's
        // button is on screen.
        host.waitFor("home", 10000, () -> host.screen().contains("#btn_course"));
        host.click("btn_course");
        host.waitFor("the course list", 10000, () -> !names(host).isEmpty());
        return host;
    }

    /** The models that a list's rows show, in order. */
    static <T> List<T> rows(ListView list, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The null check covers a list whose adapter is not set yet; items of other types, such as
        // header or footer rows, are skipped, so the result can be shorter than the adapter's
        // count.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                out.add(type.cast(list.getAdapter().getItem(i)));
            }
        }
        return out;
    }

    /** The course names that the course list shows (none while another screen is on top). */
    static List<String> names(Host host) {
        // An empty answer while another activity is on top lets waits poll names during screen
        // changes without reading another screen's views.
        return !(host.top() instanceof CourseListActivity) ? new ArrayList<>()
                : rows(((PullToRefreshListView) host.find("course_refresh_list")).getRefreshableView(), Course.class)
                        .stream().map(Course::getName).collect(Collectors.toList());
    }

    /** Taps a category tag on the filter screen's level (0 the top) once that level shows it. */
    private static void tag(Host host, int level, String name) {
        ViewGroup levels = (ViewGroup) host.find("ll_course_category_filter");
        // The level's view must exist, be shown and display the tag's quoted text before its
        // GridView is searched; a name matching no tag clicks nothing.
        host.waitFor(name, 10000, () -> levels.getChildCount() > level && levels.getChildAt(level).isShown()
                && host.screen().contains("\"" + name + "\""));
        GridView tags = levels.getChildAt(level).findViewById(R.id.gv_course_category);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tv_course_category_content);
            if (tag.getText().toString().equals(name)) {
                tag.performClick();
            }
        }
        host.settle(300);
    }

    private static void shows(Host host, String... names) {
        // Compares the whole list in order, so after a drop-down change the wait lasts until the
        // old rows are gone and exactly these names show.
        host.waitFor(Arrays.toString(names), 10000, () -> names(host).equals(Arrays.asList(names)));
    }

    @Test
    public void pagesByPullAndRetryAfterAFailure() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.screen().contains("#btn_course"));
        Host.network(false);
        host.click("btn_course");
        host.settle(1500); // the loading spinner shows for a second
        host.waitFor("the no-network view", 10000, () -> host.top() instanceof CourseListActivity && host.screen().contains("#reload_data"));
        Host.network(true);
        host.click("reload_data");
        host.waitFor("page 1", 10000, () -> names(host).size() == 10);
        assertFalse(host.screen().contains("#reload_data"));
        host.pull("course_refresh_list", true);
        // Page 1 holds 10 courses and page 2 the remaining 7, so the list reaches 17.
        assertEquals(17, names(host).size());
        host.pull("course_refresh_list", true); // the last page was short: nothing more comes
        assertEquals(17, names(host).size());
        host.pull("course_refresh_list", false);
        // A pull down reloads from page 1, back to 10 rows, newest first.
        assertEquals(10, names(host).size());
        assertEquals("少儿创意美术", names(host).get(0));
    }

    @Test
    public void institutionAndSortDropDownsCombine() {
        Host host = courses();
        host.click("course_content_text_institution");
        host.click("蓝鲸体育俱乐部");
        // The institution filter keeps that club's five courses in the default order, and the
        // drop-down's label then shows the chosen name.
        shows(host, "篮球精英小班", "游泳提高班", "篮球训练营", "少儿游泳初级班", "跆拳道黄带班");
        assertEquals("蓝鲸体育俱乐部", ((TextView) host.find("course_content_text_institution")).getText().toString());
        host.click("course_content_text_order");
        host.click("价格最低");
        // 价格最低 reorders the same five courses by price, lowest first, and keeps the institution
        // filter.
        shows(host, "少儿游泳初级班", "跆拳道黄带班", "游泳提高班", "篮球训练营", "篮球精英小班");
        host.click("course_content_text_institution");
        host.click("全部");
        // 全部 drops the institution but keeps the price sort, over the first page of 10 from all
        // courses.
        host.waitFor("all institutions by price", 10000, () -> names(host).size() == 10 && names(host).get(0).equals("少儿游泳初级班")
                && names(host).get(9).equals("小学奥数思维"));
    }

    @Test
    public void categoryFilterDrillsDownAndApplies() {
        Host host = courses();
        host.click("course_content_text_filter");
        host.top(CourseListFilterActivity.class);
        tag(host, 0, "体育");
        tag(host, 1, "篮球");
        // 篮球 is on the bottom level, so tapping it also toasts that the last level has been
        // reached.
        assertTrue(host.toasted("已经到达选中的最后一级分类"));
        host.click("ib_complete");
        shows(host, "篮球精英小班", "篮球训练营");
    }

    @Test
    public void filterLevelsResetAndCombineWithTheInstitution() {
        Host host = courses();
        host.click("course_content_text_filter");
        tag(host, 0, "艺术");
        tag(host, 1, "不限"); // the level's "不限" stands for 艺术 and all below it
        host.click("ib_complete");
        shows(host, "少儿创意美术", "钢琴启蒙班", "钢琴进阶班", "中国舞基础");
        host.click("course_content_text_institution");
        host.click("蓝鲸体育俱乐部");
        // Together, 艺术 and this club match nothing, so the no-data view shows; the adapter's count
        // and the ListView's count must still agree.
        host.waitFor("the no-data view", 10000, () -> host.screen().contains("暂无数据"));
        ListView list = ((PullToRefreshListView) host.find("course_refresh_list")).getRefreshableView();
        assertEquals(list.getAdapter().getCount(), list.getCount());
        host.click("course_content_text_filter");
        tag(host, 0, "学科");
        // ib_reset clears the chosen levels, so the 学科 sub-level with 数学 is gone and completing
        // leaves only the institution filter.
        host.click("ib_reset");
        assertFalse(host.screen().contains("数学"));
        host.click("ib_complete");
        shows(host, "篮球精英小班", "游泳提高班", "篮球训练营", "少儿游泳初级班", "跆拳道黄带班");
    }

    @Test
    public void aFailedPullEndsAndAReloadStartsThePagesAgain() {
        Host host = courses();
        Host.network(false);
        host.pull("course_refresh_list", true);
        assertTrue(host.screen().contains("#reload_data"));
        host.settle(500); // the pull's footer slides back
        Host.network(true);
        host.click("reload_data");
        host.waitFor("page 1 again", 10000, () -> !names(host).isEmpty());
        assertEquals(10, names(host).size());
        assertEquals("少儿创意美术", names(host).get(0));
        // The first pull down meets the failed request and the second reloads page 1; the list
        // stays at 10 rows either way.
        Host.server().failNext("/api/courses");
        host.pull("course_refresh_list", false);
        host.pull("course_refresh_list", false);
        assertEquals(10, names(host).size());
    }

    @Test
    public void aSortPickedWhilePageOneIsSlowIsTheOneShown() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.screen().contains("#btn_course"));
        // slowNext delays only the next /api/courses reply, so page 1 in the newest order arrives
        // after the sort below has been chosen.
        Host.server().slowNext("/api/courses");
        host.click("btn_course");
        // the institutions' reply closes the loading dialog while page 1 is still on its way
        host.waitFor("the course list", 10000, () -> host.top() instanceof CourseListActivity);
        host.click("course_content_text_order");
        host.click("价格最低");
        host.waitFor("all institutions by price", 10000, () -> names(host).size() == 10 && names(host).get(0).equals("少儿游泳初级班"));
        host.settle(3000); // the late page 1 of the newest courses changes nothing
        assertEquals(10, names(host).size());
        // The late reply must not overwrite the sorted rows, so the price order's first course
        // stays on top.
        assertEquals("少儿游泳初级班", names(host).get(0));
    }
}
