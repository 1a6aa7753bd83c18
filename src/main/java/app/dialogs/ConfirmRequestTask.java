/*
 * Runs on the main thread to show the OK/cancel dialog for one ConfirmRequest. It wires
 * YesCallback and NoCallback to the same timed task and records the dialog so a timeout can
 * dismiss it.
 */
package app.dialogs;

import com.fenvolia.common.CallbackFutureTask;

class ConfirmRequestTask implements Runnable {
	final ConfirmRequest request;
	final CallbackFutureTask.TimedTask.TimedCallbackTask task;

	ConfirmRequestTask(ConfirmRequest request, CallbackFutureTask.TimedTask.TimedCallbackTask task) {
		this.request = request;
		this.task = task;
	}

	@Override
	public void run() {
		// currentDialog becomes null when showing fails with a bad window token.
		ConfirmDialogs.setCurrentDialog(ConfirmDialogs.showOkCancelDialog(request.context, request.title, request.message, request.yes, request.no, new YesCallback(this), new NoCallback(this)));
	}
}
