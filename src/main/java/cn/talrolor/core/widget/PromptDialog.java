/*
 * Builds the sheet as a plain view tree added to the activity's content frame, so it needs no
 * window. root is the only state: it is non-null from showAlertSheet until dismiss. At most one
 * sheet exists at a time, because showing a sheet removes the previous one. All methods touch
 * views and so must run on the UI thread.
 */
package cn.talrolor.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面内的提示框：盖在页面内容上（不是独立窗口，所以页面的返回键可以先关闭它）。
 * showAlertSheet 在底部弹出操作列表：其余按钮在上，取消按钮单独在最下；
 * 点任一按钮先关闭提示框再通知该按钮的监听；可取消时点遮罩等同于点取消按钮。
 */
public class PromptDialog {

    private Activity activity;

    private FrameLayout root;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 底部操作列表
     *
     * @param title        标题，为空时不显示
     * @param cancelable   点遮罩是否取消
     * @param cancelButton 取消按钮（最下方）
     * @param buttons      其余按钮（自上而下）
     */
    public void showAlertSheet(String title, boolean cancelable, final PromptButton cancelButton, PromptButton... buttons) {
        // Removes any sheet already shown, so repeated calls replace it instead of stacking.
        dismiss();

        root = new FrameLayout(activity);
        // Half-transparent black backdrop. Because it is clickable, it consumes touches and the
        // page below gets none.
        root.setBackgroundColor(0x80000000);
        root.setClickable(true);
        // cancelable is captured here. With no cancel button, click(null) just closes the sheet.
        root.setOnClickListener(v -> {
            if (cancelable) {
                click(cancelButton);
            }
        });

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Clickable so that taps on the title, gaps or divider lines stop at the sheet and do not
        // count as a tap on the backdrop.
        sheet.setClickable(true);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#888888"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setBackgroundColor(Color.WHITE);
            titleView.setPadding(0, dp(12), 0, dp(12));
            sheet.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (buttons != null) {
            for (PromptButton button : buttons) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
                // A 1-pixel top margin (pixels, not dp) lets the grey sheet background show as a
                // divider, and the first view added gets none. Example: with a title and two
                // buttons the margins are 0, 1 and 1.
                params.topMargin = sheet.getChildCount() > 0 ? 1 : 0;
                sheet.addView(buttonView(button), params);
            }
        }
        if (cancelButton != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            // A wider dp(8) gap separates the cancel button from the views above; it gets 0 when
            // it is the only view.
            params.topMargin = sheet.getChildCount() > 0 ? dp(8) : 0;
            sheet.addView(buttonView(cancelButton), params);
        }

        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // android.R.id.content is the frame holding the activity's layout, and root, added last,
        // draws over it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        // Also false when root was detached from the content frame by other code.
        return root != null && root.getParent() != null;
    }

    public void dismiss() {
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // Cleared even when root was already detached, so isShowing and the next show start fresh.
        root = null;
    }

    private View buttonView(final PromptButton button) {
        TextView view = new TextView(activity);
        view.setText(button.getText());
        view.setTextColor(button.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(v -> click(button));
        return view;
    }

    private void click(PromptButton button) {
        // Closing first lets the listener open a new sheet without it being removed right away.
        dismiss();
        if (button != null && button.getListener() != null) {
            button.getListener().onClick(button);
        }
    }

    private int dp(int value) {
        // Truncates to whole pixels: at density 2.75, dp(50) = 137.5 becomes 137.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
