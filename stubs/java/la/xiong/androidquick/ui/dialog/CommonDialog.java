/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt with a title, an optional message and one or two buttons (built here in code). A button
 * closes the dialog and tells the callback which one it was.
 */
public class CommonDialog extends Dialog {

    /** isConfirm is true for the positive button, false for the negative one. */
    public interface DialogBtnCallBack {
        void onDialogButClick(boolean isConfirm);
    }

    /** Receives the button; the two dialogs' callbacks are adapted to it. */
    interface ButtonListener {
        void onButton(boolean isConfirm);
    }

    protected CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the content; messageGravity places the message text. */
    void setUp(String title, String message, String positive, String negative, boolean cancelable,
               int messageGravity, final ButtonListener listener) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(pad, pad, pad, TextUtils.isEmpty(message) ? pad : pad / 2);
            box.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextColor(Color.DKGRAY);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMessage.setGravity(messageGravity);
            tvMessage.setPadding(pad, TextUtils.isEmpty(title) ? pad : 0, pad, pad);
            box.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(negative)) {
            buttons.addView(button(negative, Color.GRAY, false, listener), new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(button(TextUtils.isEmpty(positive) ? "确定" : positive, Color.parseColor("#FA323E"), true, listener),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(box);
        setCancelable(cancelable);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int color, final boolean isConfirm, final ButtonListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onButton(isConfirm);
                }
            }
        });
        return button;
    }

    /** Collects the texts and callback; show() builds and shows the dialog. */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positive;
        private String negative;
        private boolean cancelable = true;
        private DialogBtnCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Null or "" leaves the message out. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

        /** Without it the dialog has only the positive button. */
        public Builder setNegativeButton(String text) {
            this.negative = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBtnClickCallBack(DialogBtnCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(context);
            final DialogBtnCallBack cb = callBack;
            dialog.setUp(title, message, positive, negative, cancelable, Gravity.CENTER, new ButtonListener() {
                @Override
                public void onButton(boolean isConfirm) {
                    if (cb != null) {
                        cb.onDialogButClick(isConfirm);
                    }
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
