package com.fenvolia.common;

import B6.h_2;

import android.content.Context;

import app.rx.O_2;

import app.rx.observer.l_2;

public class RetryingConnectionCheck {
	/**
	 * Takes a fresh snapshot, sleeping waitTime between tries, until conditionHandler accepts one
	 * or the stop flag is set. It returns the last snapshot, or null if stopped before the first.
	 * It blocks its thread.
	 */
	public static l_2 retryUntil(Context c, h_2 conditionHandler, int waitTime) {
		// A one-element array, so both lambdas share a mutable flag.
		boolean[] stop = {false};
		return O_2.b()
				.g(() -> stop[0] = true)
				.n((result) -> {
					RetryingConnectionCheck lastResult = null;
					while (!stop[0]) {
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
		// A missing cached result counts as false.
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
