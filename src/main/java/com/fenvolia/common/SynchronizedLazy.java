/*
 * Computes a value lazily with double-checked locking. SharedInstance.INSTANCE marks the
 * not-yet-computed state, so null can be a real computed value. reset puts the marker back, and
 * the next getValue runs the initializer again.
 */
package com.fenvolia.common;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

/**
 * Synchronized lazy that is serializable and resettable
 */
public class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private final Function0<? extends T> initializer;
    /**
     * Volatile so that a value written under the lock is seen by the unsynchronized fast-path
     * read.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(Function0<? extends T> initializer, Object lock) {
        this.initializer = initializer;
        this.value = SharedInstance.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(Function0<? extends T> initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public final void reset() {
        this.value = SharedInstance.INSTANCE;
    }

    public boolean isInitialized() {
        return this.value != SharedInstance.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = this.value;
        if (current != SharedInstance.INSTANCE) {
            return (T) current;
        } else {
            Object result = null;
            synchronized (this.lock) {
                Object latest = this.value;
                // Rechecked under the lock so that two threads that both missed the fast path run
                // the initializer only once. If the initializer throws, the marker stays and the
                // next call retries.
                if (latest == SharedInstance.INSTANCE) {
                    result = this.initializer.invoke();
                    this.value = result;
                } else {
                    result = latest;
                }

                return (T) result;
            }
        }
    }

    public String toString() {
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
