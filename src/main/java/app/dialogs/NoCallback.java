/*
 * Answers a blocking confirmation with false by setting it on the waiting timed task, so
 * confirmDialogWithTimeout returns false.
 */
package app.dialogs;

class NoCallback implements Runnable {
	final ConfirmRequestTask confirmTask;

	NoCallback(ConfirmRequestTask confirmTask) {
		this.confirmTask = confirmTask;
	}

	@Override
	public void run() {
		confirmTask.task.setResult(false);
	}
}
