/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.tool;

import android.content.Context;

import la.xiong.androidquick.ui.dialog.Common2Dialog;
import la.xiong.androidquick.ui.dialog.CommonDialog;

/** Starts the app's prompt dialogs; context must be a screen. */
public class DialogUtil {

    private DialogUtil() {
    }

    public static CommonDialog.Builder getDialogBuilder(Context context) {
        return new CommonDialog.Builder(context);
    }

    public static Common2Dialog.Builder getDialogBuilder2(Context context) {
        return new Common2Dialog.Builder(context);
    }
}
