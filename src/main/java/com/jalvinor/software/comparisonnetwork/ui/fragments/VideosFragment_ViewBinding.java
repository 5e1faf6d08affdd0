/*
 * Binds list_video from a VideosFragment's root view into its listVideo field;
 * findRequiredViewAsType fails if that view is absent or is not a ListView. The field is nulled on
 * unbind.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class VideosFragment_ViewBinding implements Unbinder {
    private VideosFragment target;

    @UiThread
    public VideosFragment_ViewBinding(VideosFragment target, View source) {
        this.target = target;
        target.listVideo = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'listVideo'", ListView.class);
    }

    @CallSuper
    public void unbind() {
        VideosFragment target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.listVideo = null;
        }
    }
}
