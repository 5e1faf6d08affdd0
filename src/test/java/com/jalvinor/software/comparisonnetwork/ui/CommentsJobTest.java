/*
 * Tests commenting on an order with a picture. commentScreen() signs in, opens the buyer's comment
 * list, waits for an order that offers the comment action and returns the screen that clicking it
 * starts. pickPicture() writes a small PNG to app storage and hands it to the album library's
 * static result callback, as the album screen does on a pick, so the comment screen uploads it.
 * The tests check the stored evaluation and file records. One reopens the list and views the
 * comment read-only.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyPingLunActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Commenting a completed order with a picture, and reading the comment back. */
public class CommentsJobTest extends JobTestBase {

    /** The comment screen of the first order to comment, opened from "my comments" as the mine page opens it. */
    private Activity commentScreen() {
        signIn(BUYER, PASSWORD);
        OrderFlow.forgetStartedScreens();
        // The cast picks the start overload that takes extras, and passes none.
        final MyPingLunActivity mine = start(MyPingLunActivity.class, (android.os.Bundle) null);
        await("the orders to comment", () -> OrderFlow.find(mine.getWindow().getDecorView(), "评论") != null);
        OrderFlow.click(mine.getWindow().getDecorView(), "评论");
        // Returns the screen started by the click, the comment form of that order.
        return startNext(mine);
    }

    private static void pickPicture() throws Exception {
        // A real 40×30 PNG on disk, since the picked entry carries only its path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tank.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getAbsolutePath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // Delivers a one-file result through the callback the album screen uses. The test clicks
        // the picture slot that opens the album before calling this.
        AlbumActivity.sResult.onAction(result);
    }

    @Test
    public void aCommentWithAPictureIsKeptAndShownBack() throws Exception {
        final Activity screen = commentScreen();
        // The order row shows seller, product and the quantity as "X20".
        assertTrue(texts(screen.getWindow().getDecorView()).contains("青岛炼化销售\n0#柴油\nX20"));
        screen.findViewById(R.id.img1).performClick();
        pickPicture();
        await("the upload", () -> !server.store().all("files").isEmpty());
        // The upload's answer arrives off the main thread and changes nothing the test could wait
        // on. Ten rounds of a 30 ms sleep and a looper run give it time to reach the screen.
        for (int i = 0; i < 10; i++) {
            // the upload's answer reaches the screen (it shows nothing of it)
            Thread.sleep(30);
            idle();
        }
        // Once the first picture is set, the next picture slot is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img2).getVisibility());
        ((TextView) screen.findViewById(R.id.et_content)).setText("交货准时");
        screen.findViewById(R.id.tv_submit).performClick();
        await("the comment", screen::isFinishing);
        assertEquals("评论成功", toastText());
        List<JSONObject> comments = server.store().all("evaluations");
        JSONObject kept = comments.get(comments.size() - 1);
        assertEquals("交货准时", kept.getString("content"));
        // The comment's imgs field holds the id of the uploaded file, the only record in files.
        assertEquals(server.store().all("files").get(0).getString("id"), kept.getString("imgs"));

        final MyPingLunActivity mine = start(MyPingLunActivity.class, (android.os.Bundle) null);
        // Switches the list to commented orders, whose rows offer viewing the comment.
        mine.findViewById(R.id.tv_commente).performClick();
        await("the commented orders", () -> OrderFlow.find(mine.getWindow().getDecorView(), "查看评论") != null);
        OrderFlow.click(mine.getWindow().getDecorView(), "查看评论");
        final Activity shown = startNext(mine);
        await("the comment", () -> ((TextView) shown.findViewById(R.id.tv_content)).getText().length() > 0);
        assertEquals("交货准时", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        // Viewing a comment shows no submit button.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void anEmptyCommentIsRefusedByTheServer() {
        Activity screen = commentScreen();
        // Empty content still goes to the server, which refuses it. The order's evaluation flag
        // stays false.
        screen.findViewById(R.id.tv_submit).performClick();
        await("the refusal", () -> "评价内容不能为空".equals(toastText()));
        assertTrue(server.store().find("orders", 1).getBooleanValue("evaluation") == false);
    }
}
