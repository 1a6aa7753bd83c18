package app.adb

import android.content.Context
import com.fenvolia.common.SettingsPrefs

/** Preference holding the port of the watch's ADB over Wi-Fi daemon. */
const val ADB_PORT_PREFERENCE = "adb_wifi_port"

/**
 * The port AdbWifiHelper connects to when none is given: the one set in the preference, else the
 * usual ADB over Wi-Fi port 5555.
 */
val Context.defaultAdbPort: Int
    get() = SettingsPrefs.getInt(this, ADB_PORT_PREFERENCE, 5555)
