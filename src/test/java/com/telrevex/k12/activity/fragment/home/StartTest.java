package com.telrevex.k12.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import ab.net.model.Course;

import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.run.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 1, 3-5: the start leads to the home screen with the server's ads, hot institutions and courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTest {

    private Host home() {
        Host host = new Host().launch();
        host.waitFor("the home screen", 10000, () -> host.top() instanceof HomeActivity);
        ListView list = (ListView) host.find("lv_course_information");
        host.waitFor("recommended courses", 5000, () -> list.getAdapter().getCount() > 1);
        return host;
    }

    @Test
    public void startShowsHomeWithServerData() {
        Host host = home();
        ListView list = (ListView) host.find("lv_course_information");
        List<String> names = new ArrayList<>();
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
        assertEquals("3", host.top().getIntent().getStringExtra("course_no"));
        assertTrue(host.screen(), host.screen().contains("少儿创意美术"));
    }
}
