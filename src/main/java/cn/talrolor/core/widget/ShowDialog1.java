/*
 * Builds a first-run consent layout in code inside onCreate; every tappable choice closes the
 * dialog and hands the outcome to the page as a MyEvent on the default EventBus. Only the agree
 * choice also writes the shared preference before posting. The dialog keeps only the activity,
 * which it uses for views, pixel sizes and preferences.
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
 * 首次使用的授权确认框：阅读《用户协议》《隐私政策》后同意或不同意。
 * 同意：记下已确认（AuthorizeConfirmKey/AuthorizeConfirm = false），通知页面重新加载（AgreeNotification）；
 * 不同意：通知页面改为显示退出提示（ShowExitView）；
 * 点协议/政策：关闭本框，通知页面打开对应网页（Agreement / Privacy），返回时页面会再次显示确认框。
 */
public class ShowDialog1 extends Dialog {

    private Activity activity;

    public ShowDialog1(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a dialog rejects window features requested after its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps are ignored, so the dialog closes only through its four
        // tappable texts.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(20);
        // Example: at density 3 this is 60 px on three sides and 36 px at the bottom.
        layout.setPadding(padding, padding, padding, dp(12));

        layout.addView(text("用户协议与隐私政策", 18, Color.parseColor("#212121"), Gravity.CENTER));
        layout.addView(text("感谢您的信任与使用！请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款。"
                + "您点击“同意”即表示您已阅读并同意上述条款。", 14, Color.parseColor("#555555"), Gravity.START));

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
        TextView disagree = text("不同意", 16, Color.parseColor("#888888"), Gravity.CENTER);
        disagree.setOnClickListener(v -> {
            // Unlike ShowDialog, disagreeing does not finish the activity; what follows depends
            // only on the page's handler for ShowExitView.
            dismiss();
            EventBus.getDefault().post(new MyEvent("ShowExitView", ""));
        });
        TextView agree = text("同意", 16, Color.parseColor("#0076FF"), Gravity.CENTER);
        agree.setOnClickListener(v -> {
            // apply writes asynchronously, so the value is in memory at once but may reach disk
            // after the event below is handled.
            activity.getSharedPreferences("AuthorizeConfirmKey", Context.MODE_PRIVATE)
                    .edit().putBoolean("AuthorizeConfirm", false).apply();
            dismiss();
            EventBus.getDefault().post(new MyEvent("AgreeNotification", ""));
        });
        // Width 0 with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(disagree, new LinearLayout.LayoutParams(0, dp(48), 1));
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
        // Truncates to whole pixels: at density 2.75, dp(48) = 132 exactly, while dp(6) = 16.5
        // becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
