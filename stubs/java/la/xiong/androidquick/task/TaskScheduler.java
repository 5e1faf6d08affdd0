/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.task;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class TaskScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    /** Runs task on the main thread after delayMillis milliseconds. */
    public static void runOnUIThread(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
