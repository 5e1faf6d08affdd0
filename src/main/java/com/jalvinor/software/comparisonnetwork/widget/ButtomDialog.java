package com.jalvinor.software.comparisonnetwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog that sits at the bottom of the screen across its full width. setContentView inflates the
 * layout and hands the new view to the ViewListener, so each call rebinds the views on screen.
 */
public class ButtomDialog extends Dialog {

    private ViewListener mViewListener;

    public ButtomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public ButtomDialog setViewListener(ViewListener listener) {
        this.mViewListener = listener;
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mViewListener != null) {
            mViewListener.bindView(view);
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
