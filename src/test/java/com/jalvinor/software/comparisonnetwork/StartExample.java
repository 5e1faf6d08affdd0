package com.jalvinor.software.comparisonnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvinor.software.comparisonnetwork.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as Android would do it, against the backend stand-in: the launcher screen, the
 * welcome dialog and the agreement accepted as a user would, the permissions granted, the preloads,
 * then the main screen and each of its tabs. Prints each screen's visible texts and saves a PNG of
 * it under target/screens/. Run: mvn -q -B test -Dtest=StartExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends JobTestBase {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final WelcomeActivity welcome = start(WelcomeActivity.class, (android.os.Bundle) null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("welcome dialog", dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.tv_submit).performClick();
        idle();
        show("agreement", welcome.getWindow().getDecorView());
        welcome.findViewById(R.id.box_agree).performClick();
        welcome.findViewById(R.id.tv_ready_go).performClick();
        await("the preloads", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity main = startNext(welcome);
        show("main: home", main.getWindow().getDecorView());
        String[] tabs = {"prices", "home"};
        int[] positions = {1, 0};
        android.view.ViewGroup tabBar = main.findViewById(R.id.CommonTab);
        for (int i = 0; i < tabs.length; i++) {
            tabBar.getChildAt(positions[i]).performClick();
            idle();
            Thread.sleep(300);
            idle();
            show("main: " + tabs[i], main.getWindow().getDecorView());
        }
    }

    private static void show(String name, View root) throws Exception {
        idle();
        System.out.println("=== " + name);
        System.out.print(texts(root));
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name.replaceAll("[^a-z]+", "_") + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
