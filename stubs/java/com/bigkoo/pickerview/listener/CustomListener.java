/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Handed the caller's own picker layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
