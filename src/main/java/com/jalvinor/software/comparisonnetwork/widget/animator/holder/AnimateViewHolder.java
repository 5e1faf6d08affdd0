/*
 * Declares paired add and remove hooks for a RecyclerView.ViewHolder: a preparation step that
 * takes only the holder, then an animation step that also takes a ViewPropertyAnimatorListener.
 */
package com.jalvinor.software.comparisonnetwork.widget.animator.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface AnimateViewHolder {

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
