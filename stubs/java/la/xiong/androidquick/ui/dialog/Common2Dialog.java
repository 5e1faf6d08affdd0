/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * The notice variant of {@link CommonDialog}, for longer messages: the message is left-aligned.
 * A button closes it and tells its own callback type which one it was.
 */
public class Common2Dialog extends CommonDialog {

    /** isConfirm is true for the positive button, false for the negative one. */
    public interface DialogBtnCallBack {
        void onDialogButClick(boolean isConfirm);
    }

    protected Common2Dialog(Context context) {
        super(context);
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

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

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

        public Common2Dialog show() {
            Common2Dialog dialog = new Common2Dialog(context);
            final DialogBtnCallBack cb = callBack;
            dialog.setUp(title, message, positive, negative, cancelable, Gravity.START, new ButtonListener() {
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
