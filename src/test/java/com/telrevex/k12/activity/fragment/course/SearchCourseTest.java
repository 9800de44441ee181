/*
 * Checks title-bar search and its on-device keyword history as an anonymous user. search opens
 * SearchCourseActivity from whatever screen shows the title-bar field. It types a keyword, fires
 * the search action on the field and waits for a CourseListActivity. history reads
 * lvSearchHistory's rows and treats a hidden list as empty. The second test pins down the history
 * rules: a repeated keyword is neither added again nor moved up, an empty keyword is not stored
 * but still lists courses, and clearing asks for confirmation first.
 */
package com.telrevex.k12.activity.fragment.course;

import static com.telrevex.k12.activity.fragment.course.CourseListTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import ab.net.model.CourseSearchHistory;

import com.telrevex.k12.R;
import com.telrevex.k12.run.Host;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: search from the title bar, with the search history kept on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SearchCourseTest {

    private static void openSearch(Host host) {
        // The wait only looks for the et_title_search id in the screen dump, because search is
        // opened from home, from a result list and again from the search screen's caller.
        host.waitFor("a screen with the title bar", 10000, () -> host.top() != null && host.screen().contains("#et_title_search"));
        host.click("et_title_search");
        host.top(SearchCourseActivity.class);
    }

    /** Types a keyword and presses the keyboard's search key; waits for the list it opens. */
    private static void search(Host host, String keyword) {
        openSearch(host);
        host.type("etKeyWords", keyword);
        ((EditText) host.find("etKeyWords")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // isFinishing is checked too, so a result list that is closing, such as the one from the
        // previous search, does not end the wait.
        host.waitFor("the course list", 10000, () -> host.top() instanceof CourseListActivity && !host.top().isFinishing());
        host.settle(1500); // the loading spinner shows for a second
    }

    private static List<String> history(Host host) {
        ListView list = (ListView) host.top().findViewById(R.id.lvSearchHistory);
        // A hidden history list gives an empty result rather than its old rows, which the final
        // check after clearing relies on.
        return !list.isShown() ? Arrays.asList() : CourseListTest.rows(list, CourseSearchHistory.class).stream()
                .map(CourseSearchHistory::getName).collect(Collectors.toList());
    }

    @Test
    public void keywordIsSavedAndAHistoryEntrySearchesAgain() {
        Host host = new Host().launch();
        search(host, "钢琴");
        host.waitFor("the courses named 钢琴", 10000, () -> names(host).equals(Arrays.asList("钢琴启蒙班", "钢琴进阶班")));
        host.click("btn_home");
        openSearch(host);
        assertEquals(Arrays.asList("钢琴"), history(host));
        // Tapping the history entry must run that keyword again and give the same two courses.
        host.item("lvSearchHistory", 0);
        host.waitFor("the courses named 钢琴 again", 10000, () -> names(host).equals(Arrays.asList("钢琴启蒙班", "钢琴进阶班")));
    }

    @Test
    public void historyKeepsEachKeywordOnceSkipsEmptyAndIsCleared() {
        Host host = new Host().launch();
        search(host, "英语");
        search(host, "围棋");
        assertTrue(host.screen(), host.screen().contains("暂无数据")); // nothing matches: page 1 is empty
        search(host, "英语");
        search(host, "");
        // An empty keyword still opens the course list, and the wait expects 10 rows there.
        host.waitFor("all courses", 10000, () -> names(host).size() == 10);
        openSearch(host);
        // Keywords are expected newest first by their first use: the second 英语 neither adds a row
        // nor moves up, and the empty search adds nothing.
        assertEquals(Arrays.asList("围棋", "英语"), history(host));
        host.click("清除搜索历史");
        assertTrue(host.screen(), host.screen().contains("确认删除所有的搜索历史？"));
        host.click("确认");
        assertTrue(host.screen(), host.screen().contains("暂无搜索历史"));
        // Leaving and reopening the search screen checks that the clearing was kept, not just
        // hidden on screen.
        host.click("btnCancel");
        openSearch(host);
        assertEquals(Arrays.asList(), history(host));
        assertTrue(host.screen(), host.screen().contains("暂无搜索历史"));
    }
}
