package com.jalvinor.software.comparisonnetwork.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Switches the fragment shown in a container: the new one is added once under a tag made from the
 * container and its position, then shown; the one it replaces is hidden, or removed when asked.
 */
public class FragmentUtils {

    public static String makeFragmentName(int containerId, int position) {
        return "fragment:" + containerId + ":" + position;
    }

    public static Fragment switchContent(FragmentManager manager, Fragment from, Fragment to, int containerId,
                                         int position, boolean removeFrom) {
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            if (removeFrom) {
                transaction.remove(from);
            } else {
                transaction.hide(from);
            }
        }
        if (!to.isAdded()) {
            transaction.add(containerId, to, makeFragmentName(containerId, position));
        }
        transaction.show(to).commitAllowingStateLoss();
        return to;
    }
}
