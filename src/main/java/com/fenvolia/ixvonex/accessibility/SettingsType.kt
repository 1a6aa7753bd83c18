package com.fenvolia.ixvonex.accessibility

import android.provider.Settings

/**
 * typeName is the key fromName matches exactly; action is the Intent action that opens that
 * screen.
 */
enum class SettingsType(val typeName:String, val action: String) {
    Main("main", Settings.ACTION_SETTINGS),
    Display("display", Settings.ACTION_DISPLAY_SETTINGS),
    Sound("sound", Settings.ACTION_SOUND_SETTINGS),
    Apps("apps", Settings.ACTION_APPLICATION_SETTINGS),
    Connectivity("connectivity", Settings.ACTION_WIRELESS_SETTINGS),
    Accessibility("accessibility", Settings.ACTION_ACCESSIBILITY_SETTINGS),
    BatterySaver("batterysaver", "android.settings.BATTERY_SAVER_SETTINGS"),
    Gestures("gestures", "com.google.android.clockwork.settings.WRIST_GESTURE_SETTINGS_DIALOG");

    companion object {
        @JvmStatic
        fun fromName(typeName: String?) = values().find { it.typeName == typeName } ?: throw RuntimeException("Invalid settings name: $typeName")
    }
}
