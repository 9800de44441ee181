/*
 * Downloads an installer from the URL in an UpdateInterface on a new thread, saves it under
 * FNConfig.BASE_SAVE_PATH, and then opens the system installer for it. The result returns to the
 * main thread through a Handler bound to the main Looper, which runs either the install intent or
 * a failure toast. Only the application context is held.
 */
package ab.util.upgrade;

import ab.net.model.UpdateInterface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telrevex.k12.FNConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到 FNConfig.BASE_SAVE_PATH，完成后调用系统安装
 */
public class UpdateManager {

    private Context mContext;
    private UpdateInterface mUpdateInterface;
    /**
     * Bound to the main Looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, UpdateInterface updateInterface) {
        // 下载期间界面可能已关闭，使用 ApplicationContext
        mContext = context.getApplicationContext();
        mUpdateInterface = updateInterface;
    }

    // 后台线程下载
    public void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apkFile = download(mUpdateInterface.getVersionAddress());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            installApk(apkFile);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "新版本下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private File download(String address) throws IOException {
        File dir = new File(FNConfig.BASE_SAVE_PATH);
        dir.mkdirs();
        // The file name is the text after the last slash, so files/update.apk gives update.apk; an
        // existing file with that name is overwritten.
        File apkFile = new File(dir, address.substring(address.lastIndexOf('/') + 1));
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Any status other than 200 is thrown as an IOException, so startDownload shows the
            // failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return apkFile;
    }

    // 调用系统安装
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is required because the start comes from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
