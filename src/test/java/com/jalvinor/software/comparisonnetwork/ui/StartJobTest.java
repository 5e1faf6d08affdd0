/*
 * Runs WelcomeActivity under Robolectric for a first run, a later run and a refusal. On a first
 * run the screen opens a dialog, then needs the agreement box and the start button before it
 * starts MainAcitivityController. Meanwhile it caches three preloads in SPUtils and sets the
 * isFirstCome and agree flags. A later run with both flags already set shows no dialog and moves
 * on by itself.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch from the welcome screen to the main screen. */
public class StartJobTest extends JobTestBase {

    @Before
    public void grantPermissions() {
        // Granted before each test, so the screen's checks for these five permissions pass without
        // a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstRunWelcomesAgreesPreloadsAndOpensTheMainScreen() {
        final WelcomeActivity welcome = start(WelcomeActivity.class, (android.os.Bundle) null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's submit accepts the welcome. The agreement box must be checked before the
        // start button leads on.
        dialog.findViewById(R.id.tv_submit).performClick();
        welcome.findViewById(R.id.box_agree).performClick();
        welcome.findViewById(R.id.tv_ready_go).performClick();
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        await("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainAcitivityController.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The three preloads are cached: categories, ports, and the tree split by kind.
        assertTrue(SPUtils.getInstance().getString("allcat").contains("原油"));
        assertTrue(SPUtils.getInstance().getString("gangkou").contains("青岛港"));
        assertTrue(SPUtils.getInstance().getString(Constants.CHENGPING).contains("name"));
        // Both flags stay set afterwards, which is what lets a later run skip the dialog.
        assertTrue(SPUtils.getInstance().getBoolean("isFirstCome"));
        assertTrue(SPUtils.getInstance().getBoolean("agree"));
    }

    @Test
    public void aLaterRunSkipsTheWelcomeAndTheAgreement() {
        // Set before start, as a previous first run would have left them.
        SPUtils.getInstance().put("isFirstCome", true);
        SPUtils.getInstance().put("agree", true);
        final WelcomeActivity welcome = start(WelcomeActivity.class, (android.os.Bundle) null);
        assertNull(ShadowDialog.getLatestDialog());
        await("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
    }

    @Test
    public void cancellingTheWelcomeLeaves() {
        WelcomeActivity welcome = start(WelcomeActivity.class, (android.os.Bundle) null);
        // Cancelling the dialog finishes the screen and starts nothing, so the next started
        // activity is null.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
