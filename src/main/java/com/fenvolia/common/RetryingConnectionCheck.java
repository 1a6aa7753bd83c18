/*
 * Takes a snapshot of three flags and a cached Boolean, read through Util from a Context.
 * retryUntil builds new snapshots on a background Single, pausing between tries. It stops when the
 * predicate accepts one or when the subscription is disposed.
 */
package com.fenvolia.common;

import android.content.Context;

import app.rx.BackgroundExecutor;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryingConnectionCheck {
	/**
	 * The predicate sees each fresh snapshot. waitTime is handed to Util.sleep between tries.
	 */
	public static Single<RetryingConnectionCheck> retryUntil(Context c, Predicate<RetryingConnectionCheck> conditionHandler, int waitTime) {
		// An atomic flag, so both lambdas share a mutable flag that is visible across threads.
		AtomicBoolean stop = new AtomicBoolean(false);
		return BackgroundExecutor.onBackground()
				.doOnDispose(() -> stop.set(true))
				.map((result) -> {
					RetryingConnectionCheck lastResult = null;
					// Disposal sets the flag from another thread, and the loop sees it before the
					// next try.
					while (!stop.get()) {
						lastResult = new RetryingConnectionCheck(c);
						if (conditionHandler.test(lastResult)) return lastResult;
						Util.sleep(waitTime);
					}
					return lastResult;
				});
	}

	private Boolean cachedResult;
	private boolean flagThree;
	private boolean flagTwo;
	private boolean flagOne;

	public RetryingConnectionCheck(Context context) {
		flagOne = Util.readFlagOne(context);
		flagTwo = Util.readFlagTwo(context);
		flagThree = Util.readFlagThree(context);
		cachedResult = Util.readCachedResult(context);
	}

	public Boolean getCachedResult() {
		return cachedResult;
	}

	public boolean isResultTrue() {
		Boolean cachedResult = getCachedResult();
		// An unknown (null) cached result counts as false.
		return cachedResult == null ? false : cachedResult;
	}

	public boolean getFlagOne() {
		return flagOne;
	}

	public boolean getFlagThree() {
		return flagThree;
	}

	public boolean getFlagTwo() {
		return flagTwo;
	}

}
