/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.viewstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts another view in the place of a target view (same parent, index and layout params) and puts
 * the target back.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /** Finds where the target sits; it must have a parent by the first swap. */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        if (parentView == null) {
            throw new IllegalStateException("the target view has no parent to swap it in");
        }
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null, false);
    }

    @Override
    public void showLayout(View newView) {
        if (parentView == null) {
            init();
        }
        if (currentView == newView) {
            return;
        }
        parentView.removeViewAt(viewIndex);
        ViewGroup oldParent = (ViewGroup) newView.getParent();
        if (oldParent != null) {
            oldParent.removeView(newView);
        }
        parentView.addView(newView, viewIndex, params);
        currentView = newView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getCurrentLayout() {
        return currentView == null ? view : currentView;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}
