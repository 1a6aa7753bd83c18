package launcher

import android.content.Intent
import app.settings.ActivitySettingsBase
import com.fenvolia.ixvonex.mainsettings.MainSettings
import items.ActionSetting

/** The apps the watch's launcher shows, each one a setting that opens it. */
class LauncherAppsProvider(private val activity: ActivitySettingsBase) : ActivitySettingsBase.SettingsProvider {

    override fun getSettings() = MainSettings().apply {
        val packageManager = activity.packageManager
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        packageManager.queryIntentActivities(launcherIntent, 0)
            .sortedBy { it.loadLabel(packageManager).toString().lowercase() }
            .forEach { info ->
                val label = info.loadLabel(packageManager)
                add(ActionSetting(label) {
                    activity.startActivity(
                        Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                })
            }
    }
}
