/*
 * Answers a blocking confirmation with true by setting it on the waiting timed task, so
 * confirmDialogWithTimeout returns true.
 */
package app.dialogs;

class YesCallback implements Runnable {
	final ConfirmRequestTask confirmTask;

	YesCallback(ConfirmRequestTask confirmTask) {
		this.confirmTask = confirmTask;
	}

	@Override
	public void run() {
		confirmTask.task.setResult(true);
	}
}
