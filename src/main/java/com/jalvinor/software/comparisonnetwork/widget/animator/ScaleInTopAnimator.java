package com.jalvinor.software.comparisonnetwork.widget.animator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose rows grow in from their top edge when added and shrink back to it when
 * removed. Moves and changes are DefaultItemAnimator's; added rows start once removals have had
 * their time.
 */
public class ScaleInTopAnimator extends DefaultItemAnimator {

    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemoves = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setScaleX(0f);
        holder.itemView.setScaleY(0f);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemoves.isEmpty();
        super.runPendingAnimations();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            startRemove(holder);
        }
        pendingRemoves.clear();
        long addDelay = removals ? getRemoveDuration() : 0;
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            startAdd(holder, addDelay);
        }
        pendingAdds.clear();
    }

    private static void pivotTop(View view) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(0f);
    }

    private static void resetScale(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    private void startAdd(final RecyclerView.ViewHolder holder, long delay) {
        final View view = holder.itemView;
        pivotTop(view);
        runningAdds.add(holder);
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        animation.scaleX(1f).scaleY(1f).setDuration(getAddDuration()).setStartDelay(delay)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View v) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(View v) {
                        resetScale(v);
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        animation.setListener(null);
                        runningAdds.remove(holder);
                        dispatchAddFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void startRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        pivotTop(view);
        runningRemoves.add(holder);
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        animation.scaleX(0f).scaleY(0f).setDuration(getRemoveDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View v) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        animation.setListener(null);
                        // The view may be reused, so it leaves at its full size.
                        resetScale(v);
                        runningRemoves.remove(holder);
                        dispatchRemoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !runningAdds.isEmpty()
                || !runningRemoves.isEmpty() || super.isRunning();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Cancelling a running scale ends it through its listener, which reports it finished.
        ViewCompat.animate(view).cancel();
        if (pendingRemoves.remove(item)) {
            resetScale(view);
            dispatchRemoveFinished(item);
        }
        if (pendingAdds.remove(item)) {
            resetScale(view);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            resetScale(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        pendingRemoves.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            resetScale(holder.itemView);
            dispatchAddFinished(holder);
        }
        pendingAdds.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningRemoves)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        super.endAnimations();
        dispatchFinishedWhenDone();
    }
}
