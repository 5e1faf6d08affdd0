/*
 * onStartCommand either flips the pause flag of a running download or starts one worker thread
 * that runs download. The worker streams the URL into a file named after the version code,
 * sleeping while paused and reporting through post. The paused flag is the only state the main and
 * worker threads share. Whatever the outcome, download ends by dropping the foreground
 * notification and stopping the service.
 */
package com.jalvinor.software.comparisonnetwork.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.UpdateVersion;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * Downloads the new version's package in the foreground. Progress goes out as event 112115 with
 * the percentage (-1 while the size is unknown), and the finished file's path as event 112116.
 * Starting the service again while it downloads pauses it (event 112115 with 101); once more
 * resumes it (102).
 */
public class UpdateDownloadService extends Service {
    private static final String CHANNEL = "update";
    /**
     * Volatile because onStartCommand flips it on the main thread while the worker polls it
     * between chunks.
     */
    private volatile boolean paused;
    /**
     * Alive while a download runs; a later start command checks it to choose pausing over a new
     * download.
     */
    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on each start, before any early return, so the service is in the foreground
        // whichever branch follows.
        startForeground(1, notification());
        if (worker != null && worker.isAlive()) {
            // The first extra start pauses and the next resumes; the worker notices only after its
            // current read returns.
            paused = !paused;
            post(112115, paused ? 101 : 102);
            return START_NOT_STICKY;
        }
        final UpdateVersion updateVersion = intent == null ? null : (UpdateVersion) intent.getSerializableExtra("updateVersion");
        // A missing intent, bean or download URL stops the service at once with nothing posted.
        if (updateVersion == null || MySutls.isEmpty(updateVersion.getDownloadUrl())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(updateVersion);
            }
        }, "update-download");
        worker.start();
        return START_NOT_STICKY;
    }

    private void download(UpdateVersion updateVersion) {
        File apk = new File(MySutls.getDownLoadBase(), "update_" + updateVersion.getVersionCode() + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(updateVersion.getDownloadUrl()).openConnection();
            // getContentLength gives -1 when the server sends no length, which keeps percent at -1
            // below.
            long total = connection.getContentLength();
            post(112115, -1);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Waits here after a chunk is read and before it is written; an interrupt
                    // during the sleep ends the download through the catch.
                    while (paused) {
                        Thread.sleep(200);
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 1,000,000 of 2,000,000 bytes gives 50; only changes are posted,
                    // and 100 is held back until the file is closed.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent && percent < 100) {
                        post(112115, percent);
                        lastPercent = percent;
                    }
                }
            }
            post(112115, 100);
            EventBus.getDefault().post(new EventCenter<>(112116, apk.getAbsolutePath()));
        } catch (Exception e) {
            // Removes the partial file so no incomplete package stays under that name.
            apk.delete();
            ToastUtils.showShort("下载失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on success and failure alike, removing the notification and ending the service.
            stopForeground(true);
            stopSelf();
        }
    }

    private void post(int code, int value) {
        EventBus.getDefault().post(new EventCenter<>(code, value));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "update", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("下载中")
                .build();
    }
}
