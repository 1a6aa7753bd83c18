package app.settings

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.settings.MainSettingsList
import com.fenvolia.ixvonex.mainsettings.MainSettings
import theme.AppTheme

/**
 * A watch settings screen: the list of the MainSettings its provider gives, drawn with
 * [MainSettingsList].
 */
abstract class ActivitySettingsBase : ComponentActivity() {

    /** Gives the settings a screen lists. */
    interface SettingsProvider {
        fun getSettings(): MainSettings
    }

    abstract fun createSettingsProvider(): SettingsProvider

    fun getActivityContext(): Activity = this

    /** True once the screen has been closed (finishing or destroyed). */
    fun isDismissed(): Boolean = isFinishing || isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = createSettingsProvider().getSettings()
        setContent {
            AppTheme {
                MainSettingsList(settings)
            }
        }
    }
}
