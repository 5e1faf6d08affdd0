package com.jalvinor.software.comparisonnetwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small centred loading dialog: a spinner over a message on a rounded box. Built with
 * with(context) and set up through chained calls; the views are made in code.
 */
public class XLoadingDialog extends Dialog {

    private final GradientDrawable boxBackground;
    private final TextView tvMessage;

    public static XLoadingDialog with(Context context) {
        return new XLoadingDialog(context);
    }

    private XLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(context, 120));
        boxBackground = new GradientDrawable();
        boxBackground.setCornerRadius(dp(context, 8));
        boxBackground.setColor(Color.parseColor("#aa000000"));
        box.setBackground(boxBackground);

        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setVisibility(View.GONE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 10);
        box.addView(tvMessage, messageParams);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // Only the rounded box shows; the window around it is see-through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Colour of the rounded box behind the spinner and message.
     */
    public XLoadingDialog setBackgroundColor(int color) {
        boxBackground.setColor(color);
        return this;
    }

    public XLoadingDialog setMessageColor(int color) {
        tvMessage.setTextColor(color);
        return this;
    }

    /**
     * An empty message hides the text line, leaving the spinner alone.
     */
    public XLoadingDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Whether back and a touch outside the box close the dialog.
     */
    public XLoadingDialog setCanceled(boolean canceled) {
        setCancelable(canceled);
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
