/*
 * Declares a key-press hook for fragments that returns a boolean.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
