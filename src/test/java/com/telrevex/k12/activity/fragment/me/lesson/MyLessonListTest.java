/*
 * Tests the weekly lesson list. myLessons() brings the app there, logged in with this week loaded,
 * and is shared with the details and camera tests. open() taps the first matching row.
 * assertWeekOf() waits for a week and checks its range, order, label and first header. One test
 * walks several weeks and then a lesson's details; the other checks the week arithmetic and the
 * adapter's section order without the screens.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ab.net.model.LessonListNode;
import ab.util.LessonDateUtil;

import com.google.gson.Gson;
import com.telrevex.k12.R;
import com.telrevex.k12.run.Host;
import com.telrevex.k12.view.PinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 36: my lessons by week (previous / next week, a picked date, today) -> lesson details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyLessonListTest {

    /** The app from its start, logged in, on my lessons with this week loaded. */
    public static Host myLessons() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.login();
        host.click("tv_my_curriculum_schedule");
        // The wait also needs a loaded row, so if the current week were empty, every caller would
        // time out.
        host.waitFor("this week's lessons", 10000, () -> host.top() instanceof MyLessonListActivity && lessons(host).size() > 0);
        return host;
    }

    /** The lessons the list shows; none while another screen (the loading one) is on top. */
    public static List<LessonListNode> lessons(Host host) {
        List<LessonListNode> out = new ArrayList<>();
        // Returning an empty list keeps polling waits from looking up the list on another screen,
        // such as a loading one.
        if (!(host.top() instanceof MyLessonListActivity)) return out;
        ListAdapter a = ((PinnedHeaderListView) host.find("phl_lesson_list")).getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) != null) out.add((LessonListNode) a.getItem(i));
        }
        return out;
    }

    /** Taps the first lesson row that matches. */
    public static void open(Host host, Predicate<LessonListNode> which) {
        ListAdapter a = ((PinnedHeaderListView) host.find("phl_lesson_list")).getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) != null && which.test((LessonListNode) a.getItem(i))) {
                // Taps by adapter position i, which counts null rows too, so it is the row's
                // position, not its place among lessons.
                host.item("phl_lesson_list", i);
                return;
            }
        }
        // The screen dump in the message shows what was on screen when no lesson matched.
        throw new AssertionError("no such lesson\n" + host.screen());
    }

    public static String day(Calendar c) {
        // Padded form, such as 2026-03-05, the same as lesson dates, so it can be compared with
        // them by equals.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String label(Calendar c) {
        // Unpadded form, such as 2026-3-5, matching the date text the screens show.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The list shows the Monday-Sunday week of c, in date order under the weekdays' headers, and c's date. */
    private static void assertWeekOf(Host host, Calendar c) {
        String monday = LessonDateUtil.getMondayOfTheWeek(c.getTime()), sunday = LessonDateUtil.getSundayOfTheWeek(c.getTime());
        // Only the first and last lessons are bounded here. The loop below then checks date order,
        // which puts every row inside the week.
        host.waitFor("the week of " + day(c), 10000, () -> !lessons(host).isEmpty() && lessons(host).get(0).getLesson_date().compareTo(monday) >= 0
                && lessons(host).get(lessons(host).size() - 1).getLesson_date().compareTo(sunday) <= 0);
        // The empty string sorts before any date, so the first row always passes.
        String last = "";
        for (LessonListNode l : lessons(host)) {
            assertTrue(l.getLesson_date().compareTo(last) >= 0);
            last = l.getLesson_date();
        }
        String shown = host.screen();
        // getWeekday gives 0 for Monday through 6 for Sunday, indexing the header names. For
        // example, a first lesson on 2026-01-01 gives 3, 周四. The no-data text must also be absent.
        assertTrue(shown, shown.contains("\"" + label(c) + "\"") && !shown.contains("暂无数据")
                && shown.contains(new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[LessonDateUtil.getWeekday(lessons(host).get(0).getLesson_date())]));
    }

    @Test
    public void weeksPickedDateTodayAndDetails() {
        Host host = myLessons();
        Calendar c = Calendar.getInstance();
        assertWeekOf(host, c);
        // No view named bt_my_right may appear in this screen's dump.
        assertFalse(host.screen().contains("bt_my_right"));

        host.click("tv_next_week");
        c.add(Calendar.DAY_OF_MONTH, 7);
        assertWeekOf(host, c);

        // a date picked far ahead: a week with no lessons shows the no-data view and no rows
        host.click("tv_lesson_set_date");
        // With the earlier seven days, the picked date is 77 days from today, a week expected to
        // have no lessons.
        c.add(Calendar.DAY_OF_MONTH, 70);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("the empty week", 10000, () -> host.top() instanceof MyLessonListActivity && host.screen().contains("暂无数据"));
        // The label follows the picked date even though its week is empty.
        assertTrue(host.screen(), host.screen().contains("\"" + label(c) + "\"") && lessons(host).isEmpty());

        host.click("返回今天");
        // c is reset so the later weeks count from today again, not from the picked date.
        c = Calendar.getInstance();
        assertWeekOf(host, c);
        host.click("tv_last_week");
        c.add(Calendar.DAY_OF_MONTH, -7);
        assertWeekOf(host, c);

        LessonListNode first = lessons(host).get(0);
        // Matched by identity, which holds only while the adapter keeps the same objects lessons()
        // returned.
        open(host, l -> l == first);
        host.waitFor("the lesson's details", 5000, () -> host.top() instanceof LessonDetailsActivity);
        String shown = host.screen();
        // Details must show the course name, the teacher line, and the date followed by the start
        // time.
        assertTrue(shown, shown.contains(first.getCourse_name()) && shown.contains("任课教师: " + first.getTeacher_name())
                && shown.contains(first.getLesson_date() + " " + LessonDateUtil.getTimeString(first.getStart_time())));
    }

    @Test
    public void weekBoundsAndWeekdayOrder() {
        // Thursday at a year end, a Sunday (the week's last day) at a month end, a Monday, a leap February
        String[][] weeks = {{"2026-01-01", "2025-12-29", "2026-01-04"}, {"2026-03-01", "2026-02-23", "2026-03-01"},
                {"2024-12-30", "2024-12-30", "2025-01-05"}, {"2024-03-02", "2024-02-26", "2024-03-03"}};
        for (String[] w : weeks) {
            Date d = parse(w[0]);
            // The message names the input date, so a failure shows which case broke.
            assertEquals(w[0], w[1] + " " + w[2], LessonDateUtil.getMondayOfTheWeek(d) + " " + LessonDateUtil.getSundayOfTheWeek(d));
        }
        // 2026-12-14 is a Monday, 2026-01-01 a Thursday and 2026-12-20 a Sunday: 0, 3 and 6 in the
        // Monday-based numbering.
        assertEquals(0, LessonDateUtil.getWeekday("2026-12-14"));
        assertEquals(3, LessonDateUtil.getWeekday("2026-01-01"));
        assertEquals(6, LessonDateUtil.getWeekday("2026-12-20"));

        // sections come in weekday order, Monday first and Sunday last, whatever order the lessons arrive in
        ArrayList<LessonListNode> week = new ArrayList<>();
        for (String date : new String[]{"2026-12-20", "2026-12-16", "2026-12-14", "2026-12-16"}) {
            // Each lesson is built from JSON with only a date and times; its other fields stay
            // unset.
            week.add(new Gson().fromJson("{\"lesson_date\":\"" + date + "\",\"start_time\":\"09:00:00\",\"end_time\":\"10:00:00\"}", LessonListNode.class));
        }
        MyLessonListAdapter adapter = new MyLessonListAdapter(RuntimeEnvironment.getApplication());
        // The second argument is a date inside the same week as the lessons.
        adapter.setDataList(week, parse("2026-12-16"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        StringBuilder headers = new StringBuilder();
        // Each header's text is followed by its row count. The 14th, the 16th twice and the 20th
        // give 周一1周三2周日1, so the 20th arrives first yet lands last.
        for (int s = 0; s < adapter.getSectionCount(); s++) {
            // Passing null as the view to reuse makes the adapter build a fresh header under the
            // FrameLayout parent.
            headers.append(((TextView) adapter.getSectionHeaderView(s, null, parent).findViewById(R.id.tv_lesson_list_header)).getText())
                    .append(adapter.getCountForSection(s));
        }
        assertEquals("周一1周三2周日1", headers.toString());
    }

    private static Date parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (java.text.ParseException e) {
            // Wrapping the checked ParseException spares callers a throws clause, and a bad date
            // literal fails the test.
            throw new IllegalArgumentException(e);
        }
    }
}
