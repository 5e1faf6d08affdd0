package com.jalvinor.software.comparisonnetwork.widget.dialog;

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
 * Dialog showing one layout, made and shown by Builder. The screen then reaches the layout's
 * views through getView and wires buttons through setOnClickListener.
 */
public class BaseDialog extends Dialog {

    private View mContentView;

    private BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The view with this id in the dialog's layout, typed as the caller's variable.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = mContentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {

        private final Context mContext;
        private int mLayoutId;
        private boolean mCancelable = true;
        private boolean mFullWidth = false;
        private boolean mFromBottom = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        /**
         * Whether back and a touch outside close the dialog.
         */
        public Builder setCancleble(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * The dialog spans the screen's width.
         */
        public Builder fullWidth() {
            mFullWidth = true;
            return this;
        }

        /**
         * The dialog sits at the bottom of the screen instead of its centre.
         */
        public Builder fromBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            dialog.mContentView = view;
            dialog.setContentView(view);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // A layout with its own background shows alone; a bare one gets a white sheet.
                window.setBackgroundDrawable(new ColorDrawable(
                        view.getBackground() != null ? Color.TRANSPARENT : Color.WHITE));
                window.setLayout(mFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(mFromBottom ? Gravity.BOTTOM : Gravity.CENTER);
            }
            dialog.show();
            return dialog;
        }
    }
}
