package com.fenvolia.achievements.activity;

/**
 * Begins the Play Games sign-in again for the sign-in screen, after a sign-in that did not succeed.
 */
class SignInFlowCallback implements Runnable {
	private final ActivitySignIn activity;

	SignInFlowCallback(ActivitySignIn activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getGameClient().beginUserInitiatedSignIn();
	}
}
