/*
 * On creation, starts a CloudSavesSignIn flow bound to this activity and does nothing more itself.
 */
package com.fenvolia.achievements.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvolia.achievements.CloudSavesSignIn;

public class ActivitySignInCloudSaves extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new CloudSavesSignIn(this).start();
	}
}
