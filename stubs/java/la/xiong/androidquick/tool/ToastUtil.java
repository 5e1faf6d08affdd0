/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/** Short toasts from anywhere, after the application context is registered once at start. */
public class ToastUtil {

    private static Context sContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void register(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(int resId) {
        if (sContext == null) {
            Log.w("ToastUtil", "not registered; toast dropped");
            return;
        }
        showToast(sContext.getString(resId));
    }

    /** Shown on the main thread; an empty text shows nothing. */
    public static void showToast(final String text) {
        if (sContext == null) {
            Log.w("ToastUtil", "not registered; toast dropped: " + text);
            return;
        }
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
