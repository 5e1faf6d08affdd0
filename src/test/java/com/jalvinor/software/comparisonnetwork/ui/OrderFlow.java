package com.jalvinor.software.comparisonnetwork.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.GoodCar;

/** What the cart, checkout, payment, order, comment and coupon tests share. */
final class OrderFlow {
    private OrderFlow() {
    }

    /** The cart tab's view, after a signed-in user tapped the cart tab of the main screen. */
    static View cartTab(MainAcitivityController main) {
        main.findViewById(R.id.re_four).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodCar) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    /** Drops the screens started so far (the sign-in screen's), so the next one seen is the job's. */
    static void forgetStartedScreens() {
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Clicks the first visible view under root that shows exactly this text. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
