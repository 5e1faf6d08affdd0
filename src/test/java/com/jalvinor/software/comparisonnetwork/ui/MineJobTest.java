/*
 * Robolectric tests of the mine tab, the message lists and the settings screen, checked against
 * rows in the in-memory server store. pickPicture writes a file of a given size and hands it to
 * the album's static callback, which openAlbum has just made fresh, so the avatar upload runs as
 * if the user chose the picture. Most values come from separate requests, so the tests await them
 * one by one rather than reading them once.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.MessageCenter;
import com.jalvinor.software.comparisonnetwork.ui.activity.SettingActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab, messages and settings. */
public class MineJobTest extends JobTestBase {

    /** Hands the album screen the user opened a picture of this many bytes, as if chosen there. */
    static void pickPicture(String name, int size) throws Exception {
        // Writes size zero bytes under the app's files directory. A size of 0 gives an empty file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getAbsolutePath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // Calls the callback the album screen stored. openAlbum must run first, or sResult is
        // null.
        AlbumActivity.sResult.onAction(result);
    }

    /**
     * Taps the head image as a user does after a moment: the icon's listener drops a tap that
     * follows any other guarded tap within 900 ms of the clock, and the album keeps its callback
     * in a static field that outlives earlier tests.
     */
    private static void openAlbum(Activity main) throws InterruptedException {
        // Cleared first so the await can only pass on a callback set by this tap, not one left by
        // an earlier test.
        AlbumActivity.sResult = null;
        // The 1000 ms wait clears the 900 ms window by 100 ms.
        Thread.sleep(1000);
        main.findViewById(R.id.iv_my_icon).performClick();
        await("the album", () -> AlbumActivity.sResult != null);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows exactly this text. */
    static boolean clickText(View root, String label) {
        // Searches depth-first, and the first match wins. performClick returns false when the view
        // has no click listener, and the search then goes on among the remaining siblings.
        // Visibility is not checked.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the view shows this text (each row has its own request). */
    static void shows(Activity screen, int id, String value) {
        await(value + " shown", () -> value.equals(text(screen, id)));
    }

    /**
     * Signs in, opens the main screen, taps the fifth tab and waits until both money rows have
     * text, so tests start from a loaded mine tab.
     */
    private MainAcitivityController openMine() {
        signIn(BUYER, PASSWORD);
        MainAcitivityController main = start(MainAcitivityController.class, (Bundle) null);
        main.findViewById(R.id.iv_five).performClick();
        await("the money rows", () -> text(main, R.id.tv_total_money).length() > 0 && text(main, R.id.tv_card_canuse_new).length() > 0);
        return main;
    }

    /**
     * Looks up the signed-in buyer's customer row by phone number.
     */
    private JSONObject buyer() {
        return server.store().findBy("customers", "tel", BUYER);
    }

    @Test
    public void mineTabShowsTheServersProfileMoneyAndCountsAndUploadsTheAvatar() throws Exception {
        MainAcitivityController main = openMine();
        shows(main, R.id.tv_my_name, "华东石化贸易");
        shows(main, R.id.tv_my_sure, "已认证");
        shows(main, R.id.tv_number, "1"); // one unread notice
        shows(main, R.id.tv_coupons, "2"); // unused coupons
        shows(main, R.id.tv_card_canuse, "700000.00"); // credit lines left
        shows(main, R.id.tv_tuikuan_money, "150000.00"); // withdrawable
        shows(main, R.id.tv_total_money, "4200.5"); // 3000.50 + 1200.00 on shop cards
        // The two rows format the same total differently: 4200.5 above and 4200.50 below.
        shows(main, R.id.tv_card_canuse_new, "700000.00");
        shows(main, R.id.tv_tuikuan_money_new, "1200.00");
        shows(main, R.id.tv_total_money_new, "4200.50");

        openAlbum(main);
        pickPicture("face.png", 2048);
        // The upload is done when the buyer's headImg turns non-empty, and it then holds the
        // stored file's id.
        await("the new head image", () -> !buyer().getString("headImg").isEmpty());
        JSONObject file = server.store().findBy("files", "id", buyer().getString("headImg"));
        // The file is stored under a fixed name rather than the picked name face.png, with the
        // 2048 bytes that were written.
        assertEquals("usericon.png", file.getString("name"));
        assertEquals(2048, file.getIntValue("size"));
    }

    @Test
    public void anEmptyPictureIsRefusedWithTheServersMessage() throws Exception {
        MainAcitivityController main = openMine();
        openAlbum(main);
        pickPicture("empty.png", 0);
        await("the refusal", () -> "请选择要上传的文件".equals(toastText()));
        // headImg stays empty after the refusal.
        assertEquals("", buyer().getString("headImg"));
    }

    @Test
    public void messageListsShowTheServersMessagesByTypeAndMarkThemRead() {
        signIn(BUYER, PASSWORD);
        MessageCenter center = start(MessageCenter.class, (Bundle) null);
        center.findViewById(R.id.lin_system_message).performClick();
        Activity system = startNext(center);
        RecyclerView list = system.findViewById(R.id.rv_list);
        // Waits for exactly two system messages.
        await("system messages", () -> list.getAdapter().getItemCount() == 2);
        String shown = texts(list);
        // The shipped-order message must come before the certification one. On failure, the list's
        // text becomes the assertion message.
        assertTrue(shown, shown.indexOf("订单已发货") < shown.indexOf("账户认证通过"));
        // Opening the list marks message 1 read and leaves message 3 unread.
        assertTrue(server.store().find("messages", 1).getBooleanValue("read"));
        assertTrue(!server.store().find("messages", 3).getBooleanValue("read"));

        // The bid list holds one message of its own.
        center.findViewById(R.id.lin_bid_message).performClick();
        Activity bids = startNext(center);
        RecyclerView bidList = bids.findViewById(R.id.rv_list);
        await("bid messages", () -> bidList.getAdapter().getItemCount() == 1);
        assertTrue(texts(bidList).contains("招标有新报价"));
    }

    @Test
    public void withoutASessionTheMessageListShowsTheServersMessage() {
        // Runs without signing in, so the list's request is refused with the session-expired
        // message.
        MessageCenter center = start(MessageCenter.class, (Bundle) null);
        center.findViewById(R.id.lin_system_message).performClick();
        startNext(center);
        await("the refusal", () -> "登录已失效，请重新登录".equals(toastText()));
    }

    @Test
    public void settingsShowAndClearTheCacheCheckTheVersionAndOpenPages() throws Exception {
        signIn(BUYER, PASSWORD);
        // The 3072 bytes in the cache directory show as 3.00KB (3072 / 1024 = 3) before clearing
        // and as 0B after.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp"))) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = start(SettingActivity.class, (Bundle) null);
        assertEquals("3.00KB", text(settings, R.id.tv_carch));
        settings.findViewById(R.id.lin_clear_carch).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("0B", text(settings, R.id.tv_carch));

        // With version 2 in the store, the check offers an update. After that version is removed,
        // the same tap shows the up-to-date dialog instead.
        settings.findViewById(R.id.lin_version).performClick();
        await("the update offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info)).getText().toString().contains("新增拼团"));
        ShadowDialog.getLatestDialog().dismiss();
        server.store().remove("versions", 2); // the newest is now the running version
        settings.findViewById(R.id.lin_version).performClick();
        await("the up-to-date note", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_has_know) != null);

        settings.findViewById(R.id.lin_about_us).performClick();
        // About us starts a web page screen, and its address sits in the initValues bundle.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://www.portal.example/h5/#/aboutus", page.getBundleExtra("initValues").getString("webUrl"));
    }
}
