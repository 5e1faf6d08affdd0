/*
 * Builds its whole layout in code inside onCreate and reports the user's choice through EventBus
 * events and a preference write rather than through callbacks. Events go to whatever subscribers
 * are registered on the default bus; the dialog holds no reference to them. It keeps only the
 * activity, which it uses for views, sizes, preferences and finishing.
 */
package cn.talrolor.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.talrolor.core.utils.MyEvent;

/**
 * 不同意授权后的提示框：不同意就无法使用。
 * 退出应用：关闭页面；同意并继续：记下已确认（AuthorizeConfirmKey/AuthorizeConfirm = false），
 * 通知页面重新加载（AgreeNotification）；点协议/政策：关闭本框，通知页面打开对应网页（Agreement / Privacy）。
 */
public class ShowDialog extends Dialog {

    private Activity activity;

    public ShowDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a dialog rejects window features requested after its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps are ignored, so the only ways out are the four tappable
        // texts.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(20);
        // Example: at density 2 this is 40 px on three sides and 24 px at the bottom.
        layout.setPadding(padding, padding, padding, dp(12));

        layout.addView(text("温馨提示", 18, Color.parseColor("#212121"), Gravity.CENTER));
        layout.addView(text("您需要同意《用户协议》和《隐私政策》后才能继续使用本应用。"
                + "若您不同意，将无法使用我们的服务。", 14, Color.parseColor("#555555"), Gravity.START));

        LinearLayout links = new LinearLayout(activity);
        links.setGravity(Gravity.CENTER);
        TextView agreement = text("《用户协议》", 14, Color.parseColor("#0076FF"), Gravity.CENTER);
        agreement.setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new MyEvent("Agreement", ""));
        });
        TextView privacy = text("《隐私政策》", 14, Color.parseColor("#0076FF"), Gravity.CENTER);
        privacy.setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new MyEvent("Privacy", ""));
        });
        links.addView(agreement);
        links.addView(privacy);
        layout.addView(links);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        TextView exit = text("退出应用", 16, Color.parseColor("#888888"), Gravity.CENTER);
        exit.setOnClickListener(v -> {
            dismiss();
            // Finishes only the activity this dialog was built with; no event is posted.
            activity.finish();
        });
        TextView agree = text("同意并继续", 16, Color.parseColor("#0076FF"), Gravity.CENTER);
        agree.setOnClickListener(v -> {
            // apply writes asynchronously, so the value is in memory at once but may reach disk
            // after the event below is handled.
            activity.getSharedPreferences("AuthorizeConfirmKey", Context.MODE_PRIVATE)
                    .edit().putBoolean("AuthorizeConfirm", false).apply();
            dismiss();
            EventBus.getDefault().post(new MyEvent("AgreeNotification", ""));
        });
        // Width 0 with weight 1 splits the row into two equal halves.
        buttons.addView(exit, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, dp(48), 1));
        layout.addView(buttons);

        // The content is fixed at 300 dp wide and is as tall as its text needs.
        setContentView(layout, new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String text, int sp, int color, int gravity) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(gravity);
        // Every text gets 6 dp above and below, which spaces the rows without margins.
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
