/*
 * Covers the app's background and system-facing features: the service that preloads categories,
 * ports and the category tree into preferences, the update download started from the main screen's
 * dialog, message notifications, push tagging of the signed-in phone, and the WeChat share path.
 * Started services are not run automatically here, so runStartedService takes the last start
 * request from the application shadow, builds that service class with its intent and calls create
 * and one start command. Results are checked through shared preferences, the notification manager
 * shadow, log output, toasts, the files on disk and the activity launched next.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelShareActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The category preload service, the update download, notifications, push tags, sharing. */
public class ServicesJobTest extends JobTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the service the app asked to start, with the intent it used. */
    @SuppressWarnings("unchecked")
    private static void runStartedService() throws Exception {
        // Only the latest recorded start request is taken, so the app must already have asked for
        // the service before this is called.
        Intent intent = shadowOf(app()).getNextStartedService();
        Class<Service> type = (Class<Service>) Class.forName(intent.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 reproduces one normal first
        // start of the service.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    @Test
    public void thePreloadServiceCachesCategoriesPortsAndTheTree() throws Exception {
        DemoHelper.getInstance().preloading();
        runStartedService();
        // The cache counts as done only when all three preference keys hold non-empty strings.
        await("the caches", () -> !SPUtils.getInstance().getString("allcat").isEmpty()
                && !SPUtils.getInstance().getString("gangkou").isEmpty()
                && !SPUtils.getInstance().getString(Constants.YUANYOU).isEmpty());
        // A port name taken from the store proves the cached ports came from this server's data.
        assertTrue(SPUtils.getInstance().getString("gangkou").contains(server.store().find("ports", 1).getString("name")));
    }

    @Test
    public void theNewVersionIsDownloadedFromTheServerAndOfferedForInstall() throws Exception {
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        MainAcitivityController main = start(MainAcitivityController.class, (Bundle) null);
        // The dialog's button is held before confirming so the text it shows after the download
        // can be checked.
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        runStartedService();
        await("the install offer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("请安装", button.getText().toString());
        byte[] served;
        // The package is fetched again straight from the server so the saved file can be compared
        // with it byte for byte.
        try (InputStream in = new URL(server.url() + "/files/app-release.apk").openStream()) {
            served = readAll(in);
        }
        assertEquals("update_2.apk", install.getData().getLastPathSegment());
        // The download is expected in the app's download folder under the name the install intent
        // points at.
        try (InputStream in = new java.io.FileInputStream(new java.io.File(MySutls.getDownLoadBase(), "update_2.apk"))) {
            assertArrayEquals(served, readAll(in));
        }
    }

    @Test
    public void aForcedUpdateOffersOnlyTheUpdate() {
        // Marking the offered version as forced should hide the cancel choice and leave only the
        // update button.
        server.store().find("versions", 2).put("forceUpdate", true);
        start(MainAcitivityController.class, (Bundle) null);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).isShown());
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_login);
        assertTrue(button.isShown());
        assertEquals("立刻更新", button.getText().toString());
    }

    @Test
    public void aPackageTheServerDoesNotHaveEndsInAFailedDownload() throws Exception {
        // Pointing the version at a path the server lacks makes the download fail instead of
        // producing a package.
        server.store().find("versions", 2).put("downloadUrl", "/files/missing.apk");
        MainAcitivityController main = start(MainAcitivityController.class, (Bundle) null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        runStartedService();
        // a late answer to the start may toast after it: any toast shown counts
        await("the failure", () -> shadowOf(app()).getShownToasts().stream()
                .anyMatch(toast -> toast.getView() != null && texts(toast.getView()).contains("下载失败")));
        // After a failure no install screen has been launched.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream and otherwise the number of bytes filled, which
        // is all that gets copied.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void aMessageIsNotifiedAndPushTagsTheSignedInPhone() {
        DemoHelper.getInstance().getNotifier().notify("您的订单已发货");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the fixed title, the message text as its body
        // and a tap intent that opens the main screen.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("有条新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的订单已发货", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainAcitivityController.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        signIn(BUYER, PASSWORD);
        start(MainAcitivityController.class, (Bundle) null);
        boolean tagged = false;
        // Push tagging is observed through log lines under this tag, since the device push service
        // is not called here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushStandIn")) {
            // Any line recording addTags with a tag set consisting only of the signed-in phone
            // satisfies the check.
            tagged |= item.msg.startsWith("addTags") && item.msg.contains("[" + BUYER + "]");
        }
        assertTrue(tagged);
    }

    @Test
    public void sharingWithoutWeChatSaysItIsNotInstalled() {
        Activity share = start(ChannelShareActivity.class, (Bundle) null);
        share.findViewById(R.id.tv_share).performClick();
        idle();
        // The share dialog's WeChat friends row is tapped; without WeChat installed the screen
        // shows a toast and stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.re_wx_friends).performClick();
        idle();
        assertEquals("未安装微信", toastText());
        assertFalse(share.isFinishing());
    }
}
