package com.fenvolia.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs each given task on the main thread after a fixed delay.
 */
public class DelayedExecutor {
    private final long delayMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedExecutor(long delayMs) {
        this.delayMs = delayMs;
    }

    public void execute(Runnable task) {
        handler.postDelayed(task, delayMs);
    }
}
