/*
 * Carries the confirmation texts from confirmDialogWithTimeout to the main thread. When invoked as
 * a ValueCallback it receives the timed task, wraps it with these texts in a ConfirmRequestTask
 * and posts that to the main thread, where the dialog appears.
 */
package app.dialogs;

import android.content.Context;

import callbacks.ValueCallback;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.MainThreadHandler;

class ConfirmRequest implements ValueCallback {
	final Context context;
	final String title;
	final String message;
	final String yes;
	final String no;

	ConfirmRequest(Context context, String title, String message, String yes, String no) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.yes = yes;
		this.no = no;
	}

	public void runConfirmTask(final CallbackFutureTask.TimedTask.TimedCallbackTask task) {
		(new MainThreadHandler()).runOnMainThread(new ConfirmRequestTask(this, task));
	}

	@Override
	public void run(Object task) {
		// The argument must be a TimedCallbackTask; any other object fails this cast.
		runConfirmTask((CallbackFutureTask.TimedTask.TimedCallbackTask) task);
	}
}
