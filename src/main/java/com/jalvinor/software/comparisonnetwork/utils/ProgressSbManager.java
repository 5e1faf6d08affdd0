/*
 * Collects RxJava DisposableObservers so they can be disposed together. add and remove change the
 * set under the instance lock. clear swaps the set out under the lock, disposes every observer it
 * held, and then rethrows any failures through Exceptions.throwIfAny.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.exceptions.Exceptions;

/**
 * ProgressSbManager（订阅管理者）
 */

public class ProgressSbManager {

    /**
     * Stays null until the first add or the varargs constructor; being a set, adding the same
     * observer twice keeps one entry.
     */
    private Set<DisposableObserver> subscriptions;

    //取消订阅.
    private volatile boolean unsubscribed;

    public ProgressSbManager() {
    }

    public ProgressSbManager(final DisposableObserver... subscriptions) {
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    /**
     * Indicates whether this {@code Subscription} is currently unsubscribed.
     *
     * @return {@code true} if this {@code Subscription} is currently unsubscribed, {@code false} otherwise
     */
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * 添加订阅
     *
     * @param we
     */
    public <T extends DisposableObserver> T add(final T we) {
        // The set is created lazily with a small initial capacity the first time an observer is
        // added.
        synchronized (this) {
            if (subscriptions == null) {
                subscriptions = new HashSet<>(4);
            }
            subscriptions.add(we);
        }
        // Returns its argument so the call can be used inline where the observer is needed.
        return we;
    }

    /**
     * 移除订阅
     *
     * @param s
     */
    public void remove(final DisposableObserver s) {
        synchronized (this) {
            if (subscriptions != null) {
                subscriptions.remove(s);
            }
        }
    }

    /**
     * 移除全部订阅
     */
    public void clear() {
        Collection<DisposableObserver> unsubscribe;
        synchronized (this) {
            if (subscriptions == null) {
                return;
            }
            //将订阅者保存临时引用，并解除其引用
            unsubscribe = subscriptions;
            // Nulling the field lets later adds start a fresh set, so the manager stays usable
            // after clear.
            subscriptions = null;
        }
        unsubscribeFromAll(unsubscribe);
    }


    /**
     * 取消所有订阅
     *
     * @param subscriptions
     */
    private void unsubscribeFromAll(Collection<DisposableObserver> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        // Allocated only on the first failure, so a run with no errors creates no list.
        List<Throwable> es = null;
        //遍历所有订阅项
        for (DisposableObserver s : subscriptions) {
            try {
                synchronized (this) {
                    // Observers that are already disposed are skipped.
                    if (!s.isDisposed()){
                        s.dispose();
                    }
                }
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        // Does nothing when es is null; otherwise it throws after every observer has been tried,
        // so one failure does not stop the others from being disposed.
        Exceptions.throwIfAny(es);
    }
}
