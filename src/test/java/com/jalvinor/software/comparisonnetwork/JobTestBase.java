package com.jalvinor.software.comparisonnetwork;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.server.BackendStandIn;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What every job test shares: the backend stand-in, started afresh and pointed at by the app for
 * each test; starting a screen the way the app starts it; waiting for network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected BackendStandIn server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // ButterKnife drops a click until a posted runnable re-enables clicks; a test that ended
        // before that runnable ran must not take the next test's first click with it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // utilcode keeps its preferences object across tests; each test starts as a fresh install.
        SPUtils.getInstance().clear(true);
        Constants.token = "";
        server = BackendStandIn.start().pointApp();
    }

    @After
    public void stopServer() {
        idle();
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }

    /** The seeded company buyer (see stubs/server/data/customers.json). */
    protected static final String BUYER = "13800000001";
    protected static final String PASSWORD = "abc123456";

    /** Signs in through the sign-in screen as a user would; returns the token it stored. */
    protected String signIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, (Bundle) null);
        ((TextView) login.findViewById(R.id.et_input_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await("sign-in", () -> !Constants.token.isEmpty());
        return Constants.token;
    }

    /** Starts a screen with the "initValues" bundle that readyGo passes (none when null). */
    protected <T extends Activity> T start(Class<T> screen, Bundle initValues) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (initValues != null) {
            intent.putExtra("initValues", initValues);
        }
        return start(screen, intent);
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the screen that this one asked to open, with the intent it used. */
    protected Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no screen was opened from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            return start(screen, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast (utilcode's toasts put it in their own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return toast.getView() == null ? null : texts(toast.getView()).trim();
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
