package com.fenvolia.common;

import T6.i_2;

import f7.a_2;

import g7.h_2;

import java.io.Serializable;

/**
 * Synchronized lazy that is serializable and resettable
 */
public class SynchronizedLazy implements i_2, Serializable {
    private final a_2 initializer;
    /**
     * volatile so the unsynchronized fast-path read sees a fully published value.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(a_2 initializer, Object lock) {
        this.initializer = initializer;
        this.value = SharedInstance.UNINITIALIZED_MANAGED;
        // A null lock means the lazy synchronizes on itself.
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(a_2 initializer, Object lock, int mask, h_2 marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    /**
     * Not locked. The next getValue runs the initializer again, but a getValue already in progress
     * may still store the old result.
     */
    public final void reset() {
        this.value = SharedInstance.UNINITIALIZED_MANAGED;
    }

    public boolean isInitialized() {
        return this.value != SharedInstance.UNINITIALIZED_MANAGED;
    }

    public Object getValue() {
        Object current = this.value;
        if (current != SharedInstance.UNINITIALIZED_MANAGED) {
            return current;
        } else {
            Object result = null;
            synchronized (this.lock) {
                // Re-read under the lock so only one thread runs the initializer.
                Object latest = this.value;
                if (latest == SharedInstance.UNINITIALIZED_MANAGED) {
                    // If the initializer throws, value stays uninitialized and the next call
                    // retries.
                    result = this.initializer.b();
                    this.value = result;
                } else {
                    result = latest;
                }

                return result;
            }
        }
    }

    /**
     * Never triggers initialization.
     */
    public String toString() {
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
