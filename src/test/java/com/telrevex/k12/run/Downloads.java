/*
 * Answers the app's DownloadManager requests on each Host step. Each row of Robolectric's shadow
 * download manager that is still at status 0 has its URL fetched over HTTP from Host's server into
 * the request's destination file, and the row is then marked successful or failed.
 */
package com.telrevex.k12.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The phone's download manager, for the host: each download the app queued (and nobody has
 * answered yet) is fetched from the server stand-in into its destination and marked successful; a
 * download from any other host, or one the server refuses, is marked failed.
 */
final class Downloads {

    private Downloads() {
    }

    static void run() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        if (shadow.getRequestCount() == 0) {
            return;
        }
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                ShadowDownloadManager.ShadowRequest r = shadowOf(shadow.getRequest(c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID))));
                // Status 0 marks a request that has not been answered yet. Giving it any status
                // here means later calls never fetch it again.
                if (r.getStatus() == 0) {
                    r.setStatus(fetch(r) ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
                }
            }
        }
    }

    private static boolean fetch(ShadowDownloadManager.ShadowRequest r) {
        try {
            URL url = new URL(r.getUri().toString());
            // Only URLs with the same host and port as the server's base URL are fetched. A URL
            // for any other host, or a request with no destination, fails without opening a
            // connection.
            if (!url.getAuthority().equals(new URL(Host.server().baseUrl()).getAuthority()) || r.getDestination() == null) {
                return false;
            }
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            if (http.getResponseCode() != 200) {
                return false;
            }
            File out = new File(r.getDestination().getPath());
            // Files.copy does not create folders, so the destination's parent folders are made
            // first.
            out.getParentFile().mkdirs();
            try (InputStream in = http.getInputStream()) {
                // Files.copy returns the number of bytes written; for example, a 2048-byte body
                // gives 2048. That number is stored as both the total and the bytes so far, so the
                // row reads as complete.
                r.setTotalSize(Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING));
                r.setBytesSoFar(r.getTotalSize());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
