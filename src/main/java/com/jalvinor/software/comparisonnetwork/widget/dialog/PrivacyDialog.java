package com.jalvinor.software.comparisonnetwork.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;

/**
 * The privacy consent dialog of the welcome screen: a title, the tips text (tv_privacy_tips, which
 * the screen fills with its linked text) and the buttons btn_exit and btn_enter, which the screen
 * wires. The views are built in code. Neither back nor a touch outside closes it, so the user must
 * choose.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);

        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("用户协议和隐私政策");
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(padding, padding, padding, dp(10));
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        TextView tvTips = new TextView(context);
        tvTips.setId(R.id.tv_privacy_tips);
        tvTips.setTextColor(Color.parseColor("#666666"));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTips.setPadding(padding, 0, padding, padding);
        scrollView.addView(tvTips);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnExit = button(context, R.id.btn_exit, "不同意", Color.parseColor("#999999"));
        TextView btnEnter = button(context, R.id.btn_enter, "同意", Color.parseColor("#FF5151"));
        buttons.addView(btnExit, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(btnEnter, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private TextView button(Context context, int id, String text, int color) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
