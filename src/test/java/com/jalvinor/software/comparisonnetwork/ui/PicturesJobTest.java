/*
 * Tests how the main app handles pictures. A file handed to the album callback is either
 * compressed or sent as it is, and lands in the test server's "files" store. A picked logo comes
 * back from cropping as a square, and an income's receipt picture opens either a full-screen pager
 * or a toast. photo writes pictures to disk, pick pushes them through the static
 * AlbumActivity.sResult, and uploaded polls the server store for the result. tapLicencePicture
 * must come before pick in the upload tests, because its tap on the licence picture leads to the
 * album screen whose sResult pick calls.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompleteInforActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ReceiptImgActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.DurbanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Pictures picked in the album, compressed and uploaded; receipt pictures shown full screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesJobTest extends JobTestBase {

    /** A photo-like picture (noise, so it stays large) of this size, written as PNG. */
    private static File photo(String name, int width, int height) throws Exception {
        // Pixels are random colours from a fixed seed of 7, so every run draws the same picture.
        // Noise barely compresses, so a 2000 by 1500 PNG ends up well above the 500 KB that the
        // compression test requires.
        int[] pixels = new int[width * height];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xff000000 makes every pixel fully opaque, and nextInt(0xffffff) fills only
            // the 24 colour bits.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands the album screen the user opened this file, as if chosen there. */
    private static void pick(File file) {
        // Only the path is set on the AlbumFile, and the receiving code reads the picture from
        // that path.
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getAbsolutePath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // Calling the static callback with a one-item list acts as if the user had confirmed a
        // single selection; it throws NullPointerException if no album screen has set it yet.
        AlbumActivity.sResult.onAction(result);
    }

    private UpdateQiYeBuyAccount tapLicencePicture() {
        signIn("13800000004", PASSWORD);
        UpdateQiYeBuyAccount screen = start(UpdateQiYeBuyAccount.class, (Bundle) null);
        RecyclerView list = screen.findViewById(R.id.rv_zhizhaolist);
        // measure(0, 0) uses unspecified specs, and layout then gives the list bounds, so view
        // holders exist; without this step findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_custom_bussinessLicense).performClick();
        return screen;
    }

    private JSONObject uploaded() {
        // Waits until the server has stored at least one file and returns the first record, so
        // each test expects a single upload.
        await("the upload", () -> !server.store().all("files").isEmpty());
        return server.store().all("files").get(0);
    }

    @Test
    public void aLargePhotoIsCompressedBeforeItIsUploaded() throws Exception {
        tapLicencePicture();
        File original = photo("licence.png", 2000, 1500);
        // Guards the precondition that the photo is larger than 500 KB (512000 bytes), so the
        // upload path has to compress it.
        assertTrue(original.length() > 500 * 1024);
        pick(original);
        JSONObject file = uploaded();
        assertTrue(file.getString("name").endsWith(".jpg"));
        assertTrue(file.getIntValue("size") < original.length());
        try (InputStream in = new URL(file.getString("url")).openStream()) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            // 2000 by 1500 scaled so the longer side is 1280 gives 1280 by 960 and keeps the 4:3
            // ratio, since 1500 × 1280 / 2000 = 960.
            assertEquals(1280, sent.getWidth());
            assertEquals(960, sent.getHeight());
        }
    }

    @Test
    public void aPickedLogoIsCroppedToASquareAndShown() throws Exception {
        // Cleared first, so the await below sees the callback set by this tap and not one left
        // over from an earlier test.
        AlbumActivity.sResult = null;
        CompleteInforActivity details = start(CompleteInforActivity.class, (Bundle) null);
        details.findViewById(R.id.iv_logo).performClick();
        await("the album", () -> AlbumActivity.sResult != null);
        pick(photo("logo.png", 800, 600));
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        // Storage permissions are granted before DurbanActivity starts, because the cropper reads
        // and writes picture files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        DurbanActivity cropper = start(DurbanActivity.class, crop.intent);
        idle();
        // Tapping the OK menu item runs the crop. The activity then finishes with RESULT_OK and an
        // intent whose parsed result holds the cropped file's path.
        shadowOf(cropper).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        await("the crop", cropper::isFinishing);
        Intent result = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop result is delivered to the details screen as if the cropper had returned it,
        // which is what fills iv_logo.
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, result);
        Bitmap cropped = BitmapFactory.decodeFile(Durban.parseResult(result).get(0));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // Sides are equal and no longer than 500 pixels, even though the source is 800 by 600.
        assertTrue(cropped.getWidth() <= 500);
        ImageView logo = details.findViewById(R.id.iv_logo);
        await("the logo", () -> logo.getDrawable() != null);
    }

    @Test
    public void smallPicturesAndGifsAreUploadedAsTheyAre() throws Exception {
        tapLicencePicture();
        File gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), "moving.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // The file is 600 KB of zeros under a .gif name, not a decodable image; the assertions
            // only check that its name and exact size reach the server unchanged.
            out.write(new byte[600 * 1024]);
        }
        pick(gif);
        JSONObject file = uploaded();
        assertEquals("moving.gif", file.getString("name"));
        assertEquals(600 * 1024, file.getIntValue("size"));
    }

    @Test
    public void anIncomesReceiptPictureOpensFullScreen() {
        LoginActivity login = start(LoginActivity.class, (Bundle) null);
        // Signs in as a seller through the login form itself, then follows the channel screen's
        // payment-receipt entry to the incomes list.
        login.findViewById(R.id.tv_seller).performClick();
        ((TextView) login.findViewById(R.id.et_input_phone)).setText("13900000001");
        ((TextView) login.findViewById(R.id.et_input_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        await("sign-in", () -> !Constants.token.isEmpty());
        ChannelActivity channel = (ChannelActivity) startNext(login);
        channel.findViewById(R.id.cs_payment_receipt).performClick();
        Activity incomes = startNext(channel);
        RecyclerView list = incomes.findViewById(R.id.recyclerView);
        // The list must hold exactly two incomes: position 1 has one receipt picture and position
        // 0 has none.
        await("the incomes", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_receiptImg).performClick();
        Activity receipt = startNext(incomes);
        assertTrue(receipt instanceof ReceiptImgActivity);
        // The receipt screen's content root is a ViewPager with one page per picture.
        ViewPager pager = (ViewPager) ((ViewGroup) receipt.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(receipt.isFinishing());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_receiptImg).performClick();
        Activity none = startNext(incomes);
        // With no picture, the receipt screen shows the toast "暂无图片" and finishes at once.
        assertEquals("暂无图片", toastText());
        assertTrue(none.isFinishing());
    }
}
