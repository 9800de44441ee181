/*
 * Robolectric tests of a course's courseware list, reached while logged in. courseware opens
 * 钢琴启蒙班's list, record reads the stored CoursewareDownload row for a courseware id, and downloads
 * gives the shadow of the system DownloadManager. The download button's answer depends on that row
 * and on the request's status and file, so the tests set statuses by hand. They check that a
 * failed, missing or running download is dropped or kept, and that a finished one opens as a PDF.
 */
package com.telrevex.k12.activity.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telrevex.k12.R;
import com.telrevex.k12.realm.RealmManager;
import com.telrevex.k12.realm.bean.CoursewareDownload;
import com.telrevex.k12.run.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/** Job 15: a course's courseware, downloaded through the phone's download manager and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CoursewareListTest {

    /** Logs in, opens 钢琴启蒙班 and its courseware list (first page). */
    private static Host courseware() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.login().click("btn_home");
        CourseDetailsTest.details(host, "钢琴启蒙班").click("ll_courseware");
        ListView lv = ((PullToRefreshListView) host.top(CoursewareListActivity.class).findViewById(R.id.lv_courseware)).getRefreshableView();
        // The adapter count includes the pull list's header and footer views, so a first page of
        // 10 rows means 10 plus those.
        host.waitFor("the first page", 5000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        return host;
    }

    private static CoursewareDownload record(int coursewareId) {
        // findFirst gives null when no row has that courseware_id, which the assertNull checks
        // rely on.
        return RealmManager.getInstance(RuntimeEnvironment.getApplication()).getRealm()
                .where(CoursewareDownload.class).equalTo("courseware_id", coursewareId).findFirst();
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void aDownloadedCoursewareOpens() throws Exception {
        Host host = courseware();
        assertTrue(host.screen(), host.screen().contains("课件名称: 钢琴启蒙第1课讲义"));
        host.click("bt_download");
        assertTrue(host.toasted("下载完成后请在您手机的下载管理中进行管理"));
        // The stored file_dir is the downloaded file itself, and its first bytes must read %PDF.
        File file = new File(record(1).getFile_dir());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        host.click("bt_download");
        assertTrue(host.toasted("此课件已下载完成"));
        // Reopening the list makes the row show 打开 for a finished download.
        host.back().click("ll_courseware");
        host.waitFor("the open button", 5000, () -> host.screen().contains("打开"));
        host.find("bt_open").performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer intent carries the PDF type and a file URI whose path is the stored file.
        assertEquals("application/pdf", view.getType());
        assertEquals(file, new File(view.getData().getPath()));
    }

    @Test
    public void theRecordIsDroppedWhenTheDownloadFailedOrTheFileIsGone() throws Exception {
        Host host = courseware();
        host.click("bt_download");
        long first = record(1).getDownload_id();
        // With the request's status set by hand to pending, the next tap toasts that it is queued
        // and keeps the record.
        shadowOf(downloads().getRequest(first)).setStatus(DownloadManager.STATUS_PENDING);
        host.click("bt_download");
        assertTrue(host.toasted("此课件正在排队下载中,请勿重复下载"));
        shadowOf(downloads().getRequest(first)).setStatus(DownloadManager.STATUS_FAILED);
        host.click("bt_download");
        // A failed request is forgotten on the next tap, which leaves no row; the tap after that
        // enqueues a new request with a new id.
        assertNull("a failed download is forgotten", record(1));
        host.click("bt_download");
        long second = record(1).getDownload_id();
        assertTrue(second != first);
        assertTrue(new File(record(1).getFile_dir()).delete());
        host.back().click("ll_courseware");
        host.waitFor("the list", 5000, () -> host.screen().contains("钢琴启蒙第1课讲义"));
        // Reopening the list checks each record's file: a missing file drops the row and removes
        // its request from the download manager.
        assertNull("a download whose file is gone is forgotten", record(1));
        assertNull(downloads().getRequest(second));
        assertFalse(host.screen().contains("打开"));
    }

    @Test
    public void pullsEndOfflineAndOnAnErrorAndKeepARunningDownload() {
        Host host = courseware();
        host.find("bt_download").performClick();
        long id = record(1).getDownload_id();
        shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING); // its file is not there yet
        Host.network(false);
        host.pull("lv_courseware", false);
        assertTrue(host.toasted("网络未连接"));
        host.settle(500); // the pull's header slides back
        Host.network(true);
        // After a failed pull and a good one, the redrawn rows must still keep the running
        // download whose file is not there yet.
        Host.server().failNext("/api/courses/1/coursewares");
        host.pull("lv_courseware", false);
        host.pull("lv_courseware", false);
        host.settle(500); // the rows are drawn again
        assertNotNull("a running download keeps its record", record(1));
        assertNotNull(downloads().getRequest(id));
    }
}
