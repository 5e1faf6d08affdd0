/*
 * Shows one app notification for an incoming message and pairs it with vibration and the default
 * notification sound. The constructor gets the system services and, on Android O and later,
 * creates the channel that every notification here is posted to. notify builds the notification
 * through generateBaseBuilder and posts it under one fixed id, so each new message replaces the
 * previous one. It then calls vibrateAndPlayTone, which allows at most one alert per second and
 * caches the ringtone between calls.
 */
package com.jalvinor.software.comparisonnetwork.ui.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.ui.MainAcitivityController;

import java.util.HashSet;

@SuppressLint("NewApi")
public class EasyNotificationManager {
    private static final String TAG = "EaseNotifier";

    protected static final String CHANNEL_ID = "hyphenate_chatuidemo_notification";

    protected static final String MSG_ENG = "%s contacts sent %s messages";
    protected static final String MSG_CH = "%s个联系人发来%s条消息";

    /**
     * Serves as both the notification id and the PendingIntent request code.
     */
    protected static int NOTIFY_ID = 341; // start notification id

    protected Context appContext;

    protected NotificationManager notificationManager = null;

    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;

    protected String packageName;
    protected String msg;
    /**
     * Time of the last accepted alert; vibrateAndPlayTone compares against it to skip alerts
     * closer together than 1000 ms.
     */
    protected long lastNotifyTime;

    /**
     * Android vibration pattern: wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms. The same
     * pattern is given to the channel.
     */
    protected final static long[] VIBRATION_PATTERN = new long[]{0, 180, 80, 120};

    protected AudioManager audioManager;

    protected Vibrator vibrator;

    /**
     * Default notification sound, loaded on first use, reused across calls and read again by the
     * stop thread.
     */
    protected Ringtone ringtone = null;

    /**
     * Keeps the application context, not the one passed in. On Android O and later the channel
     * must exist before anything is posted to CHANNEL_ID.
     */
    public EasyNotificationManager(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chatChannel = new NotificationChannel(CHANNEL_ID, "hyphenate chatuidemo message default channel.", NotificationManager.IMPORTANCE_DEFAULT);
            chatChannel.setVibrationPattern(VIBRATION_PATTERN);
            notificationManager.createNotificationChannel(chatChannel);
        }

        packageName = appContext.getApplicationInfo().packageName;

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * Synchronized, so concurrent messages post and alert one at a time. Any exception from
     * building or posting is printed and swallowed, so the caller never sees a failure.
     */
    public synchronized void notify(final String msg) {
        try {
            NotificationCompat.Builder builder = generateBaseBuilder(msg);
            final Notification mNotification = builder.build();
            notificationManager.notify(NOTIFY_ID, mNotification);
            vibrateAndPlayTone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A tap opens MainAcitivityController with a "message" extra. FLAG_UPDATE_CURRENT with the
     * fixed request code reuses one PendingIntent and refreshes its extras. Auto-cancel removes
     * the notification once it is tapped.
     */
    private NotificationCompat.Builder generateBaseBuilder(String msg) {
        final PackageManager pm = appContext.getPackageManager();
        String appname = pm.getApplicationLabel(appContext.getApplicationInfo()).toString();
        Intent activityIntent = new Intent(appContext,MainAcitivityController.class);
        activityIntent.putExtra("message","message");
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle("有条新消息")
                .setTicker(msg)
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }
    /**
     * The throttle is measured from the last accepted call: a call within 1000 ms returns without
     * updating lastNotifyTime.
     */
    public void vibrateAndPlayTone() {

        if (System.currentTimeMillis() - lastNotifyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }

        try {
            // Set before the silent-mode check, so a silent-mode toast also starts the 1-second
            // window.
            lastNotifyTime = System.currentTimeMillis();

            // check if in silent mode
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                ToastUtils.showShort("开启静音模式了");
            } else {
                // play vibrator
                vibrator.vibrate(VIBRATION_PATTERN, -1);

                // getRingtone can yield null when no default sound is found; the method then shows
                // a toast and returns, and it tries again on the next call.
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                    if (ringtone == null) {
                        ToastUtils.showShort("未找到提示应");
                        return;
                    }
                }

                // Skipping play while the tone is already sounding keeps rapid messages from
                // restarting it.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();
                    // on samsung devices, stop the ringtone after 3s if
                    // it is still playing
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        // A background thread stops the tone after 3 seconds if it is still
                        // playing; an interruption or any other error is ignored.
                        Thread ctlThread = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        ctlThread.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
