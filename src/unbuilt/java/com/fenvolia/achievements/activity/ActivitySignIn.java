package com.fenvolia.achievements.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.a.a.a.a_2;
import com.google.a.a.a.c;
import com.fenvolia.analytics.Analytics;
import com.fenvolia.common.ActivityRunner;

public class ActivitySignIn extends Activity implements c {
	private a_2 signInClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses can override getRequestCode(); the default is 15.
		signInClient = new a_2(this, getRequestCode());
		// Configured and given its listener before super.onCreate.
		signInClient.a(true);
		signInClient.a((c)this);
		super.onCreate(savedInstanceState);
	}
	
	public int getRequestCode() {
		return 15;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		signInClient.a(requestCode, resultCode, data);
		// A result for 422132 closes the screen, after the client has seen it.
		if (requestCode==422132){
			finish();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		signInClient.a((Activity) this);
		Analytics.startTracking(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		signInClient.c();
	}

	@Override
	public void a() {
		// Does not finish; SignInFlowCallback is scheduled through runLater with 3.
		ActivityRunner.runLater(3, new SignInFlowCallback(this), true);
	}

	@Override
	public void b() {
		// Reports RESULT_OK to the caller and closes.
		setResult(RESULT_OK);
		finish();
	}

	public a_2 getGameClient() {
		return signInClient;
	}

}
