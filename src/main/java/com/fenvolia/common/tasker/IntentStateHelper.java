/*
 * Holds the collection of states for condition plugins of one kind and checks updates against
 * them. getStates creates the collection lazily under a lock. requestStates clears it and sends a
 * query carrying a request flag; addRequestedState then adds or refreshes a state for each
 * answering instance. After five seconds, requestStates hands the collected states to its
 * callback.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public abstract class IntentStateHelper<TIntent extends IntentTaskerConditionPlugin, TUpdate, TState extends IntentState<TIntent, TUpdate>, TStates extends IntentStates<TIntent, TUpdate, TState>> {
	private static final String INTENT_STATE_REQUEST = "IntentStateRequest";
	private TStates states;
	protected Context context;

	public IntentStateHelper(Context context) {
		this.context = context;
	}

	/**
	 * Guards lazy creation and reset of the states field.
	 */
	private final Object lock = new Object();
	public TStates getStates() {
		synchronized (lock) {
			if (states == null) {
				states = getNewStates();
			}
			return states;
		}
	}

	protected abstract TStates getNewStates();

	public boolean isConditionSatisfied(TIntent forIntent, TUpdate valueToSatisfyConditions) {
		// Returns false when no state is held for this intent.
		TState state = getStates().get(forIntent);
		if (state != null) {
			boolean isSatisfied = state.isConditionSatisfied(valueToSatisfyConditions);
			Log.v("BLEAppmaker", "Is stateSatisfiedOne:"+isSatisfied);
			return isSatisfied;
		}
		return false;
	}


	protected abstract TState getNewState(TIntent intentTasker);

	public boolean isStateSatisfied(TUpdate value) {
		TStates states = getStates();
		boolean isStateSatisfiedAll = false;
		// only the first state is checked: satisfied when its condition changed
		for (TState state : states) {
			// The stored result must be read before isConditionSatisfied replaces it; the check is
			// true when the result flips either way, for example false then true.
			if (state.isLastConditionSatisfied() != state.isConditionSatisfied(value)) {
				isStateSatisfiedAll = true;
			}
			Log.v("BLEAppmaker", "Is stateSatisfiedAll:"+isStateSatisfiedAll);
			break;
		}
		return isStateSatisfiedAll;
	}

	public boolean isEventSatisfied(TUpdate eventToSatisfyConditions) {
		TStates states = getStates();
		// Returns at the first state whose condition holds, so later states are not checked and
		// keep their previous stored result.
		for (TState state : states) {
			boolean eventSatisfied = state.isConditionSatisfied(eventToSatisfyConditions);
			Log.v("BLEAppmaker", "Is eventSatisfiedAll:" + eventSatisfied);
			if (eventSatisfied) {
				return true;
			}
		}
		return false;
	}

	public void setStates(TStates states) {
		this.states = states;
	}

	protected abstract Class<?> getConfigActivity();

	public void requestStates(final ValueCallback<TStates> callback) {
		resetStates();
		// The Handler binds to the calling thread's looper, so that thread needs one, and the
		// callback runs there.
		final Handler handler = new Handler();
		Bundle data = new Bundle();
		data.putBoolean(INTENT_STATE_REQUEST, true);
		IntentTaskerPlugin.RequestQuery(context, getConfigActivity(), data);
		// After five seconds the callback receives the current states, including whatever
		// instances answered by then.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.run(getStates());
			}
		}, 5000);
	}

	public void resetStates() {
		synchronized (lock) {
			states = null;
		}
	}
	
	public boolean addRequestedState(TIntent intent) {
		// Intents with no pass-through data are treated as answers to a state request.
		Bundle dataToPass = intent.getPassThroughData();
		if (dataToPass == null) {
			dataToPass = new Bundle();
			dataToPass.putBoolean(INTENT_STATE_REQUEST, true);
		}
		// Intents without the request flag are left alone, and false tells the caller nothing was
		// added.
		if (dataToPass.getBoolean(INTENT_STATE_REQUEST)) {
			TState state = getStates().get(intent);
			// Creates and adds a state only for an instance not already held, then refreshes it
			// from the intent in either case.
			if (state == null) {
				state = getNewState(intent);
				getStates().add(state);
			}

			state.update(intent);
			return true;
		}

		return false;
	}
}
