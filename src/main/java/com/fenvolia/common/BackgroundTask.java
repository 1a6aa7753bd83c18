/*
 * Runs a subclass's doWork once on an AsyncTask background thread, started from the constructor so
 * no execute call is needed.
 */
package com.fenvolia.common;

import android.os.AsyncTask;

public abstract class BackgroundTask extends AsyncTask<Void, Void, Void> {

	protected BackgroundTask() {
		this.execute();
	}

	protected abstract void doWork();

	@Override
	protected Void doInBackground(Void... params) {
		doWork();
		return null;
	}
}
