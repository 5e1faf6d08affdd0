/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.tool;

import android.util.Log;

/** Where caught exceptions that a screen survives end up: the error log, with the stack. */
public class ExceptionUtil {

    private static final String TAG = "ExceptionUtil";

    private ExceptionUtil() {
    }

    public static void handle(Throwable e) {
        if (e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
