package com.jalvinor.software.comparisonnetwork.ui.manager;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线程管理：按名字开后台线程运行任务，按名字结束
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final Map<String, HandlerThread> threads = new HashMap<>();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts action to the background thread called name, started on first use, and returns that
     * thread's handler (more work can be posted to it). Null for a null action.
     */
    public synchronized Handler runThread(String name, Runnable action) {
        if (action == null) {
            return null;
        }
        HandlerThread thread = threads.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        Handler handler = new Handler(thread.getLooper());
        handler.post(action);
        return handler;
    }

    /** Ends the named threads once the work already posted to them is done; null ends none. */
    public synchronized void destroyThread(List<String> names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            HandlerThread thread = threads.remove(name);
            if (thread != null) {
                thread.quitSafely();
            }
        }
    }
}
