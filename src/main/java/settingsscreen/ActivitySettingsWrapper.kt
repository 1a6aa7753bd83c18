package settingsscreen

import android.content.Intent
import app.settings.ActivitySettingsBase
import com.fenvolia.common.SettingsPrefs
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.activity.ActivitySetupShake
import com.fenvolia.ixvonex.mainsettings.MainSettings
import com.fenvolia.ixvonex.mainsettings.launcherapps.ActivityLauncherApps
import items.ActionSetting
import items.IconSetting
import items.ToggleSetting

/**
 * The settings of the watch's own settings screen: the event switches the watch app reads
 * (IxvoNexHelper, ServiceIxvoNex) and the screens reached from here.
 */
class ActivitySettingsWrapper(private val activity: ActivitySettingsBase) : ActivitySettingsBase.SettingsProvider {

    private fun toggle(title: String, key: String, defaultValue: Boolean) = ToggleSetting(
        title,
        null,
        { SettingsPrefs.getBooleanOrDefault(activity, key, defaultValue) },
        {
            SettingsPrefs.setBoolean(activity, key, !SettingsPrefs.getBooleanOrDefault(activity, key, defaultValue))
            true
        }
    )

    override fun getSettings() = MainSettings().apply {
        add(IconSetting(activity.getString(R.string.app_name), iconRes = R.drawable.ic_launcher))
        add(toggle("Shake Events", "preference_shake_events", true))
        add(toggle("Shake With Screen Off", "preference_shake_screen_off", false))
        add(ActionSetting("Setup Shake") {
            activity.startActivity(Intent(activity, ActivitySetupShake::class.java))
        })
        add(toggle("Screen Events", "preference_screen_events", false))
        add(toggle("Watch Raised Events", "preference_watch_raised_events", false))
        add(ActionSetting("Launcher Apps") {
            activity.startActivity(Intent(activity, ActivityLauncherApps::class.java))
        })
    }
}
