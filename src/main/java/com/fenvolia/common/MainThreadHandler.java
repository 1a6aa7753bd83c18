/*
 * Sends runnables to the main thread through a Handler bound to the main looper, optionally
 * running them at once when already on that thread.
 */
package com.fenvolia.common;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

	private boolean immediate;
	private Handler handler;

	public MainThreadHandler() {
		if (Util.isMainThread()) {
			// On the main thread the no-argument Handler binds to the current looper, which is the
			// main looper.
			handler = new Handler();
		} else
			handler = new Handler(Looper.getMainLooper());
	}

	public boolean isImmediate() {
		return this.immediate;
	}

	public void runOnMainThread(Runnable runnable) {
		if (handler != null) {
			// In immediate mode a call made from the main thread runs synchronously before
			// returning; every other call is posted and runs after the current main-thread work.
			if (isImmediate() && Util.isMainThread()) {
				runnable.run();
			} else {
				handler.post(runnable);
			}
		} else {
			runnable.run();
		}

	}

	public MainThreadHandler setImmediate(boolean immediate) {
		this.immediate = immediate;
		return this;
	}
}
