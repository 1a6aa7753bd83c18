/*
 * Settings activity backed by LauncherAppsProvider, which turns on the orientation lock before
 * calling super.onCreate.
 */
package com.fenvolia.ixvonex.mainsettings.launcherapps

import android.os.Bundle
import launcher.LauncherAppsProvider
import app.settings.ActivitySettingsBase
import ui.setOrientationLock

class ActivityLauncherApps : ActivitySettingsBase() {
    override fun createSettingsProvider() = LauncherAppsProvider(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        setOrientationLock(true)
        super.onCreate(savedInstanceState)
    }
}
