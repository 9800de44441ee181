/*
 * Robolectric tests of NewVersionActivity, built directly from an intent that carries the download
 * address, the version and the log. The test first checks the text and the button that only closes
 * the screen. It then checks the update button: the package is downloaded from the test server in
 * the background, and the test polls for the installer intent that should follow.
 */
package com.telrevex.k12.activity.popularize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.run.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 43: the new-version screen (started by nothing) shows the version and log; update downloads the package. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewVersionTest {

    /**
     * setup() runs the activity through create, start and resume. The address points at a file
     * that the test server serves.
     */
    private static Activity open(Application app) {
        Intent intent = new Intent(app, NewVersionActivity.class).putExtra("address", Host.server().baseUrl() + "files/K12.apk")
                .putExtra("version", "1.0.6").putExtra("updateLog", "修复已知问题");
        return Robolectric.buildActivity(NewVersionActivity.class, intent).setup().get();
    }

    @Test
    public void updateDownloadsThePackageIntoTheSaveFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity later = open(app);
        // The version is shown in parentheses, then a newline, then the update log.
        assertEquals("是否立即更新到新版本(1.0.6)？\n修复已知问题", ((TextView) later.findViewById(R.id.tv_upda)).getText().toString());
        later.findViewById(R.id.rela_Shaodate).performClick();
        // Idling the main looper runs any work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.isFinishing());
        // null means no activity was started by closing the screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity now = open(app);
        now.findViewById(R.id.rela_update).performClick();
        // The screen closes at once, while the download goes on in the background.
        assertTrue(now.isFinishing());
        Intent install = null;
        // This polls for up to 10 seconds every 50 ms. Each pass idles the main looper so results
        // posted from the download run, then takes the next started intent, if any.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the installer was not started", install);
        // The test expects the file under FNConfig.BASE_SAVE_PATH, named as the URL's last
        // segment, with the installer's package-archive MIME type.
        File apk = new File(FNConfig.BASE_SAVE_PATH, "K12.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals("K12 package\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
    }
}
