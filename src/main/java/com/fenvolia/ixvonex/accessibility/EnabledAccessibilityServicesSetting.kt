package com.fenvolia.ixvonex.accessibility

import android.provider.Settings
import com.fenvolia.common.Setting
import com.fenvolia.common.SettingType
import com.fenvolia.common.SettingWithType

/**
 * The secure setting listing the enabled accessibility services (flattened component names
 * joined with ':').
 */
val enabledAccessibilityServicesSetting: SettingWithType
    get() = SettingWithType(SettingType.Secure, Setting(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, null))
