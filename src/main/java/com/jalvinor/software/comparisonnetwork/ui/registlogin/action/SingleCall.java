package com.jalvinor.software.comparisonnetwork.ui.registlogin.action;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 登录门：持有一个动作和它的前提条件，条件都满足后执行一次动作
 *
 * <p>addAction replaces any held action and drops its conditions. doCall runs the held action once
 * every condition holds, then lets it go; while one does not hold, that condition's doValid runs
 * (the login screen opens) and the action waits for the next doCall, which the screens that finish
 * signing in make.
 */
public class SingleCall {

    private static final SingleCall INSTANCE = new SingleCall();

    private Action action;
    private final Queue<Valid> valids = new LinkedList<>();

    private SingleCall() {
    }

    public static SingleCall getInstance() {
        return INSTANCE;
    }

    public synchronized SingleCall addAction(Action action) {
        this.action = action;
        valids.clear();
        return this;
    }

    public synchronized SingleCall addValid(Valid valid) {
        if (valid != null && !valid.check()) {
            valids.add(valid);
        }
        return this;
    }

    public void doCall() {
        Action toRun;
        Valid pending = null;
        synchronized (this) {
            if (action == null) {
                return;
            }
            while (!valids.isEmpty() && valids.peek().check()) {
                valids.poll();
            }
            if (valids.isEmpty()) {
                toRun = action;
                action = null;
            } else {
                toRun = null;
                pending = valids.peek();
            }
        }
        if (toRun != null) {
            toRun.call();
        } else {
            pending.doValid();
        }
    }
}
