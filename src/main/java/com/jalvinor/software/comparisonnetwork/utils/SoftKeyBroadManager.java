/*
 * Infers soft keyboard visibility from changes in the window's visible height, checked on every
 * global layout of the decor view. The first measurement becomes the baseline. A drop of more than
 * 200px reports the keyboard shown and a rise of more than 200px reports it hidden, each passing
 * the size of the change. Smaller changes are ignored and leave the baseline unchanged.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBroadManager {

    /**
     * 视图树
     */
    private View rootView;

    /**
     * 高度
     */
    int rootViewVisibleHeight;
    /**
     * May be null; while it is, detected changes still move the baseline but nobody is told.
     */
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    /**
     * 构造
     *
     * @param activity Activity
     */
    public SoftKeyBroadManager(Activity activity) {
        super();
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no measurement yet, so the first layout only records the baseline.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // For example, with a baseline of 1800 and the keyboard open leaving 1000 visible,
                // the drop of 800 reports keyBoardShow(800) and the baseline becomes 1000; closing
                // it later reports keyBoardHide(800).
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight
                                - visibleHeight);
                    }
                    //根视图显示高度变小超过200，可以看作软键盘显示了
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener
                                .keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Events detected before a listener is set are not replayed.
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
