/*
 * Runs a GameHelper sign-in flow. onCreate builds the helper with the request code from
 * getRequestCode and registers this activity as its listener. The start, stop and activity-result
 * lifecycle calls are then forwarded to the helper. Success sets RESULT_OK and finishes, while
 * failure schedules a SignInFlowCallback instead. Subclasses override onSignInSucceeded and reach
 * the helper through getGameClient.
 */
package com.fenvolia.achievements.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.GameHelper.GameHelperListener;
import analytics.Analytics;
import com.fenvolia.common.Util;

public class ActivitySignIn extends Activity implements GameHelperListener {
	private GameHelper signInClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This has to run first: onStart, onStop and onActivityResult all dereference
		// signInClient.
		signInClient = new GameHelper(this, getRequestCode());
		signInClient.enableDebugLog(true);
		signInClient.setup((GameHelperListener)this);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Subclasses can override this to give GameHelper a different request code.
	 */
	public int getRequestCode() {
		return 15;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		signInClient.onActivityResult(requestCode, resultCode, data);
		// A result for request code 422132 closes this activity, but only after the helper has
		// been given it.
		if (requestCode==422132){
			finish();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		signInClient.onStart((Activity) this);
		Analytics.startTracking(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		signInClient.onStop();
	}

	@Override
	public void onSignInFailed() {
		// Does not finish; SignInFlowCallback is scheduled through runDelayed with 3.
		Util.runDelayed(3, new SignInFlowCallback(this), true);
	}

	@Override
	public void onSignInSucceeded() {
		setResult(RESULT_OK);
		finish();
	}

	public GameHelper getGameClient() {
		return signInClient;
	}

}
