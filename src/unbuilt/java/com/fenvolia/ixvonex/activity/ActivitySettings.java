/*
 * Shows the settings fragment filling the whole window, with settings initialized first and the
 * window allowed to appear over the lock screen.
 */
package com.fenvolia.ixvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.fenvolia.ixvonex.SettingsInitializer;

/**
 * Activity to show settings
 */
public class ActivitySettings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		// These flags let the settings appear over the keyguard, turn the screen on and keep it on
		// while open.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}

	public void initSettings() {
		new SettingsInitializer(this).initialize();
	}

}
