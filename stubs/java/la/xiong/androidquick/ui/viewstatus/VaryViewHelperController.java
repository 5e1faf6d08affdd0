/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.viewstatus;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's target view with a loading, empty, error or network-error view (built here in
 * code) and uncovers it again, through an {@link IVaryViewHelper}.
 */
public class VaryViewHelperController {

    private final IVaryViewHelper helper;

    public VaryViewHelperController(View targetView) {
        this(new VaryViewHelper(targetView));
    }

    public VaryViewHelperController(IVaryViewHelper helper) {
        this.helper = helper;
    }

    public void showLoading(String msg) {
        helper.showLayout(statusView(true, TextUtils.isEmpty(msg) ? "加载中..." : msg, null));
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        helper.showLayout(statusView(false, TextUtils.isEmpty(msg) ? "暂无数据" : msg, onClickListener));
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        helper.showLayout(statusView(false, TextUtils.isEmpty(msg) ? "加载失败，点击重试" : msg, onClickListener));
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        helper.showLayout(statusView(false, "网络异常，点击重试", onClickListener));
    }

    public void restore() {
        helper.restoreView();
    }

    /** A centred column: a spinner when loading, then the message; a click calls onClick. */
    private View statusView(boolean loading, String msg, View.OnClickListener onClick) {
        Context context = helper.getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        if (loading) {
            box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextColor(Color.GRAY);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        box.addView(message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (onClick != null) {
            box.setOnClickListener(onClick);
        }
        return box;
    }
}
