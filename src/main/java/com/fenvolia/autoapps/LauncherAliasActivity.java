package com.fenvolia.autoapps;

import android.app.Activity;

/**
 * Activity whose enabled state EnableDisableAppAction switches in each app.
 */
public abstract class LauncherAliasActivity extends Activity {
}
