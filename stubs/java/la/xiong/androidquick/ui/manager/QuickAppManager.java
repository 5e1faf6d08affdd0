/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created (each QuickActivity adds itself on create and
 * leaves on destroy), so that one kind of screen can be closed from elsewhere.
 */
public class QuickAppManager {

    private static final QuickAppManager INSTANCE = new QuickAppManager();

    private final List<Activity> activities = new ArrayList<>();

    private QuickAppManager() {
    }

    public static QuickAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of exactly this class. */
    public void closeActivity(Class<?> clazz) {
        List<Activity> toClose = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activities) {
                if (activity.getClass() == clazz) {
                    toClose.add(activity);
                }
            }
        }
        for (Activity activity : toClose) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
