/*
 * Drives the app to the curriculum schedule screen and checks that its list holds only lessons
 * from the week around the date shown. schedule() logs in, opens the screen and waits for rows.
 * dates() reads the rows' lesson dates on each poll. Dates are compared as padded yyyy-MM-dd text,
 * whose fixed width makes text order match date order.
 */
package com.telrevex.k12.activity.fragment.me.CurriculumSchedule;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;

import ab.net.model.LessonListNode;
import ab.util.LessonDateUtil;

import com.telrevex.k12.R;
import com.telrevex.k12.run.Host;
import com.telrevex.k12.view.PinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 38: the curriculum schedule shows my lessons of the week around today; "今天" returns to today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CurriculumScheduleTest {

    /** Logged in, the schedule with this week's lessons. */
    private static Host schedule() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.login();
        // nothing in the app starts this screen; it is opened as the system would
        host.top().startActivity(new Intent(host.top(), MyCurriculumScheduleActivity.class));
        // The wait needs both the screen on top and at least one row, so if the current week had
        // no lessons, every test here would time out.
        host.waitFor("the week's lessons", 10000, () -> host.top() instanceof MyCurriculumScheduleActivity
                && ((PinnedHeaderListView) host.top().findViewById(R.id.lv_lesson)).getAdapter().getCount() > 0);
        return host;
    }

    /** The lesson dates the schedule shows. */
    private static List<String> dates(Host host) {
        List<String> out = new ArrayList<>();
        ListAdapter a = ((PinnedHeaderListView) host.top().findViewById(R.id.lv_lesson)).getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Rows whose item is null carry no lesson and are skipped. The list is rebuilt on
            // every call, so polling waits see the adapter's current rows.
            if (a.getItem(i) != null) out.add(((LessonListNode) a.getItem(i)).getLesson_date());
        }
        return out;
    }

    @Test
    public void scheduleShowsThisWeeksLessons() {
        Host host = schedule();
        Calendar c = Calendar.getInstance();
        // The label is unpadded: 5 March 2026 gives 2026-3-5, while lesson dates read 2026-03-05.
        // The quotes around it keep 2026-3-1 from matching inside 2026-3-15.
        String label = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        assertTrue(host.screen(), host.screen().contains("\"" + label + "\""));

        host.click("今天");
        ListAdapter a = ((PinnedHeaderListView) host.find("lv_lesson")).getAdapter();
        String monday = LessonDateUtil.getMondayOfTheWeek(new Date()), sunday = LessonDateUtil.getSundayOfTheWeek(new Date());
        boolean today = false;
        for (int i = 0; i < a.getCount(); i++) {
            LessonListNode l = (LessonListNode) a.getItem(i);
            if (l == null) continue;
            // Each lesson must fall from Monday to Sunday inclusive. These are text comparisons,
            // so they rely on both sides using the same padded form.
            assertTrue(l.getLesson_date(), l.getLesson_date().compareTo(monday) >= 0 && l.getLesson_date().compareTo(sunday) <= 0);
            // Set once any lesson is dated today, so the final assertion needs at least one lesson
            // today.
            today |= l.getLesson_date().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        assertTrue(host.screen(), today && host.screen().contains("\"" + label + "\""));
    }

    /** A date picked in the dialog: the label and the schedule show that day's week. */
    @Test
    public void aPickedDateShowsItsWeek() {
        Host host = schedule();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 7);
        host.click("tv_date_picker");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the fields pass through
        // unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String monday = LessonDateUtil.getMondayOfTheWeek(c.getTime()), sunday = LessonDateUtil.getSundayOfTheWeek(c.getTime());
        // The new week loads after the positive button, hence the wait. Bounding only the first
        // and last dates relies on the list keeping date order.
        host.waitFor("the picked week's lessons", 10000, () -> !dates(host).isEmpty() && dates(host).get(0).compareTo(monday) >= 0
                && dates(host).get(dates(host).size() - 1).compareTo(sunday) <= 0);
        String label = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        assertTrue(host.screen(), host.screen().contains("\"" + label + "\""));
    }
}
